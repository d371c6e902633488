package com.calverex.smart.device.net.ui;

/**
 * 资源类
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int net_pool_in_bottom = 2130772090;
        public static int net_pool_out_bottom = 2130772091;

        private anim() {
        }
    }

    public static final class drawable {
        public static int config_choose_wifi_input_password_change = 2131231064;
        public static int net_pool_b4_c2_bg = 2131231932;
        public static int net_pool_choose_wifi_input_password_lock = 2131231933;
        public static int net_pool_choose_wifi_input_password_wifi = 2131231934;
        public static int net_pool_choosed = 2131231935;
        public static int net_pool_dialog_close = 2131231936;
        public static int net_pool_dialog_instruction_bg = 2131231937;
        public static int net_pool_dialog_net_set_bg = 2131231938;
        public static int net_pool_loading_white = 2131231939;
        public static int net_pool_m1_c1_bg = 2131231940;
        public static int net_pool_password_off = 2131231941;
        public static int net_pool_password_on = 2131231942;
        public static int net_pool_reconfig_bg = 2131231943;
        public static int net_pool_rotate_loading_white = 2131231944;
        public static int net_pool_standby_net_delete_red = 2131231945;
        public static int net_pool_wifi_dark_1 = 2131231946;
        public static int net_pool_wifi_dark_2 = 2131231947;
        public static int net_pool_wifi_dark_3 = 2131231948;
        public static int net_pool_wifi_error_dark = 2131231949;
        public static int net_pool_wifi_error_light = 2131231950;
        public static int net_pool_wifi_light_1 = 2131231951;
        public static int net_pool_wifi_light_2 = 2131231952;
        public static int net_pool_wifi_light_3 = 2131231953;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int change_wifi = 2131362343;
        public static int et_name = 2131362737;
        public static int et_password = 2131362738;
        public static int iv_checked = 2131363271;
        public static int iv_close = 2131363277;
        public static int iv_intensity = 2131363321;
        public static int iv_loading = 2131363341;
        public static int iv_net = 2131363378;
        public static int iv_password_eye = 2131363388;
        public static int iv_timeout = 2131363469;
        public static int ll_connect = 2131363614;
        public static int ll_dev_current_wifi_wrapper = 2131363621;
        public static int ll_device_net_intensity = 2131363623;
        public static int ll_device_net_wrapper = 2131363624;
        public static int ll_head = 2131363640;
        public static int ll_ssid_name = 2131363710;
        public static int ll_ssid_pwd = 2131363711;
        public static int ll_standby_wrapper = 2131363712;
        public static int net_list = 2131364025;
        public static int permissionTip = 2131364254;
        public static int rl_other = 2131364506;
        public static int rl_phone_wifi_wrapper = 2131364514;
        public static int rv_recycler_device_standby_net = 2131364699;
        public static int space_between = 2131364942;
        public static int tvConfirm = 2131365235;
        public static int tvContent = 2131365237;
        public static int tv_add = 2131365406;
        public static int tv_cancel = 2131365448;
        public static int tv_config_again = 2131365469;
        public static int tv_connect = 2131365478;
        public static int tv_content = 2131365480;
        public static int tv_current_phone_tip = 2131365499;
        public static int tv_current_ssid = 2131365500;
        public static int tv_current_tip = 2131365501;
        public static int tv_device_net_intensity = 2131365528;
        public static int tv_device_net_name = 2131365529;
        public static int tv_finish = 2131365585;
        public static int tv_phone_wifi = 2131365760;
        public static int tv_ssid = 2131365880;
        public static int tv_standby_tip = 2131365882;
        public static int tv_tip = 2131365920;
        public static int tv_title = 2131365926;
        public static int tv_wifi_switch_instructions = 2131365969;
        public static int v_line = 2131366032;
        public static int v_line2 = 2131366033;

        private id() {
        }
    }

    public static final class layout {
        public static int net_intensity_dialog = 2131559253;
        public static int net_pool_activity_deveice_info = 2131559254;
        public static int net_pool_activity_net_info = 2131559255;
        public static int net_pool_activity_standby_net = 2131559256;
        public static int net_pool_dialog_instruction = 2131559257;
        public static int net_pool_dialog_net_set = 2131559258;
        public static int net_pool_dialog_timeout = 2131559259;
        public static int net_pool_recyclerview_item_net = 2131559260;
        public static int net_pool_recyclerview_item_standby_add = 2131559261;
        public static int net_pool_recyclerview_item_standby_net = 2131559262;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int device_info_signal_strength_desc_cat1 = 2132018838;
        public static int device_info_signal_strength_desc_title = 2132018841;
        public static int device_info_signal_strength_desc_wifi = 2132018842;
        public static int thing_iknow = 2132025200;

        public static int thing_net_pool_4g_net = 2132025650;
        public static int thing_net_pool_add = 2132025651;
        public static int thing_net_pool_add_wifi_equal_to_current_tip = 2132025653;
        public static int thing_net_pool_add_wifi_equal_to_standby_tip = 2132025654;
        public static int thing_net_pool_agree = 2132025655;
        public static int thing_net_pool_back = 2132025656;
        public static int thing_net_pool_cancel = 2132025657;
        public static int thing_net_pool_config_net_again = 2132025659;
        public static int thing_net_pool_confirm = 2132025660;
        public static int thing_net_pool_connect = 2132025661;
        public static int thing_net_pool_connect_timeout = 2132025662;
        public static int thing_net_pool_connect_timeout_reasons = 2132025663;
        public static int thing_net_pool_connect_timeout_suggest = 2132025664;
        public static int thing_net_pool_current_net = 2132025665;
        public static int thing_net_pool_current_net_tip = 2132025666;
        public static int thing_net_pool_device_net_info = 2132025667;
        public static int thing_net_pool_device_net_intensity = 2132025668;
        public static int thing_net_pool_device_net_name = 2132025669;
        public static int thing_net_pool_device_net_standby = 2132025670;
        public static int thing_net_pool_finish = 2132025671;
        public static int thing_net_pool_input_password_empty_tip = 2132025672;
        public static int thing_net_pool_input_wifi_password = 2132025673;
        public static int thing_net_pool_instructions1 = 2132025674;
        public static int thing_net_pool_instructions2 = 2132025675;
        public static int thing_net_pool_instructions_content11 = 2132025676;
        public static int thing_net_pool_instructions_content12 = 2132025677;
        public static int thing_net_pool_instructions_content2 = 2132025678;
        public static int thing_net_pool_instructions_title1 = 2132025679;
        public static int thing_net_pool_instructions_title2 = 2132025682;
        public static int thing_net_pool_instructions_title11 = 2132025680;
        public static int thing_net_pool_instructions_title12 = 2132025681;
        public static int thing_net_pool_no_agree = 2132025683;
        public static int thing_net_pool_offine_tip = 2132025684;
        public static int thing_net_pool_other = 2132025685;
        public static int thing_net_pool_phone_wifi = 2132025686;
        public static int thing_net_pool_select_wifi = 2132025687;
        public static int thing_net_pool_standby_upper_limit_tip = 2132025689;
        public static int thing_net_pool_swich_net_fail_toast = 2132025690;
        public static int thing_net_pool_swich_net_success_toast = 2132025691;
        public static int thing_net_pool_switch_failed = 2132025692;
        public static int thing_net_pool_switch_failed_tip = 2132025693;
        public static int thing_net_pool_upload_standby_fail_tip = 2132025694;
        public static int thing_net_pool_upload_standby_fail_toast = 2132025695;
        public static int thing_net_pool_upload_standby_success_tip = 2132025696;
        public static int thing_net_pool_upload_tip = 2132025697;
        public static int thing_net_pool_wired_net = 2132025698;
        public static int thing_permission_manager_go_settings = 2132025861;

        public static int wifi_permission_tips = 2132027151;

        public static int wifi_ssid_hint_name = 2132027155;
        public static int wifi_ssid_hint_password = 2132027156;
        public static int wifi_to_open_permission = 2132027159;
        public static int wifi_to_open_permission_tip = 2132027160;

        private string() {
        }
    }

    public static final class style {
        public static int BottomInAndOutStyle = 2132083000;

        private style() {
        }
    }
}
