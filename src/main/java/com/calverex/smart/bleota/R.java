package com.calverex.smart.bleota;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int thing_ble_bound = 2132024624;
        public static int thing_ble_bind = 2132024623;
        public static int thing_ota_ble_back_tip = 2132025761;
        public static int thing_ota_ble_device_connect_timeout_tip = 2132025763;

        public static int thing_firmware_auto_upgrade_switch_desc_when_possible = 2132025043;
        public static int device_bluetooth_scan = 2132018796;
        public static int ota_ble_update_warning_text = 2132022763;
        public static int thing_ota_ble_content = 2132025762;
        public static int firmware_no_update_title = 2132019460;

        public static int device_select_for_add = 2132018891;
        public static int auto_test_bluetooth_devices_add = 2132017957;
        public static int bleconfig_scan_know_mesh_tip_android = 2132018278;
        public static int bleconfig_scan_unknow_mesh_tip = 2132018279;
        public static int bleconfig_open_gps_tip = 2132018276;
        public static int bleconfig_ble_not_open = 2132018273;
        public static int bluemesh_please_open_bluetooth = 2132018288;
        public static int device_during_search_tip = 2132018825;
        public static int bluemesh_device_disconnect_tip = 2132018286;
        public static int bluetooth_firmware_downloadfailure = 2132018295;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_CustomDialog_Activity_NoAni = 2132083441;
    }
}
