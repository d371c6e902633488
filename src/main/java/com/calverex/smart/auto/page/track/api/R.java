package com.calverex.smart.auto.page.track.api;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099736;
        public static int purple_200 = 2131100965;
        public static int purple_500 = 2131100966;
        public static int purple_700 = 2131100967;
        public static int teal_200 = 2131101075;
        public static int teal_700 = 2131101076;
        public static int white = 2131101795;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2132017802;
    }
}
