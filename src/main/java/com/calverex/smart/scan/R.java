package com.calverex.smart.scan;

public final class R {

    private R() {
    }

    public static final class bool {
        public static int is_activator_zigbee_sub_qr_support = 2131034138;

        private bool() {
        }
    }

    public static final class string {
        public static int Confirm = 2132017167;
        public static int got_it = 2132019547;
        public static int thing_activator_ez_notice_confirm = 2132024144;
        public static int thing_activator_get_params_error = 2132024169;
        public static int thing_activator_is_not_support_type_device = 2132024181;
        public static int thing_app_cer_check_failed = 2132024521;
        public static int thing_cancel = 2132024659;
        public static int thing_dev_qrcode_not_support = 2132024797;
        public static int thing_scanning_fail = 2132026016;
        public static int thing_scanning_skip = 2132026018;
        public static int thing_zigbee_device_not_support = 2132026543;

        private string() {
        }
    }
}
