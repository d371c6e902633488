package com.calverex.smart.plugin.tunipaymanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }

    public static final class bool {
        public static int enableUserChoiceBillingg = 2131034127;
        public static int is_huawei_pkg = 2131034154;
        public static int is_support_google_iap = 2131034182;

        private bool() {
        }
    }
}
