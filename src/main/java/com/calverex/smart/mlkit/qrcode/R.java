package com.calverex.smart.mlkit.qrcode;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static int qrcode_mlkit_remote_view_layout = 0x7f0d043c;
    }

    public static final class id {
        private id() {
        }

        public static int camera_preview = 0x7f0a01d3;
    }
}
