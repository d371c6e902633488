package com.calverex.smart.avs.login;

/**
 * Wrapper class for the resources.
 */
public final class R {
    private R() {} // prevent class instantiation

    public static final class layout {
        private layout() {}

        public static int avs_login_empty_activity = 2131558666;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2132017802;
    }
}
