package com.calverex.smart.rnplugin.trctnavmanager;

public final class R {
    private R() {
        // no-op
    }

    public static final class string {
        public static int app_name;

        private string() {
            // no-op
        }

        static {
            app_name = 2132017802;
        }
    }
}
