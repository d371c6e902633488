package com.calverex.smart.scene.action;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int scene_bg_choose_linkage = 2131232272;
        public static int scene_bg_shopping_mobile = 2131232287;
        public static int scene_bg_shopping_sms = 2131232288;
        public static int scene_ic_shopping_close = 2131232388;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_shopping = 2131362218;
        public static int cb_linkage = 2131362291;
        public static int cell_linkage_type = 2131362312;
        public static int cell_message_push = 2131362316;
        public static int flow_tip = 2131362903;
        public static int img_sdv_icon = 2131363132;
        public static int iv_empty = 2131363301;
        public static int iv_shopping_bg = 2131363442;
        public static int iv_shopping_close = 2131363443;
        public static int picker_hour = 2131364268;
        public static int picker_hour_gl = 2131364269;
        public static int picker_minute = 2131364270;
        public static int picker_minute_gl = 2131364271;
        public static int picker_second = 2131364274;
        public static int picker_second_gl = 2131364275;
        public static int rl_empty = 2131364469;
        public static int rv_choose_linkage = 2131364640;
        public static int rv_linkage_type = 2131364675;
        public static int rv_message_push = 2131364681;
        public static int toolbar = 2131365180;
        public static int tv_empty = 2131365553;
        public static int tv_hour_hint = 2131365612;
        public static int tv_linkage_hint = 2131365647;
        public static int tv_linkage_name = 2131365648;
        public static int tv_minute_hint = 2131365694;
        public static int tv_push_type = 2131365786;
        public static int tv_second_hint = 2131365845;
        public static int tv_service_hint = 2131365857;

        private id() {
        }
    }

    public static final class layout {
        public static int choose_linkage_activity = 2131558709;
        public static int choose_linkage_item = 2131558710;
        public static int delay_activity = 2131558761;
        public static int linkage_type_item = 2131559148;
        public static int linkage_type_list_activity = 2131559149;
        public static int message_push_activity = 2131559192;
        public static int message_push_item = 2131559193;
        public static int shopping_service_fragment = 2131559618;

        private layout() {
        }
    }
}
