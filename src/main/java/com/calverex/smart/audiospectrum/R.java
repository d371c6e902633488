package com.calverex.smart.audiospectrum;

/**
 * Application resources
 */
public final class R {

    private R() {
        // prevent instantiation.
    }

    public static final class raw {

        private raw() {
            // prevent instantiation.
        }

        public static int workaround_1min = 2131951630;
    }

    public static final class string {

        private string() {
            // prevent instantiation.
        }

        public static int app_name = 2132017802;
    }
}
