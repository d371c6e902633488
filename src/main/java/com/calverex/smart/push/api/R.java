package com.calverex.smart.push.api;

public final class R {
    private R() {

    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int push_channel_common = 2132023265;
        public static int push_channel_default = 2132023266;
        public static int push_channel_doorbell = 2132023268;
        public static int push_channel_longbell = 2132023270;
        public static int push_channel_shortbell = 2132023272;
        public static int push_channel_warnbell = 2132023273;

        public static int xg_access_id = 2132027166;
        public static int xg_access_key = 2132027167;

        public static int mi_app_id = 2132022322;
        public static int mi_app_key = 2132022323;

        public static int meizu_app_id = 2132022259;
        public static int meizu_app_key = 2132022260;

        public static int oppo_app_id = 2132022741;
        public static int oppo_app_key = 2132022742;
        public static int oppo_app_secret = 2132022743;

        public static int vivo_app_id = 2132026938;
        public static int vivo_app_key = 2132026939;

        public static int honor_app_id = 2132019929;

        private string() {

        }
    }

}
