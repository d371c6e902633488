package com.calverex.reactnative.utils;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2132017802;
        public static int firmware_upgrading = 2132019470;
        public static int system_error = 2132023973;
        public static int thing_confirm = 2132024697;
        public static int thing_network_error = 2132025705;
        public static int title_device_offline = 2132026603;

        private string() {}

    }

    public static final class style {
        public static int Panel_Dialog_Alert_NoTitle = 2132083134;

        private style() {}

    }
}
