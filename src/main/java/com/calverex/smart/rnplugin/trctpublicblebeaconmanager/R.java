package com.calverex.smart.rnplugin.trctpublicblebeaconmanager;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int thing_ble_beacon_fence_leave = 2132024622;

        public static int push_channel_common = 2132023265;
        public static int app_name = 2132017802;

    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher_48 = 2131231534;

    }
}
