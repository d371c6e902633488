package com.calverex.smart.plugin.tuniopenextapimanager;

/**
 * convenience class to access string resources in your classes.
 */
public final class R {

    private R() {
    }

    @SuppressWarnings("unused")
    public static final class string {
        private string() {
        }

        public static int app_name = 2132017802;
    }
}
