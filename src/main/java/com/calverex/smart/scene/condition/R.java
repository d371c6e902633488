package com.calverex.smart.scene.condition;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int scene_ic_city_search = 2131232339;
        public static int scene_ic_member_avatar = 2131232370;
        public static int scene_ic_place_search = 2131232377;

        private drawable() {
        }
    }

    public static final class id {
        public static int cell_choose_city = 2131362299;
        public static int cell_family_member = 2131362310;
        public static int cell_geofencing_mode = 2131362311;
        public static int cell_locate_city = 2131362313;
        public static int cell_loop = 2131362315;
        public static int cell_timer_option = 2131362326;
        public static int cell_weather_enum = 2131362328;
        public static int cell_weather_list = 2131362329;
        public static int fcv_weather_detail = 2131362829;
        public static int iv_check_status = 2131363269;
        public static int picker_sun_timer = 2131364276;
        public static int picker_time = 2131364278;
        public static int rv_family_member = 2131364666;
        public static int rv_geofencing_mode = 2131364670;
        public static int rv_timer_option = 2131364723;
        public static int rv_weather_enum = 2131364724;
        public static int rv_weather_list = 2131364725;
        public static int rv_weather_operator = 2131364726;
        public static int sb_weather_value = 2131364741;
        public static int toolbar = 2131365180;
        public static int tv_cancel = 2131365448;
        public static int tv_geofence_explain = 2131365593;
        public static int tv_humidity_tip = 2131365615;
        public static int tv_message = 2131365678;
        public static int tv_picker_title = 2131365765;
        public static int tv_range_end = 2131365790;
        public static int tv_range_start = 2131365791;
        public static int tv_save = 2131365823;
        public static int tv_timer_option_tip = 2131365918;
        public static int tv_timer_tip = 2131365919;
        public static int tv_value = 2131365955;
        public static int tv_value_status = 2131365956;
        public static int tv_value_unit = 2131365958;
        public static int view_divider_horizontal = 2131366067;
        public static int view_divider_vertical = 2131366068;

        private id() {
        }
    }

    public static final class layout {
        public static int choose_city_activity = 2131558707;
        public static int choose_city_item = 2131558708;
        public static int family_member_item = 2131558941;
        public static int geofencing_mode_activity = 2131559007;
        public static int geofencing_mode_item = 2131559008;
        public static int lock_member_activity = 2131559153;
        public static int sun_timer_dialog_fragment = 2131559633;
        public static int timer_activity = 2131559708;
        public static int timer_option_activity = 2131559710;
        public static int timer_option_item = 2131559711;
        public static int weather_custom_view_layout = 2131559850;
        public static int weather_detail_activity = 2131559851;
        public static int weather_enum_fragment = 2131559852;
        public static int weather_enum_item = 2131559853;
        public static int weather_list_activity = 2131559854;
        public static int weather_list_item = 2131559855;
        public static int weather_value_fragment = 2131559856;
        public static int weather_value_item = 2131559857;
        public static int weather_value_temp_fragment = 2131559858;

        private layout() {
        }
    }

    public static final class string {
        public static int hello_blank_fragment = 2132019654;

        private string() {
        }
    }
}
