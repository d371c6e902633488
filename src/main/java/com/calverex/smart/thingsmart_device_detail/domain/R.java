package com.calverex.smart.thingsmart_device_detail.domain;

public final class R {

    private R() {}

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {}
    }
}
