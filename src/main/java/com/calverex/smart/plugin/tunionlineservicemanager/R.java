package com.calverex.smart.plugin.tunionlineservicemanager;

/**
 * convenience class to access string resources in your classes.
 */
public final class R {

    /** The private constructor to disable the access for the constructor outside */
    private R() {
    }

    /**
     * The string of app name and the keys of res.
     */
    @SuppressWarnings("unused")
    public static final class string {

        /** The private constructor to disable for the constructor outside */
        private string() {
        }

        /** The value of key app_name */
        public static int app_name = 2132017802;
    }
}
