package com.calverex.smart.uibizcomponents;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int home_weather_gradient_start = 2131100144;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_left_switch_on = 2131231537;
        public static int ic_right_switch_off = 2131231595;
        public static int icon_new_tag = 2131231673;
        public static int thing_home_weather_empty_background = 2131232617;
        public static int thing_ui_biz_weather_cloud_s1 = 2131232652;
        public static int thing_ui_biz_weather_cloud_s3 = 2131232653;
        public static int thing_ui_biz_weather_cloud_s4 = 2131232654;
        public static int thing_ui_biz_weather_fog_s1 = 2131232655;
        public static int thing_ui_biz_weather_fog_s3 = 2131232656;
        public static int thing_ui_biz_weather_fog_s4 = 2131232657;
        public static int thing_ui_biz_weather_none_s1 = 2131232658;
        public static int thing_ui_biz_weather_none_s3 = 2131232659;
        public static int thing_ui_biz_weather_none_s4 = 2131232660;
        public static int thing_ui_biz_weather_rainy_s1 = 2131232661;
        public static int thing_ui_biz_weather_rainy_s3 = 2131232662;
        public static int thing_ui_biz_weather_rainy_s4 = 2131232663;
        public static int thing_ui_biz_weather_snow_s1 = 2131232664;
        public static int thing_ui_biz_weather_snow_s3 = 2131232665;
        public static int thing_ui_biz_weather_snow_s4 = 2131232666;
        public static int thing_ui_biz_weather_sunny_s1 = 2131232667;
        public static int thing_ui_biz_weather_sunny_s3 = 2131232668;
        public static int thing_ui_biz_weather_sunny_s4 = 2131232669;
        public static int ui_biz_scenescenestab_mask = 2131232707;
    }

    public static final class id {
        private id() {
        }

        public static int dividerView = 2131362592;
        public static int dividerViewfirst = 2131362593;
        public static int imvIsHide = 2131363146;
        public static int roomName = 2131364564;
        public static int rv_dev_function = 2131364653;
        public static int statusView = 2131364979;
        public static int tv_device_scene_recommend = 2131365533;
        public static int view_ble_offline = 2131366054;
        public static int view_dev_function = 2131366062;
        public static int view_device_image = 2131366063;
        public static int view_device_name = 2131366064;
        public static int view_group_icon = 2131366075;
        public static int view_recommend = 2131366085;
        public static int view_room_name = 2131366087;
        public static int view_split_line = 2131366088;
        public static int view_status = 2131366089;
        public static int view_switch = 2131366090;
        public static int view_x = 2131366100;
        public static int view_y = 2131366101;
        public static int view_z = 2131366102;
    }

    public static final class layout {
        private layout() {
        }

        public static int device_line_status_view = 2131558813;
        public static int layout_device_scene_container = 2131559128;
        public static int layout_home_device_linear_card_one = 2131559132;
    }

    public static final class raw {
        private raw() {
        }

        public static int keep = 2131951620;
    }
}
