package com.calverex.smart.plugin.tunibluetoothmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int key_device_bean_error_msg = 2132021724;
        public static int key_device_id_error_msg = 2132021725;
        public static int thing_ble_beacon_fence_leave = 2132024622;

        private string() {
        }
    }
}
