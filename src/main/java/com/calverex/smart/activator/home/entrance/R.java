package com.calverex.smart.activator.home.entrance;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int rorate_circle_progress = 2130772110;

        private anim() {
        }
    }

    public static final class array {
        public static int auto_size_text_sizes = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static int cCenterWidth = 2130968785;
        public static int cColor = 2130968786;
        public static int cDensity = 2130968787;
        public static int cIsAlpha = 2130968788;
        public static int cIsFill = 2130968789;
        public static int cSpeed = 2130968790;

        private attr() {
        }
    }

    public static final class bool {
        public static int app_scan_device_function_close = 2131034117;
        public static int is_config_activator_ez = 2131034144;
        public static int is_need_ble_support = 2131034157;
        public static int is_need_blemesh_support = 2131034158;
        public static int is_scan_support = 2131034171;
        public static int is_shared_gateway_subdevice_addable = 2131034174;
        public static int is_show_search = 2131034178;

        private bool() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099789;
        public static int colorPrimary = 2131099807;
        public static int colorPrimaryDark = 2131099808;

        private color() {
        }
    }

    public static final class drawable {
        public static int activator_device_item_big_bg = 2131230871;
        public static int activator_device_item_small_bg = 2131230872;
        public static int activator_search_title_bg = 2131230886;
        public static int bluemesh_icon_bluetooth_5 = 2131230965;
        public static int bluemesh_icon_device_defult = 2131230968;
        public static int bluetooth_device_icon = 2131230972;
        public static int btn_bg_corner_red = 2131230976;
        public static int circle_bg_red = 2131231031;
        public static int circle_grey_border_bg = 2131231034;
        public static int config_bitmap = 2131231063;
        public static int config_device_all_placeholder = 2131231074;
        public static int config_guide_step_checked = 2131231081;
        public static int config_guide_step_unchecked = 2131231082;
        public static int config_popup_default_ble_icon = 2131231092;
        public static int config_wifi_change_config_way_popup_window_bg = 2131231131;
        public static int find_device_tip_background = 2131231358;
        public static int find_device_tip_icon = 2131231359;
        public static int ic_arrow_back = 2131231436;
        public static int ic_launcher = 2131231533;
        public static int ic_search = 2131231605;
        public static int ic_search_empty = 2131231609;
        public static int ic_search_top = 2131231610;
        public static int icon_auto_add = 2131231637;
        public static int icon_searching = 2131231697;
        public static int icon_searching_big = 2131231698;
        public static int icon_wait_search = 2131231704;
        public static int notice_icon = 2131231961;
        public static int search_box_bg = 2131232445;
        public static int text_border_red = 2131232537;

        private drawable() {
        }
    }

    public static final class id {
        public static int autoScanSearchResultItemView = 2131362044;
        public static int bleScanSearchResultItemView = 2131362071;
        public static int btnAdd = 2131362124;
        public static int btnRetry = 2131362173;
        public static int cardView_root = 2131362279;
        public static int cl_status_light_view = 2131362382;
        public static int config_right_item_img = 2131362416;
        public static int confirm_next = 2131362420;
        public static int device_icon_view = 2131362542;
        public static int etSearch = 2131362717;
        public static int fl_bluetooth = 2131362861;
        public static int fl_icon = 2131362877;
        public static int guide_imageview = 2131362994;
        public static int ivBack = 2131363201;
        public static int ivBleSearchErrorIcon = 2131363202;
        public static int ivFirstIcWarning = 2131363206;
        public static int ivGuestUserIcon = 2131363211;
        public static int ivIcon = 2131363214;
        public static int ivSearchTimeoutIcon = 2131363225;
        public static int ivSearchingBigIcon = 2131363226;
        public static int ivSearchingIcon = 2131363227;
        public static int ivTabFirstIcon = 2131363231;
        public static int ivTabSecondIcon = 2131363232;
        public static int iv_back = 2131363256;
        public static int iv_bluetooth_icon = 2131363260;
        public static int iv_button = 2131363264;
        public static int iv_item_circle = 2131363325;
        public static int iv_open_bluetooth_icon = 2131363384;
        public static int iv_prepare_close = 2131363395;
        public static int iv_scan = 2131363419;
        public static int iv_scan_dev_icon = 2131363420;
        public static int iv_scan_result = 2131363422;
        public static int iv_search = 2131363427;
        public static int line_footer = 2131363560;
        public static int llGuestUser = 2131363592;
        public static int llSearching = 2131363595;
        public static int llTwoLineTitle = 2131363597;
        public static int ll_bg = 2131363601;
        public static int ll_circle_guide = 2131363609;
        public static int ll_content = 2131363618;
        public static int ll_root = 2131363697;
        public static int network_config_track_business = 2131364026;
        public static int rippleView = 2131364431;
        public static int rlAddDevice = 2131364433;
        public static int rlAutoConfig = 2131364434;
        public static int rlManualConfig = 2131364438;
        public static int rlRetry = 2131364441;
        public static int rlSearchResult = 2131364443;
        public static int rlSearchTimeout = 2131364444;
        public static int rl_config_left_item_rel = 2131364461;
        public static int rl_scan_result = 2131364525;
        public static int rl_topbar = 2131364542;
        public static int rltip = 2131364549;
        public static int rvAutoScanConfigs = 2131364618;
        public static int rvDevResult = 2131364621;
        public static int rvSearchResult = 2131364628;
        public static int rv_config_all_dms_rv_left = 2131364644;
        public static int rv_config_all_dms_rv_right = 2131364645;
        public static int rv_scan_dev_list = 2131364707;
        public static int searchBox = 2131364806;
        public static int searchBoxRoot = 2131364807;
        public static int search_container = 2131364815;
        public static int search_root = 2131364823;
        public static int styContent = 2131364999;
        public static int tvAuotoJump = 2131365224;
        public static int tvDevNum = 2131365246;
        public static int tvEmptyMessage = 2131365266;
        public static int tvGuestUserTip = 2131365280;
        public static int tvHelpContent = 2131365281;
        public static int tvManualTitle = 2131365298;
        public static int tvNoShowMore = 2131365307;
        public static int tvSearchingTip = 2131365347;
        public static int tvSubTitle = 2131365366;
        public static int tvSubtitle = 2131365368;
        public static int tvTabContent = 2131365372;
        public static int tvTabTitle = 2131365373;
        public static int tvTitle = 2131365384;
        public static int tv_config_left_item = 2131365472;
        public static int tv_config_right_item = 2131365473;
        public static int tv_config_right_item_category = 2131365474;
        public static int tv_config_type_name_text = 2131365476;
        public static int tv_device_name_view = 2131365527;
        public static int tv_guide_content = 2131365598;
        public static int tv_guide_title = 2131365599;
        public static int tv_hint = 2131365604;
        public static int tv_name = 2131365709;
        public static int tv_open_bluetooth_content = 2131365738;
        public static int tv_open_bluetooth_title = 2131365739;
        public static int tv_scan_dev_name = 2131365826;
        public static int tv_scan_result_num = 2131365828;
        public static int tv_title = 2131365926;
        public static int tv_user_notice_content = 2131365950;
        public static int vsEmptyState = 2131366124;

        private id() {
        }
    }

    public static final class layout {
        public static int activator_activity_category_search = 2131558440;
        public static int activator_auto_scan_ble_failure_item = 2131558454;
        public static int activator_auto_scan_ble_search_item = 2131558455;
        public static int activator_auto_scan_common_tab_item = 2131558456;
        public static int activator_auto_scan_dev_result_item = 2131558457;
        public static int activator_auto_scan_failure_item = 2131558458;
        public static int activator_auto_scan_footer = 2131558459;
        public static int activator_auto_scan_fragment = 2131558460;
        public static int activator_auto_scan_grid_layout = 2131558461;
        public static int activator_auto_scan_guest_user_title = 2131558462;
        public static int activator_auto_scan_recycle_dev_item = 2131558463;
        public static int activator_auto_scan_recycle_text_item = 2131558464;
        public static int activator_auto_scan_searching_body_item = 2131558465;
        public static int activator_auto_scan_searching_title = 2131558466;
        public static int activator_auto_scan_two_line_title = 2131558467;
        public static int activator_avtivity_entrance = 2131558468;
        public static int activator_category_search_fragment = 2131558469;
        public static int activator_category_search_item = 2131558470;
        public static int activator_empty_search_result = 2131558477;
        public static int activator_fragment_device_list = 2131558483;
        public static int activator_hand_right = 2131558503;
        public static int activator_item_hand_left = 2131558510;
        public static int activator_item_hand_right = 2131558511;
        public static int activator_item_hand_right_big = 2131558512;
        public static int activator_new_device_tip_popup = 2131558518;
        public static int activity_device_config_guide_second = 2131558557;
        public static int activity_nfc_dispatcher = 2131558595;
        public static int activity_nfc_guide = 2131558596;
        public static int config_fragment_device_config_guide = 2131558724;
        public static int config_prepare_confirm_layout = 2131558732;
        public static int config_user_notice_layout = 2131558739;
        public static int item_circle_imageview = 2131559081;

        private layout() {
        }
    }

    public static final class string {
        public static int act_autosearch_tip_title = 2132017354;
        public static int act_ble_auto_search_text_new = 2132017355;
        public static int act_ble_t_no_result_content_new = 2132017361;
        public static int act_search_category = 2132017392;
        public static int act_search_category_on_result = 2132017393;
        public static int act_search_category_placeholder = 2132017394;
        public static int action_back = 2132017401;
        public static int activate_gateway = 2132017440;
        public static int activator_addDevice_title = 2132017443;
        public static int activator_auto_search_authority_tip = 2132017444;
        public static int activator_auto_search_text_new = 2132017445;
        public static int activator_config_wifi_desc = 2132017450;
        public static int activator_device_work = 2132017452;
        public static int activator_guide_tips = 2132017454;
        public static int activator_open_bluetooth_desc = 2132017459;
        public static int activator_open_wifi_desc = 2132017461;
        public static int activator_reset_first = 2132017464;
        public static int activator_search_overtime_tips = 2132017465;
        public static int activator_wifi_work = 2132017470;
        public static int add_child_dev = 2132017479;
        public static int add_mesh_device_succ = 2132017490;
        public static int all_dev = 2132017760;
        public static int already_add_dev = 2132017763;
        public static int anonymous_completion_alert_action = 2132017775;
        public static int anonymous_completion_alert_message = 2132017776;
        public static int anonymous_completion_alert_title = 2132017777;
        public static int anonymous_completion_notice = 2132017778;
        public static int anonymous_completion_notice_action = 2132017779;
        public static int app_name = 2132017802;
        public static int auto_discover_device = 2132017904;
        public static int auto_test_catalog_mode1_list = 2132017958;
        public static int auto_test_catalog_mode2_list = 2132017959;
        public static int before_add_activate_gateway = 2132018240;
        public static int ble_tem_auto_add_device = 2132018270;
        public static int ble_tem_auto_add_device_cancel = 2132018271;
        public static int bleconfig_scan_know_mesh_tip_android = 2132018278;
        public static int bluemesh_config_fail_tip = 2132018283;
        public static int bluemesh_deal_with = 2132018284;
        public static int bluetooth_add = 2132018291;
        public static int bluetooth_dev = 2132018293;
        public static int can_connect = 2132018390;
        public static int cancel = 2132018397;
        public static int click_add_device = 2132018494;
        public static int complete_submit = 2132018598;
        public static int config_activator_fail = 2132018600;
        public static int config_add_fail = 2132018601;
        public static int config_add_success = 2132018602;
        public static int config_ble_wifi_connot_connect_cloudy = 2132018603;
        public static int config_ble_wifi_connot_connect_router = 2132018604;
        public static int config_ble_wifi_dhcp_dispatch_fail = 2132018605;
        public static int config_ble_wifi_form_error = 2132018606;
        public static int config_ble_wifi_not_found_router = 2132018607;
        public static int config_ble_wifi_not_found_router_sub_title = 2132018608;
        public static int config_ble_wifi_other_error = 2132018609;
        public static int config_ble_wifi_other_help = 2132018610;
        public static int config_ble_wifi_other_sub_title = 2132018611;
        public static int config_ble_wifi_wifi_password_error = 2132018612;
        public static int config_choose_wifi_forbid_use_5g = 2132018613;
        public static int config_choose_wifi_only_support_2_4g = 2132018614;
        public static int config_common_router_setting = 2132018615;
        public static int config_connect_fail_content = 2132018616;
        public static int config_connect_fail_title = 2132018617;
        public static int config_device_add = 2132018618;
        public static int config_device_hand_add = 2132018619;
        public static int config_device_part_add = 2132018620;
        public static int config_device_scan_slide = 2132018621;
        public static int config_device_success = 2132018622;
        public static int config_device_success_all = 2132018623;
        public static int config_do_not_support_5g = 2132018624;
        public static int config_fail_feedback = 2132018625;
        public static int config_failure_reason_content = 2132018626;
        public static int config_failure_reason_title = 2132018627;
        public static int config_failure_title = 2132018628;
        public static int config_failure_try_again = 2132018629;
        public static int config_linkmode = 2132018631;
        public static int config_nearby_add_device_title = 2132018633;
        public static int config_nearby_alert_no_device = 2132018634;
        public static int config_nearby_back_alert_no = 2132018635;
        public static int config_nearby_back_alert_title = 2132018636;
        public static int config_nearby_back_alert_yes = 2132018637;
        public static int config_nearby_device_add_all = 2132018638;
        public static int config_nearby_device_add_success = 2132018639;
        public static int config_nearby_device_more = 2132018641;
        public static int config_nearby_device_searching = 2132018642;
        public static int config_nearby_device_select = 2132018643;
        public static int config_nearby_device_status_tip = 2132018644;
        public static int config_nearty_alert_try_again = 2132018645;
        public static int config_new_device = 2132018646;
        public static int config_only_support_2_4g = 2132018648;
        public static int config_progress_step1 = 2132018650;
        public static int config_progress_step2 = 2132018651;
        public static int config_progress_step3 = 2132018652;
        public static int config_rechoose_wifi = 2132018653;
        public static int config_reconnect = 2132018654;
        public static int config_reset_confirm = 2132018655;
        public static int config_reset_full_page_switch_tip = 2132018656;
        public static int config_reset_go_back = 2132018657;
        public static int config_reset_go_next = 2132018658;
        public static int config_sub_device_help_list_title = 2132018659;
        public static int config_sub_device_search_config_confirm_tip = 2132018660;
        public static int config_sub_device_search_config_success_tip = 2132018661;
        public static int config_sub_device_search_config_tip = 2132018662;
        public static int config_sub_device_search_config_title = 2132018663;
        public static int config_switch_mode = 2132018664;
        public static int config_wifi_245g_no = 2132018666;
        public static int config_wifi_245g_yes = 2132018668;
        public static int config_wifi_5g_mixing_check = 2132018669;
        public static int config_wifi_5g_warn = 2132018670;
        public static int config_wifi_ap_desc = 2132018671;
        public static int config_wifi_ap_fragment_desc = 2132018672;
        public static int config_wifi_ap_step1 = 2132018673;
        public static int config_wifi_ap_step2 = 2132018674;
        public static int config_wifi_ap_title = 2132018675;
        public static int config_wifi_choose_hotspot = 2132018677;
        public static int config_wifi_choose_hotspot_desc = 2132018678;
        public static int config_wifi_connect_fail_tip = 2132018679;
        public static int config_wifi_connect_failed = 2132018680;
        public static int config_wifi_continue = 2132018681;
        public static int config_wifi_ez_desc = 2132018682;
        public static int config_wifi_ez_fragment_desc = 2132018683;
        public static int config_wifi_ez_fragment_title = 2132018684;
        public static int config_wifi_ez_title = 2132018685;
        public static int config_wifi_other_wifi = 2132018690;
        public static int config_wifi_pwd_error = 2132018691;
        public static int config_wifi_set_router_help = 2132018692;
        public static int config_wifi_support_wifi = 2132018693;
        public static int config_wifi_switch = 2132018694;
        public static int config_wifi_switch_wifi_title = 2132018695;
        public static int contact = 2132018728;
        public static int current_sub_devices_over_the_limit = 2132018746;
        public static int device_config_connecting = 2132018802;
        public static int device_during_search_tip = 2132018825;
        public static int device_online_zero = 2132018882;
        public static int device_select_for_add = 2132018891;
        public static int earphone_match_ear_name_failed = 2132019208;
        public static int earphone_no_bt_devices = 2132019209;
        public static int find_new_device_tip = 2132019451;
        public static int frequently_add = 2132019478;
        public static int gateway_guide_title_prefix = 2132019491;
        public static int got_it = 2132019547;
        public static int home_card_guide_entry_no_tip_anymore = 2132019787;
        public static int ipc_connect_qc = 2132020686;
        public static int ipc_connect_tip = 2132020688;
        public static int ipc_connect_wired = 2132020689;
        public static int ipc_connect_wired_txt = 2132020690;
        public static int ipc_ipc_qrpair_txt = 2132020940;
        public static int ipc_qrpair_button_help = 2132021237;
        public static int ipc_qrpair_button_next = 2132021238;
        public static int ipc_qrpair_title = 2132021244;
        public static int ipc_qrpair_txt_title = 2132021245;
        public static int loading = 2132021885;
        public static int network_config_mode = 2132022594;
        public static int nfc_load_fail = 2132022623;
        public static int no_activated_gateway = 2132022641;
        public static int no_activated_gateway_content = 2132022642;
        public static int online_dev = 2132022702;
        public static int open_gps_tip = 2132022711;
        public static int query_domain_fail_tip = 2132023302;
        public static int retry = 2132023385;
        public static int search_add_device_mode = 2132023762;
        public static int search_placeholder = 2132023766;
        public static int setup = 2132023839;
        public static int skip = 2132023866;
        public static int smart_gateway = 2132023876;
        public static int thing_act_ble_t_no_result_content_help = 2132024011;
        public static int thing_act_ble_t_no_result_title = 2132024013;
        public static int thing_act_ble_t_no_result_try_again = 2132024014;
        public static int thing_activator_access_fine_location_get = 2132024031;
        public static int thing_activator_access_fine_location_setting = 2132024032;
        public static int thing_activator_ap_failure1 = 2132024064;
        public static int thing_activator_ap_failure2 = 2132024065;
        public static int thing_activator_auto_search_highlight_text = 2132024067;
        public static int thing_activator_changeType = 2132024078;
        public static int thing_activator_choose_gateway_title = 2132024097;
        public static int thing_activator_config_cable_gateway = 2132024100;
        public static int thing_activator_config_failure = 2132024101;
        public static int thing_activator_config_wifi_gateway = 2132024102;
        public static int thing_activator_config_wifi_text = 2132024103;
        public static int thing_activator_connect_bluetooth = 2132024111;
        public static int thing_activator_connect_bluetooth_text = 2132024112;
        public static int thing_activator_dialog_add_dev = 2132024125;
        public static int thing_activator_dialog_cancel = 2132024126;
        public static int thing_activator_dialog_confirm = 2132024127;
        public static int thing_activator_ezAp_failure = 2132024137;
        public static int thing_activator_ezSearch_devices = 2132024138;
        public static int thing_activator_ezSearch_modifyWifi = 2132024139;
        public static int thing_activator_ezSearch_tips = 2132024140;
        public static int thing_activator_ezSearch_wifi = 2132024141;
        public static int thing_activator_ez_failure1 = 2132024142;
        public static int thing_activator_ez_failure2 = 2132024143;
        public static int thing_activator_failure_switch_tips = 2132024147;
        public static int thing_activator_failure_tips = 2132024148;
        public static int thing_activator_feedback_close = 2132024154;
        public static int thing_activator_feedback_commitSuccess = 2132024155;
        public static int thing_activator_feedback_item1 = 2132024156;
        public static int thing_activator_feedback_item2 = 2132024157;
        public static int thing_activator_feedback_item3 = 2132024158;
        public static int thing_activator_feedback_item4 = 2132024159;
        public static int thing_activator_feedback_placehold = 2132024160;
        public static int thing_activator_feedback_unSelectedTips = 2132024161;
        public static int thing_activator_find_device = 2132024162;
        public static int thing_activator_footer_hint_complete = 2132024165;
        public static int thing_activator_footer_hint_fail = 2132024166;
        public static int thing_activator_gateway_failure = 2132024168;
        public static int thing_activator_gprsNB_failure = 2132024171;
        public static int thing_activator_home_title = 2132024173;
        public static int thing_activator_lightning_device_timeout_content = 2132024196;
        public static int thing_activator_more_question = 2132024249;
        public static int thing_activator_noSearch = 2132024250;
        public static int thing_activator_not_found_device_title = 2132024258;
        public static int thing_activator_not_found_tip_highlight_text = 2132024259;
        public static int thing_activator_not_only_zigbeesub_dialog_tip = 2132024261;
        public static int thing_activator_openLimit_ble = 2132024265;
        public static int thing_activator_openLimit_tips = 2132024267;
        public static int thing_activator_openLimit_wifi = 2132024268;
        public static int thing_activator_open_bluetooth_text = 2132024269;
        public static int thing_activator_open_permission_tips_content1 = 2132024270;
        public static int thing_activator_open_permission_tips_content2 = 2132024271;
        public static int thing_activator_open_permission_wifi_button = 2132024272;
        public static int thing_activator_open_wifi_text = 2132024273;
        public static int thing_activator_over_loading = 2132024275;
        public static int thing_activator_pair_complete_account_message = 2132024277;
        public static int thing_activator_pair_not_complete_account = 2132024282;
        public static int thing_activator_qr_btnText = 2132024314;
        public static int thing_activator_qr_content = 2132024315;
        public static int thing_activator_qr_inputTips = 2132024316;
        public static int thing_activator_qr_manualText = 2132024317;
        public static int thing_activator_qr_title = 2132024318;
        public static int thing_activator_qrcodeSub_failure = 2132024319;
        public static int thing_activator_qrcode_failure2 = 2132024320;
        public static int thing_activator_qrcode_failure3 = 2132024321;
        public static int thing_activator_qrcode_failure4 = 2132024322;
        public static int thing_activator_reset_device = 2132024325;
        public static int thing_activator_reset_device_help = 2132024326;
        public static int thing_activator_reset_guide_text1 = 2132024327;
        public static int thing_activator_reset_guide_text1_link = 2132024328;
        public static int thing_activator_reset_guide_text2 = 2132024329;
        public static int thing_activator_reset_guide_text3 = 2132024330;
        public static int thing_activator_reset_guide_title1 = 2132024331;
        public static int thing_activator_reset_guide_title2 = 2132024332;
        public static int thing_activator_reset_guide_title3 = 2132024333;
        public static int thing_activator_scan_device_timeout_content = 2132024349;
        public static int thing_activator_scan_device_tip_title = 2132024351;
        public static int thing_activator_scaned_devices = 2132024352;
        public static int thing_activator_search = 2132024353;
        public static int thing_activator_search_bleDevice = 2132024354;
        public static int thing_activator_search_overtime_content1 = 2132024355;
        public static int thing_activator_search_overtime_content2 = 2132024356;
        public static int thing_activator_search_overtime_details = 2132024357;
        public static int thing_activator_search_overtime_tryAgain = 2132024358;
        public static int thing_activator_select_gateway = 2132024361;
        public static int thing_activator_selected = 2132024362;
        public static int thing_activator_sub_failure1 = 2132024369;
        public static int thing_activator_sub_failure2 = 2132024370;
        public static int thing_activator_tryAgain = 2132024377;
        public static int thing_activator_zigbee_over_limit_confirm = 2132024405;
        public static int thing_activator_zigbee_over_limit_message = 2132024406;
        public static int thing_activator_zigbee_over_limit_title = 2132024407;
        public static int thing_add_blue_device_permission_title = 2132024411;
        public static int thing_add_device_bluetooth_permission = 2132024418;
        public static int thing_add_device_config_bluetooth = 2132024422;
        public static int thing_add_device_config_wifi_location = 2132024423;
        public static int thing_add_device_qc_btn_info_next = 2132024440;
        public static int thing_add_device_wifi_location_permission = 2132024443;
        public static int thing_alert_confirm = 2132024508;
        public static int thing_bleLimit_tipsDetail = 2132024620;
        public static int thing_bleLimit_tipsTitle = 2132024621;
        public static int thing_ble_device = 2132024625;
        public static int thing_bluetooth_device = 2132024649;
        public static int thing_bluetooth_mesh_device = 2132024650;
        public static int thing_cancel = 2132024659;
        public static int thing_config = 2132024680;
        public static int thing_config_bluetooth_dev = 2132024681;
        public static int thing_config_complete_info = 2132024682;
        public static int thing_config_dev_fialed_count = 2132024684;
        public static int thing_config_dev_pwd_length_over_access = 2132024686;
        public static int thing_config_dev_pwd_length_over_tip = 2132024687;
        public static int thing_config_dev_pwd_length_too_long = 2132024688;
        public static int thing_config_dev_switch_to_ap_mode = 2132024689;
        public static int thing_config_gateway_dev = 2132024691;
        public static int thing_config_gateway_sub_dev = 2132024692;
        public static int thing_config_id_not_found = 2132024693;
        public static int thing_config_reconnect_tips = 2132024694;
        public static int thing_config_share_gw_not_support = 2132024695;
        public static int thing_config_wifi_dev = 2132024696;
        public static int thing_device_already_add = 2132024800;
        public static int thing_device_to_add = 2132024905;
        public static int thing_device_to_add_retry = 2132024906;
        public static int thing_devices_disvocer_success = 2132024925;
        public static int thing_ez_help = 2132025020;
        public static int thing_ez_status_failed_know = 2132025032;
        public static int thing_gateway = 2132025051;
        public static int thing_gateway_choose_title = 2132025057;
        public static int thing_ipc_qr_tip_txt = 2132025226;
        public static int thing_mesh_ble_add_complete = 2132025501;
        public static int thing_mesh_ble_add_device = 2132025502;
        public static int thing_mesh_ble_add_failure = 2132025503;
        public static int thing_mesh_ble_discover_noconnect = 2132025510;
        public static int thing_mesh_ble_new_gateway = 2132025521;
        public static int thing_mesh_ble_rescan = 2132025529;
        public static int thing_mesh_ble_scan = 2132025530;
        public static int thing_mesh_ble_scan_device = 2132025531;
        public static int thing_mesh_ble_scan_tip = 2132025533;
        public static int thing_mesh_ble_user_help_title = 2132025539;
        public static int thing_notify_location_setup = 2132025738;
        public static int thing_report_pairing_issue = 2132025983;
        public static int thing_search_retry = 2132026184;
        public static int thing_search_timeout_no_device = 2132026185;
        public static int thing_share_beshared = 2132026218;
        public static int thing_share_delete = 2132026222;
        public static int thing_simple_confirm_title = 2132026283;
        public static int thing_splash_skip_ad = 2132026411;
        public static int thing_to_add_blue_device = 2132026453;
        public static int thing_zigbee_gateway_connecting = 2132026545;
        public static int thing_zigbee_gateway_not_found = 2132026546;
        public static int thingconfig_add_history = 2132026569;
        public static int tx_ap_hotpot_view_title = 2132026643;
        public static int tx_set_light_function = 2132026644;
        public static int tx_set_light_quick = 2132026645;
        public static int tx_set_light_slow = 2132026646;
        public static int tx_status_block = 2132026648;
        public static int tx_status_content = 2132026649;
        public static int tx_status_quick = 2132026650;
        public static int tx_status_slow = 2132026651;
        public static int tx_status_title = 2132026652;
        public static int wifi_info_long_content = 2132027148;
        public static int wifi_info_long_title = 2132027149;
        public static int wifi_permission_tips = 2132027151;
        public static int wifi_ssid_empty = 2132027154;
        public static int wifi_ssid_hint_name = 2132027155;
        public static int wifi_ssid_hint_password = 2132027156;
        public static int wifi_to_open_permission = 2132027159;
        public static int wifi_to_reopen_permission_location = 2132027161;
        public static int zigbee_dev = 2132027181;

        private string() {
        }
    }

    public static final class style {
        public static int Dialog_Fullscreen = 2132083035;
        public static int Nfc_Lock_Theme = 2132083124;
        public static int TransparentTheme = 2132083692;
        public static int config_search_smart_button = 2132084113;
        public static int style_pop_animation = 2132084185;

        private style() {
        }
    }

    public static final class styleable {
        public static int RippleView_cCenterWidth = 0;
        public static int RippleView_cColor = 1;
        public static int RippleView_cDensity = 2;
        public static int RippleView_cIsAlpha = 3;
        public static int RippleView_cIsFill = 4;
        public static int RippleView_cSpeed = 5;
        public static int RippleView_rd_enable = 6;
        public static int RippleView_rd_style = 7;
        public static int[] RippleView = new int[]{
                R.attr.cCenterWidth, R.attr.cColor, R.attr.cDensity, R.attr.cIsAlpha, R.attr.cIsFill, R.attr.cSpeed,
                2130969941, 2130969952
        };

        private styleable() {
        }
    }
}
