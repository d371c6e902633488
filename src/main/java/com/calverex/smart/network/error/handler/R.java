package com.calverex.smart.network.error.handler;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int network_certificate_guide_step1 = 2131231954;

        public static int network_certificate_guide_step2 = 2131231955;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;

        public static int tv_network_unavailable_guide = 2131365713;

        private id() {
        }
    }

    public static final class layout {
        public static int network_activity_certificate_guide = 2131559264;

        public static int network_activity_unavailable = 2131559265;

        private layout() {
        }
    }

    public static final class string {
        public static int Help = 2132017189;

        public static int app_name = 2132017802;

        public static int auto_test_toolbar_menu = 2132018228;

        public static int got_it = 2132019547;

        public static int network_diagnosis = 2132022595;

        public static int network_disconnect_guide_content_ios = 2132022611;

        public static int network_disconnect_guide_page_title = 2132022612;

        public static int network_disconnect_guide_title_ios = 2132022613;

        public static int thing_alert_confirm = 2132024508;

        public static int thing_network_certificate_dialog_tip = 2132025702;

        public static int thing_network_certificate_guide_android_step1 = 2132025703;

        public static int thing_network_certificate_guide_android_step2 = 2132025704;

        public static int thing_network_request_fail_dialog_tip = 2132025706;

        public static int thing_network_unavailable_dialog_tip = 2132025708;

        private string() {
        }
    }
}
