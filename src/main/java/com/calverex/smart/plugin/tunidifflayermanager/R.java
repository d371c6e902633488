package com.calverex.smart.plugin.tunidifflayermanager;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int gzl_miniapp_map_default_info_window = 2131231388;
        public static int gzl_miniapp_map_right_arrow = 2131231389;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }
}
