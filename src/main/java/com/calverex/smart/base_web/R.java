package com.calverex.smart.base_web;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name;
        public static int thingHybridContainer_ua;

        static {
            app_name = 2132017802;
            thingHybridContainer_ua = 2132023990;
        }

        private string() {}
    }
}
