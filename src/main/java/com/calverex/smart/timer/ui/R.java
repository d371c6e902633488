package com.calverex.smart.timer.ui;

public final class R {

    private R() {}

    public static final class drawable {
        public static int alarm_selected = 2131230900;
        public static int alarm_un_selected = 2131230901;
        public static int bluemesh_icon_mesh_warn = 2131230969;
        public static int panel_alarm_shape_oval_button_white = 2131232015;
        public static int panel_empty_timers = 2131232039;
        public static int panel_shape_checked_false = 2131232076;
        public static int panel_timer_btn_add = 2131232094;
        public static int tick_icon = 2131232679;

        private drawable() {}
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int action_menu_save = 2131361918;
        public static int fl_device_detail_clocktime = 2131362870;
        public static int iv_choose = 2131363274;
        public static int iv_none_data = 2131363382;
        public static int iv_selected = 2131363432;
        public static int main = 2131363785;
        public static int np_hour = 2131364047;
        public static int np_meridiem = 2131364048;
        public static int np_minute = 2131364049;
        public static int rl_add_alarm_repeat_layout = 2131364450;
        public static int rl_list_background_tips = 2131364487;
        public static int rl_np = 2131364501;
        public static int rl_remark = 2131364519;
        public static int rl_timer_switch = 2131364538;
        public static int rv_add_alarm_list = 2131364632;
        public static int rv_choose_clock_day = 2131364639;
        public static int rv_lv_clock_time = 2131364677;
        public static int rv_option = 2131364689;
        public static int sb_open_clock_time = 2131364735;
        public static int timer_switch = 2131365165;
        public static int tvReconnect = 2131365327;
        public static int tv_add_alarm_repeat_setting = 2131365407;
        public static int tv_add_clock_time = 2131365410;
        public static int tv_day_time = 2131365508;
        public static int tv_desc_dp = 2131365512;
        public static int tv_dpName = 2131365544;
        public static int tv_empty_func = 2131365557;
        public static int tv_gcm_tip = 2131365592;
        public static int tv_help = 2131365601;
        public static int tv_none_content = 2131365724;
        public static int tv_option = 2131365741;
        public static int tv_remark = 2131365797;
        public static int tv_repeat_title = 2131365801;
        public static int tv_show_open_off_time = 2131365874;
        public static int tv_switch_timer = 2131365905;
        public static int tv_timer_tip = 2131365919;
        public static int tv_weekday = 2131365963;
        public static int v_line_down = 2131366035;
        public static int v_line_up = 2131366036;
        public static int v_offline = 2131366038;

        private id() {}
    }

    public static final class layout {
        public static int bluemesh_include_unenable_use_alarm = 2131558694;
        public static int panel_activity_alarm = 2131559314;
        public static int panel_activity_option_choose = 2131559325;
        public static int panel_activity_setting_alarm = 2131559326;
        public static int panel_choose_list_item = 2131559328;
        public static int panel_dialog_reconnect = 2131559334;
        public static int panel_list_choose_clock_day = 2131559342;
        public static int panel_list_device_detail_time = 2131559343;
        public static int panel_list_item_setting = 2131559345;
        public static int panel_timer_empty_list = 2131559360;
        public static int timer_activity_option = 2131559709;

        private layout() {}
    }

    public static final class menu {
        public static int panel_toolbar_top_add_alarm = 2131689486;

        private menu() {}
    }

    public static final class string {
        public static int auto_test_add_schedule = 2132017921;
        public static int auto_test_date_schedule_repeat = 2132017986;
        public static int auto_test_remark = 2132018132;
        public static int auto_test_schedule_change = 2132018156;
        public static int auto_test_schedule_hour = 2132018157;
        public static int auto_test_schedule_minute = 2132018158;
        public static int auto_test_schedule_open = 2132018159;
        public static int auto_test_schedule_repeat = 2132018160;
        public static int auto_test_schedule_state = 2132018161;
        public static int auto_test_set_schedule_F = 2132018172;
        public static int thing_alarm_ble_alarm_alert_activator = 2132024497;
        public static int thing_alarm_ble_alarm_alert_back_home = 2132024498;
        public static int thing_alarm_ble_alarm_alert_message = 2132024499;
        public static int thing_alarm_ble_alarm_alert_reconnect = 2132024500;
        public static int thing_alarm_ble_alarm_device_offline = 2132024501;
        public static int thing_alarm_ble_alarm_error_timeout = 2132024502;
        public static int thing_alarm_ble_alarm_error_unknow = 2132024503;
        public static int thing_alarm_ble_alarm_reconnect_fail = 2132024504;
        public static int thing_alarm_ble_alarm_syncing = 2132024505;
        public static int thing_alarm_error_arg = 2132024506;
        public static int thing_time_delete_tip = 2132026446;
        public static int thing_timer_success_notification = 2132026452;

        private string() {}
    }
}
