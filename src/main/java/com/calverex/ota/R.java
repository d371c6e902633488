package com.calverex.ota;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int ota_update_loading_anim = 2130772094;
        private anim() {
        }
    }

    public static final class attr {
        public static int gradientEndColor = 2130969285;
        public static int gradientFromColor = 2130969286;
        public static int max = 2130969687;
        public static int min = 2130969706;
        private attr() {
        }
    }

    public static final class color {
        public static int ota_ipc_action_bar_line = 2131100875;
        public static int ota_ipc_again_color = 2131100876;
        public static int ota_ipc_backgroud_white = 2131100877;
        public static int ota_ipc_below_background_white = 2131100878;
        public static int ota_ipc_bg_color = 2131100879;
        public static int ota_ipc_bg_color_dark = 2131100880;
        public static int ota_ipc_firmware_info_gray = 2131100881;
        public static int ota_ipc_font_black = 2131100882;
        public static int ota_ipc_hint_color = 2131100883;
        public static int ota_ipc_info_color = 2131100884;
        public static int ota_ipc_install_color = 2131100885;
        public static int ota_ipc_install_finish_color = 2131100886;
        public static int ota_ipc_manual_ota = 2131100887;
        public static int ota_ipc_progress_color = 2131100888;
        public static int ota_progress_end_color = 2131100891;
        public static int ota_progress_start_color = 2131100892;
        public static int ota_update_bg = 2131100893;
        public static int ota_update_color = 2131100894;
        public static int ota_update_firmware_item_bg = 2131100895;
        public static int ota_update_firmware_item_bg_dark = 2131100896;
        public static int ota_update_firmware_text_color1 = 2131100897;
        public static int ota_update_firmware_text_color1_dark = 2131100898;
        public static int ota_update_firmware_text_color2 = 2131100899;
        public static int ota_update_firmware_text_color2_dark = 2131100900;
        public static int ota_update_status_bar_night_mode_color = 2131100901;
        public static int ota_update_success_bg_color = 2131100902;
        public static int ota_update_title_color = 2131100903;
        public static int thing_theme_color_b1 = 2131101189;
        public static int thing_theme_color_b1_2 = 2131101190;
        public static int thing_theme_color_b1_n1 = 2131101219;
        public static int thing_theme_color_b1_n2 = 2131101220;
        public static int thing_theme_color_b1_n3 = 2131101221;
        public static int thing_theme_color_b1_n4 = 2131101222;
        public static int thing_theme_color_b1_n5 = 2131101223;
        public static int thing_theme_color_b1_n6 = 2131101224;
        public static int thing_theme_color_b1_n7 = 2131101225;
        public static int thing_theme_color_b1_n8 = 2131101226;
        public static int thing_theme_color_b2 = 2131101228;
        public static int thing_theme_color_b2_2 = 2131101229;
        public static int thing_theme_color_b2_n1 = 2131101258;
        public static int thing_theme_color_b2_n2 = 2131101259;
        public static int thing_theme_color_b2_n3 = 2131101260;
        public static int thing_theme_color_b2_n4 = 2131101261;
        public static int thing_theme_color_b2_n5 = 2131101262;
        public static int thing_theme_color_b2_n6 = 2131101263;
        public static int thing_theme_color_b2_n7 = 2131101264;
        public static int thing_theme_color_b2_n8 = 2131101265;
        public static int thing_theme_color_b3 = 2131101267;
        public static int thing_theme_color_b3_2 = 2131101268;
        public static int thing_theme_color_b3_n1 = 2131101297;
        public static int thing_theme_color_b3_n2 = 2131101298;
        public static int thing_theme_color_b3_n3 = 2131101299;
        public static int thing_theme_color_b3_n4 = 2131101300;
        public static int thing_theme_color_b3_n5 = 2131101301;
        public static int thing_theme_color_b3_n6 = 2131101302;
        public static int thing_theme_color_b3_n7 = 2131101303;
        public static int thing_theme_color_b3_n8 = 2131101304;
        public static int thing_theme_color_b4 = 2131101306;
        public static int thing_theme_color_b4_2 = 2131101307;
        public static int thing_theme_color_b4_n1 = 2131101336;
        public static int thing_theme_color_b4_n2 = 2131101337;
        public static int thing_theme_color_b4_n3 = 2131101338;
        public static int thing_theme_color_b4_n4 = 2131101339;
        public static int thing_theme_color_b4_n5 = 2131101340;
        public static int thing_theme_color_b4_n6 = 2131101341;
        public static int thing_theme_color_b4_n7 = 2131101342;
        public static int thing_theme_color_b4_n8 = 2131101343;
        public static int thing_theme_color_b5 = 2131101345;
        public static int thing_theme_color_b5_2 = 2131101346;
        public static int thing_theme_color_b5_n1 = 2131101375;
        public static int thing_theme_color_b5_n2 = 2131101376;
        public static int thing_theme_color_b5_n3 = 2131101377;
        public static int thing_theme_color_b5_n4 = 2131101378;
        public static int thing_theme_color_b5_n5 = 2131101379;
        public static int thing_theme_color_b5_n6 = 2131101380;
        public static int thing_theme_color_b5_n7 = 2131101381;
        public static int thing_theme_color_b5_n8 = 2131101382;
        public static int thing_theme_color_b6 = 2131101384;
        public static int thing_theme_color_b6_2 = 2131101385;
        public static int thing_theme_color_b6_n1 = 2131101414;
        public static int thing_theme_color_b6_n2 = 2131101415;
        public static int thing_theme_color_b6_n3 = 2131101416;
        public static int thing_theme_color_b6_n4 = 2131101417;
        public static int thing_theme_color_b6_n5 = 2131101418;
        public static int thing_theme_color_b6_n6 = 2131101419;
        public static int thing_theme_color_b6_n7 = 2131101420;
        public static int thing_theme_color_b6_n8 = 2131101421;
        public static int thing_theme_color_m1 = 2131101433;
        public static int thing_theme_color_m1_1 = 2131101434;
        public static int thing_theme_color_m1_2 = 2131101444;
        public static int thing_theme_color_m1_n1 = 2131101473;
        public static int thing_theme_color_m1_n2 = 2131101474;
        public static int thing_theme_color_m1_n3 = 2131101475;
        public static int thing_theme_color_m1_n4 = 2131101476;
        public static int thing_theme_color_m1_n5 = 2131101477;
        public static int thing_theme_color_m1_n6 = 2131101478;
        public static int thing_theme_color_m1_n7 = 2131101479;
        public static int thing_theme_color_m1_n8 = 2131101480;
        public static int thing_theme_color_m2 = 2131101482;
        public static int thing_theme_color_m2_1 = 2131101483;
        public static int thing_theme_color_m2_2 = 2131101493;
        public static int thing_theme_color_m2_n1 = 2131101522;
        public static int thing_theme_color_m2_n2 = 2131101523;
        public static int thing_theme_color_m2_n3 = 2131101524;
        public static int thing_theme_color_m2_n4 = 2131101525;
        public static int thing_theme_color_m2_n5 = 2131101526;
        public static int thing_theme_color_m2_n6 = 2131101527;
        public static int thing_theme_color_m2_n7 = 2131101528;
        public static int thing_theme_color_m2_n8 = 2131101529;
        public static int thing_theme_color_m3 = 2131101531;
        public static int thing_theme_color_m3_1 = 2131101532;
        public static int thing_theme_color_m3_2 = 2131101542;
        public static int thing_theme_color_m3_n1 = 2131101571;
        public static int thing_theme_color_m3_n2 = 2131101572;
        public static int thing_theme_color_m3_n3 = 2131101573;
        public static int thing_theme_color_m3_n4 = 2131101574;
        public static int thing_theme_color_m3_n5 = 2131101575;
        public static int thing_theme_color_m3_n6 = 2131101576;
        public static int thing_theme_color_m3_n7 = 2131101577;
        public static int thing_theme_color_m3_n8 = 2131101578;
        public static int thing_theme_color_m4 = 2131101580;
        public static int thing_theme_color_m4_1 = 2131101581;
        public static int thing_theme_color_m4_2 = 2131101591;
        public static int thing_theme_color_m4_alpha_10 = 2131101601;
        public static int thing_theme_color_m4_n1 = 2131101620;
        public static int thing_theme_color_m4_n2 = 2131101621;
        public static int thing_theme_color_m4_n3 = 2131101622;
        public static int thing_theme_color_m4_n4 = 2131101623;
        public static int thing_theme_color_m4_n5 = 2131101624;
        public static int thing_theme_color_m4_n6 = 2131101625;
        public static int thing_theme_color_m4_n7 = 2131101626;
        public static int thing_theme_color_m4_n8 = 2131101627;
        private color() {
        }
    }

    public static final class drawable {
        public static int ota_dark_blue_color = 2131231991;
        public static int ota_dark_switch_bg = 2131231992;
        public static int ota_gradient_progress_style = 2131231996;
        public static int ota_green_oval_shape = 2131231997;
        public static int ota_icon_warning = 2131232001;
        public static int ota_light_gray_round_corner_bg = 2131232004;
        public static int ota_loading = 2131232005;
        public static int ota_switch_btn_bg_selector = 2131232009;
        public static int ota_tick = 2131232010;
        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int fl_main_content = 2131362882;
        public static int ivOtaTipIcon = 2131363220;
        public static int iv_loading = 2131363341;
        public static int line = 2131363556;
        public static int llOtaTip = 2131363593;
        public static int ll_latest_version = 2131363651;
        public static int ll_ota_upgrade_content_box = 2131363678;
        public static int ll_ota_upgrade_page_container = 2131363679;
        public static int ll_update_footer = 2131363721;
        public static int ota_sb_auto_update = 2131364112;
        public static int pb_election = 2131364240;
        public static int pb_progress = 2131364242;
        public static int pb_progress_ = 2131364243;
        public static int rl_ota_switch_box = 2131364504;
        public static int rl_ota_update = 2131364505;
        public static int toolbar_top_view = 2131365186;
        public static int tvOtaTipText = 2131365313;
        public static int tv_bottom_message = 2131365445;
        public static int tv_description = 2131365514;
        public static int tv_latest_version_info = 2131365635;
        public static int tv_latest_version_title = 2131365636;
        public static int tv_operation = 2131365740;
        public static int tv_ota_switch_desc = 2131365742;
        public static int tv_ota_switch_title = 2131365743;
        public static int tv_progress_left_text = 2131365777;
        public static int tv_progress_right_text = 2131365778;
        public static int tv_sub_title = 2131365897;
        public static int tv_toolbar_title = 2131365934;
        public static int v_title_down_line = 2131366040;
        private id() {
        }
    }

    public static final class layout {
        public static int ota_activity_update_ota = 2131559300;
        public static int ota_include_upgrade = 2131559308;
        public static int ota_toolbar_top_view = 2131559311;
        private layout() {
        }
    }

    public static final class string {
        public static int bluemesh_device_disconnect_tip = 2132018286;
        public static int bluemesh_please_open_bluetooth = 2132018288;
        public static int current_device_upgrading_alert_content = 2132018744;
        public static int current_version = 2132018747;
        public static int dualmode_equipment_network_error = 2132019203;
        public static int firmware_info = 2132019457;
        public static int galaxy_link_ota_upgrading_firmware_preparation = 2132019489;
        public static int ota_I_know = 2132022745;
        public static int ota_auto_update = 2132022747;
        public static int ota_back_to_home = 2132022748;
        public static int ota_back_to_home_content = 2132022749;
        public static int ota_back_to_home_title = 2132022750;
        public static int ota_download_package = 2132022765;
        public static int ota_download_remind = 2132022766;
        public static int ota_downloading_package = 2132022767;
        public static int ota_downloading_without_dot = 2132022768;
        public static int ota_failed = 2132022769;
        public static int ota_firmware_update = 2132022770;
        public static int ota_firmware_version = 2132022771;
        public static int ota_go_to_upgrade_detail = 2132022772;
        public static int ota_has_new_version = 2132022773;
        public static int ota_install_remind = 2132022775;
        public static int ota_installing = 2132022776;
        public static int ota_installing_package = 2132022777;
        public static int ota_need_upgrade_count = 2132022779;
        public static int ota_new_firmware = 2132022780;
        public static int ota_new_firmware_version = 2132022781;
        public static int ota_new_version = 2132022782;
        public static int ota_publish_date = 2132022784;
        public static int ota_remind = 2132022785;
        public static int ota_still_update = 2132022790;
        public static int ota_success = 2132022791;
        public static int ota_update_begin = 2132022792;
        public static int ota_update_confirm_cancel_content = 2132022793;
        public static int ota_update_confirm_cancel_title = 2132022794;
        public static int ota_update_inactivite_warning_txt = 2132022795;
        public static int ota_update_nb_upgrading_remind = 2132022796;
        public static int ota_update_nb_wait_remind = 2132022797;
        public static int ota_update_remind = 2132022798;
        public static int ota_update_waiting_for_upgrading = 2132022799;
        public static int ota_update_waiting_wake_up = 2132022800;
        public static int ota_update_warning = 2132022801;
        public static int ota_update_warning_text_can_control = 2132022802;
        public static int ota_update_warning_txt = 2132022803;
        public static int ota_upgrade = 2132022804;
        public static int ota_upgrade_timeout = 2132022805;
        public static int ota_upgrading = 2132022806;
        public static int ota_upgrading_firmware = 2132022807;
        public static int ota_upgrading_to = 2132022812;
        public static int ota_wifi_signal_weak_tips = 2132022814;
        public static int pid_has_upgrade_title = 2132022968;
        public static int thing_firmware_auto_upgrade_switch_desc = 2132025042;
        public static int thing_firmware_auto_upgrade_switch_desc_when_possible = 2132025043;
        public static int thing_firmware_auto_upgrade_switch_open_tip = 2132025044;
        public static int thing_firmware_auto_upgrade_switch_title = 2132025045;
        public static int thing_ota_ble_back_tip = 2132025761;
        public static int thing_ota_ble_push_content = 2132025764;
        public static int thing_ota_ble_push_title = 2132025765;
        private string() {
        }
    }

    public static final class style {
        public static int day_theme = 2132084114;
        public static int ota_activity_theme = 2132084178;
        public static int ota_firmware_info_font = 2132084179;
        public static int ota_firmware_info_font_below = 2132084180;
        public static int ota_firmware_info_font_hint = 2132084181;
        private style() {
        }
    }

    public static final class styleable {
        public static int[] DynamicProgressBar = {2130969285, 2130969286, 2130969687, 2130969706};
        public static int DynamicProgressBar_gradientEndColor = 0;
        public static int DynamicProgressBar_gradientFromColor = 1;
        public static int DynamicProgressBar_max = 2;
        public static int DynamicProgressBar_min = 3;

        private styleable() {
        }
    }
}
