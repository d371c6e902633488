package com.calverex.smart.device.list;

@SuppressWarnings("ALL")
public final class R {

    private R() {

    }


    public static final class integer {
        public static int appId = 2131427332;

        private integer() {

        }
    }

    public static final class drawable {
        public static int bg_full_screen_permission_dialog = 2131230931;
        public static int bg_home_permission_guide_dialog = 2131230933;
        public static int device_card_popup_text_bg = 2131231170;
        public static int device_list_dp_icon_bright = 2131231177;
        public static int device_list_dp_icon_drop = 2131231178;
        public static int device_list_dp_icon_pattle = 2131231179;
        public static int device_list_dp_icon_temp = 2131231180;
        public static int device_list_light_dp_bright_bg = 2131231181;
        public static int device_list_light_dp_temp_bg = 2131231182;
        public static int device_list_light_temp_bg = 2131231183;
        public static int homepage_add_device_bg = 2131231423;
        public static int homepage_dev_default_icon = 2131231425;
        public static int homepage_dev_recommend_energy = 2131231426;
        public static int homepage_dev_recommend_warning = 2131231427;
        public static int homepage_none_data_update = 2131231428;
        public static int homepage_share_setting = 2131231429;
        public static int ic_go_setting_blue_permission = 2131231471;
        public static int ic_go_setting_location_permission = 2131231472;
        public static int icon_device_unactive = 2131231650;
        public static int icon_device_unactive_dark = 2131231651;
        public static int icon_group = 2131231656;
        public static int icon_group_dark = 2131231657;
        public static int ics_home_adv_arrow_down_new = 2131231708;
        public static int ics_home_adv_arrow_up_new = 2131231710;
        public static int thing_common_triangle_up = 2131232598;
        public static int thing_list_empty = 2131232619;
        public static int thing_permission_enable = 2131232623;
        public static int thing_permission_unenable = 2131232624;

        private drawable() {

        }
    }

    public static final class layout {
        public static int device_card_matter_popup = 2131558798;
        public static int device_list_device_card_large = 2131558814;
        public static int device_list_device_card_small = 2131558815;
        public static int device_list_error_layout = 2131558816;
        public static int device_list_light_colour_dp = 2131558817;
        public static int device_list_light_temp_dp_percent_progress = 2131558818;
        public static int device_list_light_temp_dp_percent_progress_simple = 2131558819;
        public static int device_list_new_layout = 2131558820;
        public static int dialog_home_guide_blue_and_location_permission = 2131558866;
        public static int full_screen_dialog_custom = 2131559004;
        public static int homepage_device_list_layout = 2131559039;
        public static int homepage_item_empty = 2131559042;
        public static int homepage_item_gha_tip = 2131559043;
        public static int homepage_item_hidetip = 2131559044;
        public static int homepage_item_last = 2131559045;
        public static int homepage_item_localdevice = 2131559046;
        public static int homepage_item_share = 2131559047;

        private layout() {

        }
    }

    public static final class id {
        public static int device_card = 2131362535;
        public static int errorView = 2131362692;
        public static int fl_brightness = 2131362862;
        public static int fl_color = 2131362864;
        public static int fl_saturation = 2131362886;
        public static int fl_temp = 2131362891;
        public static int grid_style_tag = 2131362974;
        public static int hint = 2131363046;
        public static int icon = 2131363068;
        public static int image = 2131363091;
        public static int ivGoSettingBlue = 2131363208;
        public static int ivGoSettingLocation = 2131363209;
        public static int iv_brightness_icon = 2131363261;
        public static int iv_close = 2131363277;
        public static int iv_color_icon = 2131363281;
        public static int iv_icon = 2131363319;
        public static int iv_saturation_icon = 2131363418;
        public static int iv_share = 2131363436;
        public static int iv_temp_icon = 2131363464;
        public static int ivtip1 = 2131363482;
        public static int ivtip2 = 2131363483;
        public static int layout1 = 2131363500;
        public static int layout2 = 2131363501;
        public static int layout_set_blue = 2131363522;
        public static int layout_set_location = 2131363523;
        public static int linear_style_tag = 2131363566;
        public static int ns_root = 2131364051;
        public static int prefixView = 2131364299;
        public static int seek_brightness = 2131364846;
        public static int seek_color = 2131364847;
        public static int seek_saturation = 2131364849;
        public static int seek_temp = 2131364850;
        public static int seek_value = 2131364851;
        public static int style_index = 2131365000;
        public static int suffixView = 2131365005;
        public static int textHint = 2131365062;
        public static int tvContent = 2131365237;
        public static int tvGoSettingBlue = 2131365277;
        public static int tvGoSettingLocation = 2131365278;
        public static int tvLocationPermissionTip = 2131365294;
        public static int tvTitle = 2131365384;
        public static int tv_add_device = 2131365411;
        public static int tv_alwaysNeglect = 2131365428;
        public static int tv_display = 2131365542;
        public static int tv_gotoSetting = 2131365596;
        public static int tv_neglect = 2131365711;
        public static int tv_no_devices = 2131365717;
        public static int tv_title = 2131365926;

        private id() {

        }
    }

    public static final class string {
        public static int auto_test_homepage_emptyadd = 2132018042;
        public static int device_functions_off = 2132018826;
        public static int devicelist_localconnectdevice_offline_remind = 2132019006;
        public static int devicelist_offline_remind = 2132019020;
        public static int diyHomeMode = 2132019037;
        public static int diyHome_device_over_limit = 2132019038;
        public static int family_permission_action_illegal_desc = 2132019384;
        public static int family_permission_action_illegal_tip = 2132019385;
        public static int family_permission_iknow = 2132019386;
        public static int full_screen_permission_always_neglect = 2132019481;
        public static int full_screen_permission_content = 2132019482;
        public static int full_screen_permission_goto_setting = 2132019483;
        public static int full_screen_permission_neglect = 2132019484;
        public static int full_screen_permission_title = 2132019485;
        public static int got_it = 2132019547;
        public static int home_adv_close_device_hint = 2132019714;
        public static int home_adv_no_shown_device_1 = 2132019752;
        public static int home_adv_no_shown_device_2 = 2132019753;
        public static int home_adv_open_device_hint = 2132019754;
        public static int home_diy_home_mode_details = 2132019824;
        public static int home_page_google_home_device_list_titile = 2132019851;
        public static int scene_recom_energy_tip_text = 2132023666;
        public static int scene_recom_normal_tip_text = 2132023667;
        public static int scene_recom_warning_tip_text = 2132023668;
        public static int sl_homepage_upgrading = 2132023875;
        public static int thing_dp_control_color_blue = 2132024961;
        public static int thing_dp_control_color_cyan = 2132024962;
        public static int thing_dp_control_color_cyan_green = 2132024963;
        public static int thing_dp_control_color_green = 2132024964;
        public static int thing_dp_control_color_indigo = 2132024965;
        public static int thing_dp_control_color_magenta = 2132024966;
        public static int thing_dp_control_color_orange = 2132024967;
        public static int thing_dp_control_color_purple = 2132024968;
        public static int thing_dp_control_color_purple_red = 2132024969;
        public static int thing_dp_control_color_red = 2132024970;
        public static int thing_dp_control_color_yellow = 2132024971;
        public static int thing_dp_control_color_yellow_green = 2132024972;
        public static int thing_home_device_over_limit = 2132025136;
        public static int thing_home_devicelist_localdevice_title = 2132025137;
        public static int thing_home_dialog_go_blue_permission_tip = 2132025138;
        public static int thing_home_dialog_go_fine_location_permission_tip = 2132025139;
        public static int thing_home_dialog_go_location_permission_tip = 2132025140;
        public static int thing_home_dialog_go_set_permission = 2132025141;
        public static int thing_home_dialog_no_blue_and_location_permission_tip = 2132025142;
        public static int thing_home_dialog_setted_permission = 2132025143;
        public static int thing_home_empty_tip = 2132025146;
        public static int thing_home_guide_dialog_no_permission_go_skip = 2132025147;
        public static int thing_home_guide_no_blue_permission_title = 2132025148;
        public static int thing_home_guide_no_blue_permission_title_tip = 2132025149;
        public static int thing_home_guide_no_fine_location_permission_title = 2132025150;
        public static int thing_home_guide_no_fine_location_permission_title_tip = 2132025151;
        public static int thing_home_guide_no_location_permission_title = 2132025152;
        public static int thing_home_guide_no_location_permission_title_tip = 2132025153;
        public static int thing_local_device_disconnect = 2132025380;

        private string() {

        }
    }

}
