package com.calverex.smart.outdoor.api;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_audio_support = 2131034142;
        public static int is_support_app_navigation = 2131034179;
        public static int is_support_builtin_map = 2131034180;
        public static int is_support_voice_broadcasting = 2131034189;

        private bool() {
        }
    }

    public static final class string {
        public static int audio_panel_uiids = 2132017846;
        public static int auto_test_tab_outdoor = 2132018214;
        public static int od_values_add_expired = 2132022694;
        public static int outdoors_panel_uiids = 2132022817;
        public static int outdoors_product_codes = 2132022818;

        private string() {
        }
    }
}
