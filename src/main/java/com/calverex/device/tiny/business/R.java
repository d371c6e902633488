package com.calverex.device.tiny.business;

public final class R {

    public static final class string {

        private string() {
        }

        public static int blex_device_active_fail_front_error = 2132018280;

        public static int blex_device_active_fail_timeout = 2132018281;

        public static int blex_device_offline = 2132018282;

        public static int thing_device_connect_cloud_activation = 2132024821;

        public static int thing_device_connect_cloud_activation_success = 2132024823;

        public static int thing_device_connect_cloud_activation_failed = 2132024822;

        public static int thing_activator_wifi_pwd_error_dialog_tip = 2132024399;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int panel_dev_default_icon = 2131232034;
    }

    public final static class integer {

        private integer() {
        }

        public static int appId = 2131427332;
    }

    private R() {
    }
}
