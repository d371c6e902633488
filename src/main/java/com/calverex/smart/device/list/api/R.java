package com.calverex.smart.device.list.api;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_app_debug = 2131034141;
        public static int is_need_ble_support = 2131034157;
        public static int is_need_blemesh_support = 2131034158;
        public static int open_diyHome = 2131034200;

        private bool() {
        }
    }

    public static final class drawable {
        public static int ics_home_switch_animation_cross = 2131231713;
        public static int ics_home_switch_animation_loading = 2131231714;

        private drawable() {
        }
    }
}
