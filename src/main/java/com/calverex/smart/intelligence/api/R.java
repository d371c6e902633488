package com.calverex.smart.intelligence.api;

public final class R {
    private R() {}

    public static final class bool {
        public static int is_support_smart = 2131034186;

        private bool() {}
    }

    public static final class string {
        public static int shimmer_animation = 2132023850;

        private string() {}
    }
}
