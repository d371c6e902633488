package com.calverex.smart.uibizcomponents.api;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_item_device_scene_recommend = 0x7F0800D9;
        public static int bg_item_device_scene_recommend_type = 0x7F0800DA;
        public static int bg_item_switch_left = 0x7F0800DB;
        public static int bg_item_switch_left_dark = 0x7F0800DC;
        public static int bg_item_switch_right = 0x7F0800DD;
        public static int bg_item_switch_right_dark = 0x7F0800DE;
        public static int ic_device_scene_recommend_arrow = 0x7F0802E0;
        public static int icon_dev_hide_in_list = 0x7F0803A1;
        public static int ui_biz_homeroomtab_mask = 0x7F0807C2;

        private drawable() {
        }
    }

    public static final class id {
        public static int iconView = 0x7F0A0503;
        public static int sceneIconView = 0x7F0A0B95;
        public static int statusView = 0x7F0A0C73;
        public static int titleView = 0x7F0A0D33;

        private id() {
        }
    }

    public static final class layout {
        public static int uibiz_device_function_item = 0x7F0D052B;
        public static int uibiz_device_recommend_item = 0x7F0D052C;

        private layout() {
        }
    }

    public static final class string {
        public static int device_on_off = 0x7F1406C0;
        public static int scene_device_offline = 0x7F1418F7;
        public static int tyuibiz_segement_more_IC3_N3 = 0x7F1425B7;

        private string() {
        }
    }
}
