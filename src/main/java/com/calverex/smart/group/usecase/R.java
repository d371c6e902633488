package com.calverex.smart.group.usecase;

public final class R {
    private R() {
    }

    public static final class string {
        public static int bluemesh_device_add_group_full = 2132018285;
        public static int bluetooth_off = 2132018302;
        public static int state_abnormal = 2132023927;

        private string() {
        }
    }
}
