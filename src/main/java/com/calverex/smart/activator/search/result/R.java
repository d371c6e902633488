package com.calverex.smart.activator.search.result;

public final class R {
  private R() {}

  public static final class anim {
    public static int anim_config_progress = 0x7f010013;

    public static int carousel_text_anim_exit = 0x7f01002d;

    public static int carousel_text_anim_in = 0x7f01002e;

    private anim() {}
  }

  public static final class attr {
    public static int vst_animDuration = 0x7f0407f3;

    public static int vst_maxLines = 0x7f0407f4;

    public static int vst_scrollOrientation = 0x7f0407f5;

    public static int vst_sleepTime = 0x7f0407f6;

    public static int vst_textColor = 0x7f0407f7;

    public static int vst_textSize = 0x7f0407f8;

    private attr() {}
  }

  public static final class bool {
    public static int diyHome_activator_auto_add_home = 0x7f05000e;

    public static int is_activator_choose_without_room = 0x7f050019;

    public static int is_default_choose_first_sub_relation = 0x7f050023;

    public static int is_gateway_binding_after_activate = 0x7f050027;

    public static int is_pair_device_edit_enable = 0x7f050034;

    public static int is_show_activator_report = 0x7f050040;

    public static int is_support_home_manager = 0x7f050047;

    public static int matter_certified = 0x7f050052;

    private bool() {}
  }

  public static final class drawable {
    public static int activate_icon_custom_service = 0x7f08007c;

    public static int activate_icon_info = 0x7f08007d;

    public static int activate_icon_microchip = 0x7f08007e;

    public static int activate_icon_network = 0x7f08007f;

    public static int activate_icon_phone = 0x7f080080;

    public static int activate_icon_power = 0x7f080081;

    public static int activate_icon_qrcode_error = 0x7f080082;

    public static int activate_icon_refresh = 0x7f080083;

    public static int activate_icon_router = 0x7f080084;

    public static int activate_icon_sim = 0x7f080085;

    public static int activator_active_success = 0x7f080086;

    public static int activator_background_active_success = 0x7f080087;

    public static int activator_background_device_item = 0x7f080088;

    public static int activator_background_device_status_add_item_bg = 0x7f080089;

    public static int activator_background_device_status_item = 0x7f08008a;

    public static int activator_background_product_use = 0x7f08008b;

    public static int activator_bg_product_use_btn = 0x7f080091;

    public static int activator_bluetooth_device_icon = 0x7f080092;

    public static int activator_item_device_add = 0x7f08009b;

    public static int activator_item_device_complete = 0x7f08009c;

    public static int activator_item_device_fail = 0x7f08009d;

    public static int activator_item_device_strong_bind = 0x7f08009e;

    public static int activator_product_use_more = 0x7f0800a2;

    public static int activator_room_choose = 0x7f0800a3;

    public static int activator_room_unchoose = 0x7f0800a4;

    public static int activator_select_item_search_failure = 0x7f0800a7;

    public static int active_progress_loading = 0x7f0800af;

    public static int background_c3_3_b4 = 0x7f0800c7;

    public static int bleconfig_bg_device_not_find = 0x7f0800f3;

    public static int config_progress_image_middle = 0x7f080178;

    public static int config_progress_image_top1 = 0x7f080179;

    public static int config_progress_image_top2 = 0x7f08017a;

    public static int config_progress_image_top3 = 0x7f08017b;

    public static int config_progress_step2 = 0x7f08017c;

    public static int config_progress_step3 = 0x7f08017d;

    public static int config_room_text_selected_layer = 0x7f080180;

    public static int config_room_text_selected_shape = 0x7f080181;

    public static int config_room_text_unselected_shape = 0x7f080182;

    public static int drawable_complete_button_bg = 0x7f0801e1;

    public static int icon_config_progress_step = 0x7f08039d;

    public static int icon_config_success_step = 0x7f08039e;

    public static int icon_room_seleted_alpha = 0x7f0803cf;

    public static int popup_switch_activator_way_bg = 0x7f0805d3;

    public static int popup_switch_activator_way_bg_night = 0x7f0805d4;

    public static int shape_config_failure_b3 = 0x7f0806cd;

    public static int shape_config_failure_m1 = 0x7f0806ce;

    public static int shape_config_failure_n9 = 0x7f0806cf;

    private drawable() {}
  }

  public static final class id {
    public static int action_loading_to_activator_failure = 0x7f0a0076;

    public static int action_loading_to_list = 0x7f0a0077;

    public static int action_loading_to_search_device_exist = 0x7f0a0078;

    public static int action_loading_to_search_failure = 0x7f0a0079;

    public static int activator_search_result_navigation = 0x7f0a00a7;

    public static int activeAgainTv = 0x7f0a00a9;

    public static int bottomlayout = 0x7f0a0128;

    public static int btnDone = 0x7f0a015b;

    public static int btnProductUse = 0x7f0a0175;

    public static int card_blue_find_tip = 0x7f0a01e9;

    public static int cd_no_device_find = 0x7f0a01f8;

    public static int cl_root = 0x7f0a0249;

    public static int contactCustomTv = 0x7f0a0277;

    public static int content = 0x7f0a027c;

    public static int contentTv = 0x7f0a0280;

    public static int deviceStateView = 0x7f0a02e6;

    public static int devieNameEt = 0x7f0a0304;

    public static int down = 0x7f0a0329;

    public static int errorCodeTv = 0x7f0a0381;

    public static int errorContentRv = 0x7f0a0382;

    public static int errorTitleTv = 0x7f0a0383;

    public static int fragment_activator_failure = 0x7f0a0464;

    public static int fragment_search_device_exist = 0x7f0a0477;

    public static int fragment_search_device_list = 0x7f0a0478;

    public static int fragment_search_failure = 0x7f0a0479;

    public static int fragment_search_loading = 0x7f0a047a;

    public static int iconIv = 0x7f0a04fe;

    public static int ivGround = 0x7f0a058a;

    public static int ivIcon = 0x7f0a058e;

    public static int ivMiddle = 0x7f0a0592;

    public static int ivTop = 0x7f0a05a1;

    public static int iv_back = 0x7f0a05b8;

    public static int iv_icon = 0x7f0a05f7;

    public static int ll_bottom = 0x7f0a0712;

    public static int loadingView = 0x7f0a079e;

    public static int lottile_view = 0x7f0a07b5;

    public static int lvWiredWay = 0x7f0a07b9;

    public static int lvWirelessWay = 0x7f0a07ba;

    public static int mProgress = 0x7f0a07c0;

    public static int mRootView = 0x7f0a07c5;

    public static int mStepIv = 0x7f0a07c8;

    public static int nav_host_fragment = 0x7f0a0894;

    public static int progressbar = 0x7f0a09e5;

    public static int rcv_room_groups = 0x7f0a09f9;

    public static int rcv_rooms = 0x7f0a09fc;

    public static int retry_step_bt = 0x7f0a0a36;

    public static int roomRv = 0x7f0a0ad6;

    public static int root = 0x7f0a0adc;

    public static int rvDeviceList = 0x7f0a0b0e;

    public static int rv_step = 0x7f0a0b6f;

    public static int stepBg = 0x7f0a0c79;

    public static int successView = 0x7f0a0c8c;

    public static int switch_config_way_bt = 0x7f0a0ca3;

    public static int toolbar = 0x7f0a0d3c;

    public static int try_other_methods = 0x7f0a0d58;

    public static int tvAddAll = 0x7f0a0d60;

    public static int tvCancel = 0x7f0a0d6c;

    public static int tvCheck = 0x7f0a0d6f;

    public static int tvContent = 0x7f0a0d75;

    public static int tvDeviceBindDesc = 0x7f0a0d7f;

    public static int tvDeviceBindLabel = 0x7f0a0d80;

    public static int tvDeviceStateDesc = 0x7f0a0d89;

    public static int tvDeviceStateLabel = 0x7f0a0d8a;

    public static int tvProblemDesc = 0x7f0a0dc8;

    public static int tvProblemLabel = 0x7f0a0dc9;

    public static int tvStep = 0x7f0a0df3;

    public static int tvTag = 0x7f0a0dfe;

    public static int tvTagTitle = 0x7f0a0e00;

    public static int tvTitle = 0x7f0a0e08;

    public static int tv_homecard = 0x7f0a0ee9;

    public static int tv_homecard_add = 0x7f0a0eea;

    public static int tv_message = 0x7f0a0f2e;

    public static int tv_name = 0x7f0a0f4d;

    public static int tv_no_device_find = 0x7f0a0f54;

    public static int tv_product_use = 0x7f0a0f8e;

    public static int tv_report_problem = 0x7f0a0faa;

    public static int tv_response = 0x7f0a0fab;

    public static int tv_retry = 0x7f0a0fad;

    public static int tv_roomName = 0x7f0a0fb4;

    public static int tv_room_bind = 0x7f0a0fb5;

    public static int tv_room_name = 0x7f0a0fba;

    public static int tv_select_room_desc = 0x7f0a0fdc;

    public static int tv_symbol = 0x7f0a1012;

    public static int up = 0x7f0a106e;

    public static int viewFlipper = 0x7f0a10a0;

    public static int viewpager = 0x7f0a10db;

    private id() {}
  }

  public static final class layout {
    public static int activator_activity_ble_wired_choose_type = 0x7f0d0027;

    public static int activator_activity_search_result = 0x7f0d0033;

    public static int activator_edit_device_info_dialog_view = 0x7f0d004c;

    public static int activator_fragment_activator_failure = 0x7f0d004e;

    public static int activator_fragment_blue_scan_not_find_tip = 0x7f0d0051;

    public static int activator_fragment_device_not_find = 0x7f0d0054;

    public static int activator_fragment_search_device_exist = 0x7f0d0060;

    public static int activator_fragment_search_device_list = 0x7f0d0061;

    public static int activator_fragment_search_failure = 0x7f0d0062;

    public static int activator_fragment_search_loading = 0x7f0d0063;

    public static int activator_item_device = 0x7f0d0069;

    public static int activator_item_device_normal_title = 0x7f0d006a;

    public static int activator_item_device_success_title = 0x7f0d006b;

    public static int activator_item_failure_content = 0x7f0d006c;

    public static int activator_item_room = 0x7f0d0073;

    public static int activator_item_search_failure = 0x7f0d0074;

    public static int activator_layout_bt_find_not_tip = 0x7f0d0075;

    public static int activator_step_group = 0x7f0d007a;

    public static int activator_step_group_progress = 0x7f0d007b;

    public static int activity_sub_devices_select_room = 0x7f0d00e1;

    public static int config_item_sub_select_room_group = 0x7f0d0149;

    public static int config_item_sub_select_room_item = 0x7f0d014a;

    public static int config_progress_image = 0x7f0d014d;

    public static int item_carousel_textview = 0x7f0d02a4;

    private layout() {}
  }

  public static final class navigation {
    public static int activator_search_result_navigation = 0x7f110001;

    private navigation() {}
  }

  public static final class string {
    public static int Confirm = 0x7f14000f;

    public static int act_ble_combine_failure1 = 0x7f1400cc;

    public static int act_ble_combine_failure2 = 0x7f1400cd;

    public static int act_ble_combine_timeout_message = 0x7f1400ce;

    public static int act_ble_combine_timeout_title = 0x7f1400cf;

    public static int act_ble_combine_try_other_way = 0x7f1400d0;

    public static int act_certify_device = 0x7f1400d6;

    public static int act_contact_service_certify_device = 0x7f1400df;

    public static int act_nfc_ble_check_battery = 0x7f1400eb;

    public static int act_nfc_ble_check_ble = 0x7f1400ec;

    public static int act_nfc_ble_reset_device_tip = 0x7f1400ed;

    public static int act_pairing_goto_scan_tip = 0x7f1400ef;

    public static int act_subdevice_fail_gateway_select = 0x7f1400f3;

    public static int act_subdevice_fail_tip = 0x7f1400f4;

    public static int action_cancel = 0x7f1400fa;

    public static int action_done = 0x7f1400fd;

    public static int activate_4ggateway_failure_conn_fail = 0x7f140113;

    public static int activate_4ggateway_failure_conn_fail_desc_tip = 0x7f140114;

    public static int activate_4ggateway_failure_not_exist = 0x7f140115;

    public static int activate_4ggateway_failure_not_exist_desc_tip = 0x7f140116;

    public static int activate_4ggateway_failure_signal_weak = 0x7f140117;

    public static int activate_4ggateway_failure_signal_weak_desc_tip = 0x7f140118;

    public static int activate_4ggateway_failure_sim_invalid = 0x7f140119;

    public static int activate_4ggateway_failure_sim_invalid_desc_tip = 0x7f14011a;

    public static int activate_4ggateway_failure_unkown_1 = 0x7f14011b;

    public static int activate_4ggateway_failure_unkown_2 = 0x7f14011c;

    public static int activate_4ggateway_progress_dialing = 0x7f14011d;

    public static int activate_4ggateway_progress_dialing_connect_success = 0x7f14011e;

    public static int activate_device_failure = 0x7f14011f;

    public static int activator_addDevice_title = 0x7f140123;

    public static int activator_ble_wired_active_failure = 0x7f140126;

    public static int activator_ble_wired_device_adding = 0x7f140127;

    public static int activator_bluetooth_fail = 0x7f140128;

    public static int activator_bluetooth_privacy_set = 0x7f140129;

    public static int activator_not_find_wifi_manual_input = 0x7f140131;

    public static int activator_not_find_wifi_prefix = 0x7f140132;

    public static int activator_query_wifi_tip = 0x7f140136;

    public static int active_device_failure = 0x7f140140;

    public static int bleconfig_open_gps_tip = 0x7f140464;

    public static int cancel = 0x7f1404dd;

    public static int cancel_add = 0x7f1404de;

    public static int check_qrcode_device_match = 0x7f140528;

    public static int check_reset = 0x7f140529;

    public static int check_router = 0x7f14052a;

    public static int check_wifi_config = 0x7f14052d;

    public static int choose_connect_internet_way = 0x7f14052f;

    public static int choose_connect_internet_way_content = 0x7f140530;

    public static int config_activator_fail = 0x7f1405a8;

    public static int config_add_fail = 0x7f1405a9;

    public static int config_ble_wifi_connot_connect_router = 0x7f1405ac;

    public static int config_fail_feedback = 0x7f1405c1;

    public static int config_nearby_back_alert_no = 0x7f1405cb;

    public static int config_nearby_device_add_all = 0x7f1405ce;

    public static int config_nearby_device_add_success = 0x7f1405cf;

    public static int config_new_device = 0x7f1405d6;

    public static int config_progress_step1 = 0x7f1405da;

    public static int config_progress_step2 = 0x7f1405db;

    public static int config_progress_step3 = 0x7f1405dc;

    public static int confirm = 0x7f140608;

    public static int connect_device_failure = 0x7f140618;

    public static int contact_customer_service = 0x7f140629;

    public static int contact_customer_service_feedback = 0x7f14062a;

    public static int contine_add = 0x7f14062e;

    public static int continue_retry = 0x7f14062f;

    public static int current_sub_devices_over_the_limit = 0x7f14063a;

    public static int device_uuid_apply_fail = 0x7f140739;

    public static int dhcp_error = 0x7f140757;

    public static int discover_device_failure = 0x7f14075b;

    public static int error = 0x7f14082a;

    public static int fail = 0x7f140875;

    public static int got_it = 0x7f14095b;

    public static int group_save_fail = 0x7f140983;

    public static int home_adv_add_device_to_home_page = 0x7f1409ef;

    public static int home_adv_add_device_to_home_page_yes = 0x7f1409f0;

    public static int input_wifi_info = 0x7f140c43;

    public static int matter_active_activing = 0x7f1413e4;

    public static int matter_active_commissioning = 0x7f1413e5;

    public static int matter_active_nocisigning = 0x7f1413e6;

    public static int matter_certified = 0x7f1413e7;

    public static int matter_device_ble_active_fail = 0x7f1413e9;

    public static int matter_device_repeat_active = 0x7f1413ea;

    public static int network_cable_connect_check_dialog_title = 0x7f141540;

    public static int no_activated_gateway = 0x7f141571;

    public static int no_activated_gateway_content = 0x7f141572;

    public static int no_permission_add_device_connect_admin = 0x7f14157a;

    public static int no_support_share_deivce_same_app = 0x7f141584;

    public static int not_support_this_device_in_current_app = 0x7f141599;

    public static int not_support_this_device_in_current_app_title = 0x7f14159a;

    public static int open_gps_tip = 0x7f1415b7;

    public static int please_check_device_power_nearby = 0x7f1416bc;

    public static int reinput_wifi_info = 0x7f141826;

    public static int reset_device_close_phone = 0x7f141855;

    public static int reset_rematch = 0x7f141856;

    public static int restart_router = 0x7f141857;

    public static int retry = 0x7f141859;

    public static int room_no_tag_room_name = 0x7f14186e;

    public static int setup = 0x7f141a1f;

    public static int static_ip_cfg_device_not_support = 0x7f141a78;

    public static int static_ip_cfg_iface_not_found = 0x7f141a79;

    public static int static_ip_cfg_iface_start_failed = 0x7f141a7a;

    public static int static_ip_cfg_set_ip_failed = 0x7f141a7b;

    public static int static_ip_cfg_unknown_failed = 0x7f141a7c;

    public static int sub_devices_next = 0x7f141a85;

    public static int sub_devices_select_room = 0x7f141a86;

    public static int sub_devices_select_room_desc = 0x7f141a87;

    public static int submit = 0x7f141a88;

    public static int success = 0x7f141a95;

    public static int thing_act_matter_add_gateway_name = 0x7f141acf;

    public static int thing_act_matter_certified_fail_tip = 0x7f141ad0;

    public static int thing_activactor_result_add = 0x7f141ada;

    public static int thing_activator_4g_config_failure1 = 0x7f141adc;

    public static int thing_activator_4g_config_failure2 = 0x7f141add;

    public static int thing_activator_4g_config_failure3 = 0x7f141ade;

    public static int thing_activator_accessory_assist_device_near = 0x7f141ae1;

    public static int thing_activator_accessory_assist_device_online = 0x7f141ae2;

    public static int thing_activator_accessory_ensure_contain_assist_device = 0x7f141ae4;

    public static int thing_activator_accessory_failure_tips = 0x7f141ae5;

    public static int thing_activator_accessory_reset_ensure = 0x7f141ae8;

    public static int thing_activator_accessory_timeout = 0x7f141ae9;

    public static int thing_activator_activate_stop_dialog_content_muti_device = 0x7f141aea;

    public static int thing_activator_activate_stop_dialog_content_one_device = 0x7f141aeb;

    public static int thing_activator_activate_stop_dialog_title = 0x7f141aec;

    public static int thing_activator_add_after_reset_device = 0x7f141aef;

    public static int thing_activator_add_after_troubleshotting = 0x7f141af0;

    public static int thing_activator_add_all_finish = 0x7f141af1;

    public static int thing_activator_add_device_failure_code_3 = 0x7f141af3;

    public static int thing_activator_add_device_timeout = 0x7f141af5;

    public static int thing_activator_ap_failure1 = 0x7f141b00;

    public static int thing_activator_ap_failure2 = 0x7f141b01;

    public static int thing_activator_backHome = 0x7f141b06;

    public static int thing_activator_check_cancel_active = 0x7f141b0f;

    public static int thing_activator_check_cancel_active_message = 0x7f141b10;

    public static int thing_activator_check_connect_external_network = 0x7f141b11;

    public static int thing_activator_check_device_nearby = 0x7f141b12;

    public static int thing_activator_check_device_online = 0x7f141b13;

    public static int thing_activator_check_device_powered_on = 0x7f141b14;

    public static int thing_activator_check_gateway_near_router = 0x7f141b15;

    public static int thing_activator_check_gateway_online = 0x7f141b17;

    public static int thing_activator_check_nearby_has_thread_gateway = 0x7f141b18;

    public static int thing_activator_check_network_used_normally = 0x7f141b19;

    public static int thing_activator_check_qrcode_or_device_number = 0x7f141b1a;

    public static int thing_activator_check_reason = 0x7f141b1b;

    public static int thing_activator_check_router_is_activable = 0x7f141b1c;

    public static int thing_activator_check_wifi_name_correct = 0x7f141b1d;

    public static int thing_activator_check_wifi_name_password_correct = 0x7f141b1e;

    public static int thing_activator_check_wifi_signal_strength = 0x7f141b1f;

    public static int thing_activator_check_wifi_unobstructed = 0x7f141b20;

    public static int thing_activator_config_cable_gateway = 0x7f141b24;

    public static int thing_activator_config_wifi_gateway = 0x7f141b26;

    public static int thing_activator_confirm_device_near_phone = 0x7f141b29;

    public static int thing_activator_confirm_device_near_router = 0x7f141b2a;

    public static int thing_activator_confirm_gateway_near_router = 0x7f141b2b;

    public static int thing_activator_confirm_wifi_2_4g_hz = 0x7f141b2c;

    public static int thing_activator_confirm_wifi_low_grequency = 0x7f141b2d;

    public static int thing_activator_device_has_bind = 0x7f141b3a;

    public static int thing_activator_device_in_other_family = 0x7f141b3b;

    public static int thing_activator_direct_device_error_five = 0x7f141b40;

    public static int thing_activator_direct_device_error_four = 0x7f141b41;

    public static int thing_activator_direct_device_error_one = 0x7f141b42;

    public static int thing_activator_direct_device_error_three = 0x7f141b43;

    public static int thing_activator_direct_device_error_title = 0x7f141b44;

    public static int thing_activator_direct_device_error_two = 0x7f141b45;

    public static int thing_activator_duplicate_confirm_text = 0x7f141b46;

    public static int thing_activator_duplicate_scan_title = 0x7f141b47;

    public static int thing_activator_ezAp_failure = 0x7f141b49;

    public static int thing_activator_ez_failure1 = 0x7f141b4e;

    public static int thing_activator_ez_failure2 = 0x7f141b4f;

    public static int thing_activator_ez_notice_title = 0x7f141b52;

    public static int thing_activator_failure_switch_tips = 0x7f141b53;

    public static int thing_activator_failure_tips = 0x7f141b54;

    public static int thing_activator_feedback_ble_sub_title = 0x7f141b59;

    public static int thing_activator_find_not_device = 0x7f141b64;

    public static int thing_activator_gprsNB_failure = 0x7f141b6b;

    public static int thing_activator_has_clicked_add_all = 0x7f141b6c;

    public static int thing_activator_home_title = 0x7f141b6d;

    public static int thing_activator_keep_device_connect_router = 0x7f141b76;

    public static int thing_activator_keep_gateway_local_online = 0x7f141b77;

    public static int thing_activator_keep_gateway_online = 0x7f141b78;

    public static int thing_activator_keep_gateway_power_on = 0x7f141b79;

    public static int thing_activator_keep_network_stability = 0x7f141b7a;

    public static int thing_activator_keep_phone_and_device_connect_same_wifi = 0x7f141b7b;

    public static int thing_activator_keep_phone_and_thread_gateway_connect_same_router = 0x7f141b7c;

    public static int thing_activator_keep_power_on = 0x7f141b7d;

    public static int thing_activator_linkmode_ap_psk_cycle_tip_wifi = 0x7f141b8d;

    public static int thing_activator_matter_active_uncertification_dialog_title = 0x7f141ba7;

    public static int thing_activator_matter_choose_thread_gateway_not_local_online_content = 0x7f141ba8;

    public static int thing_activator_matter_failure_reset_tip = 0x7f141bab;

    public static int thing_activator_matter_pid_is_not_support = 0x7f141baf;

    public static int thing_activator_matter_search_gateway_notfound_title = 0x7f141bb2;

    public static int thing_activator_matter_search_share_timeout_content_1 = 0x7f141bb5;

    public static int thing_activator_matter_search_share_timeout_content_2 = 0x7f141bb6;

    public static int thing_activator_matter_search_share_timeout_content_3 = 0x7f141bb7;

    public static int thing_activator_more_question = 0x7f141bb9;

    public static int thing_activator_no_available_thread_content = 0x7f141bbb;

    public static int thing_activator_no_available_thread_content_1 = 0x7f141bbc;

    public static int thing_activator_no_available_thread_content_2 = 0x7f141bbd;

    public static int thing_activator_no_available_thread_gateway = 0x7f141bbe;

    public static int thing_activator_not_find_wifi = 0x7f141bc0;

    public static int thing_activator_pair_bind_other = 0x7f141bd4;

    public static int thing_activator_pair_complete_account_message = 0x7f141bd5;

    public static int thing_activator_pair_edit_device_name_empty = 0x7f141bd6;

    public static int thing_activator_pair_exit_alert_cancel = 0x7f141bd7;

    public static int thing_activator_pair_exit_alert_confirm = 0x7f141bd8;

    public static int thing_activator_pair_exit_alert_title = 0x7f141bd9;

    public static int thing_activator_pair_not_complete_account = 0x7f141bda;

    public static int thing_activator_pair_timeout_check_network = 0x7f141bdb;

    public static int thing_activator_pair_weak_signal = 0x7f141bdc;

    public static int thing_activator_pair_zigbee_limit_message = 0x7f141bdd;

    public static int thing_activator_pairing_confirm_alert_message = 0x7f141be0;

    public static int thing_activator_pairing_confirm_alert_title = 0x7f141be1;

    public static int thing_activator_pairing_device_added = 0x7f141be2;

    public static int thing_activator_pairing_device_adding = 0x7f141be3;

    public static int thing_activator_pairing_device_pending = 0x7f141be4;

    public static int thing_activator_pairing_device_success_title = 0x7f141be5;

    public static int thing_activator_pairing_device_will_add = 0x7f141be6;

    public static int thing_activator_pairing_edit_alert_title = 0x7f141be7;

    public static int thing_activator_pairing_edit_device_name_placeholder = 0x7f141be8;

    public static int thing_activator_pairing_edit_room_title = 0x7f141be9;

    public static int thing_activator_pairing_more_device = 0x7f141bea;

    public static int thing_activator_pairing_not_found_device = 0x7f141beb;

    public static int thing_activator_pairing_search_device_title = 0x7f141bec;

    public static int thing_activator_pairing_unbind_alert_message1 = 0x7f141bed;

    public static int thing_activator_pairing_unbind_alert_message2 = 0x7f141bee;

    public static int thing_activator_permission_bluetooth_is_open = 0x7f141bf3;

    public static int thing_activator_phone_is_connect_router_wifi = 0x7f141bf4;

    public static int thing_activator_progress_exit_alert_cancel = 0x7f141bf6;

    public static int thing_activator_progress_exit_alert_confirm = 0x7f141bf7;

    public static int thing_activator_progress_exit_alert_message = 0x7f141bf8;

    public static int thing_activator_progress_exit_alert_title = 0x7f141bf9;

    public static int thing_activator_qrcodeSub_failure = 0x7f141bff;

    public static int thing_activator_qrcode_failure3 = 0x7f141c01;

    public static int thing_activator_qrcode_failure4 = 0x7f141c02;

    public static int thing_activator_reset_guide_text1 = 0x7f141c07;

    public static int thing_activator_reset_guide_text1_link = 0x7f141c08;

    public static int thing_activator_restart_thread_gateway = 0x7f141c0f;

    public static int thing_activator_router_check = 0x7f141c11;

    public static int thing_activator_switch_gateway = 0x7f141c34;

    public static int thing_activator_thread_sub_check = 0x7f141c38;

    public static int thing_activator_uncertification_device = 0x7f141c3a;

    public static int thing_activator_wifi_check_freq = 0x7f141c3c;

    public static int thing_activator_wifi_connect_ap_dhcp_error = 0x7f141c3d;

    public static int thing_activator_wifi_connect_ap_error = 0x7f141c3e;

    public static int thing_activator_wifi_connect_ap_notfind_error = 0x7f141c3f;

    public static int thing_activator_wifi_connect_ap_pwd_error = 0x7f141c40;

    public static int thing_activator_wifi_connect_info_error = 0x7f141c41;

    public static int thing_activator_wifi_password_error = 0x7f141c4e;

    public static int thing_activator_zigbeesub_limit_tip = 0x7f141c58;

    public static int thing_add_device_again = 0x7f141c5c;

    public static int thing_add_scancode = 0x7f141c86;

    public static int thing_alert_confirm = 0x7f141cbc;

    public static int thing_auto_pairing_device_failed_strong_bind = 0x7f141cfd;

    public static int thing_bluetooth_activate_waiting = 0x7f141d47;

    public static int thing_cancel = 0x7f141d53;

    public static int thing_config = 0x7f141d68;

    public static int thing_config_complete_info = 0x7f141d6a;

    public static int thing_config_dev_fialed_count = 0x7f141d6c;

    public static int thing_config_id_not_found = 0x7f141d75;

    public static int thing_ez_status_failed_know = 0x7f141ec8;

    public static int thing_home_default_home_name = 0x7f141f2e;

    public static int thing_notify_location_setup = 0x7f14218a;

    public static int thing_scan_wrong_qrcode = 0x7f14229f;

    public static int thing_simple_confirm_title = 0x7f1423ab;

    public static int thing_splash_skip_ad = 0x7f14242b;

    public static int timeout = 0x7f1424db;

    public static int unbind = 0x7f1425c4;

    public static int vo_close = 0x7f142645;

    public static int vo_pairing_device_edit = 0x7f14266f;

    public static int wifi_info_fail = 0x7f14270b;

    public static int wired_active_way = 0x7f14271a;

    public static int wireless_active_way = 0x7f14271b;

    private string() {}
  }

  public static final class styleable {
    public static int[] VerticalScrollTextView = {0x7f0407f3, 0x7f0407f4, 0x7f0407f5, 0x7f0407f6, 0x7f0407f7, 0x7f0407f8};

    public static int VerticalScrollTextView_vst_animDuration;

    public static int VerticalScrollTextView_vst_maxLines = 0x00000001;

    public static int VerticalScrollTextView_vst_scrollOrientation = 0x00000002;

    public static int VerticalScrollTextView_vst_sleepTime = 0x00000003;

    public static int VerticalScrollTextView_vst_textColor = 0x00000004;

    public static int VerticalScrollTextView_vst_textSize = 0x00000005;

    private styleable() {}
  }
}
