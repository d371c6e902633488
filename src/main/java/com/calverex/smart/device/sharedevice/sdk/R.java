package com.calverex.smart.device.sharedevice.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int thing_share_device_to_googlehome_failed = 2132026228;
    }
}
