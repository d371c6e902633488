package com.calverex.smart.rnplugin.trctpbtbridgemanager;

public final class R {
    private R() {
    }

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }
}
