package com.calverex.smart.rnplugin.trctscenepanelmanager;

public final class R {
    private R() {}

    public static final class drawable {
        public static int scene_action_message = 2131232265;
        public static int scene_action_phone = 2131232266;
        public static int scene_action_sms = 2131232267;
        public static int scene_control_device = 2131232295;
        public static int scene_delay = 2131232297;
        public static int scene_geofence_location = 2131232315;
        public static int scene_manual = 2131232416;
        public static int scene_smart = 2131232426;
        public static int scene_timer = 2131232430;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {}
    }
}
