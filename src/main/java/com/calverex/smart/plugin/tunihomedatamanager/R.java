package com.calverex.smart.plugin.tunihomedatamanager;

public final class R {

    private R() { }

    public static final class string {
        public static int ai_podcast_overlays_permission_title = 2132017688;
        public static int ai_podcast_overlays_permission_msg = 2132017687;
        public static int cancel = 2132018397;
        public static int go_set = 2132019512;

        public static int app_name = 2132017802;

        public static int action_ok = 2132017407;
        public static int home_diy_home_mode_restart_app = 2132019826;
        private string() { }
    }
}
