package com.calverex.smart.rnplugin.trctdevicemultimanager;

public final class R {
    public static final class string {
        public static int app_name = 2132017802;

        private string() {}
    }

    private R() {}
}
