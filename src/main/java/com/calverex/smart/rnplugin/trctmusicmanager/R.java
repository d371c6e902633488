package com.calverex.smart.rnplugin.trctmusicmanager;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2132017802;
        public static int record_failure = 2132023316;

        private string() {}
    }
}
