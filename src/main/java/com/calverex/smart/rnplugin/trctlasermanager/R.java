package com.calverex.smart.rnplugin.trctlasermanager;

public final class R {
    private R() {
    }
    public static final class string {
        public static int app_name=0x7f14028a;
        private string() {}
    }
}
