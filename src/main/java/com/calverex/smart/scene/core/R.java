package com.calverex.smart.scene.core;

public final class R {
    private R() {
    }

    public static final class string {
        public static int scene_device_add_success = 2132023540;
        public static int scene_device_gw_time_out = 2132023542;
        public static int scene_device_offline = 2132023543;
        public static int scene_device_other_error = 2132023544;
        public static int scene_device_over_area = 2132023545;
        public static int scene_device_over_number = 2132023546;
        public static int scene_device_time_out = 2132023549;
        public static int scene_device_write_error = 2132023550;
        public static int scene_validate_dp_length_over_limit = 2132023752;
        public static int scene_validate_dp_num_over_max = 2132023753;
        public static int scene_validate_dp_size_full = 2132023754;
        public static int scene_validate_fail = 2132023755;

        private string() {
        }
    }
}
