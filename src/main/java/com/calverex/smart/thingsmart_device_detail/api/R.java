package com.calverex.smart.thingsmart_device_detail.api;

public final class R {

    private R() {}

    public static final class bool {
        public static int device_detail_mini_program = 2131034123;

        private bool() {}
    }
}
