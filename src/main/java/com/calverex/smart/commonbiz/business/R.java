package com.calverex.smart.commonbiz.business;

/** @noinspection all*/
public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_huawei_pkg = 2131034154;
        public static int is_support_google_iap = 2131034182;

        private bool() {
        }
    }
}
