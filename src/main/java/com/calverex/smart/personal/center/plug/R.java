package com.calverex.smart.personal.center.plug;

public final class R {
  private R() {
  }

  public static final class bool {
    public static int is_protect_support = 2131034169;

    public static int is_support_camera_setting = 2131034181;

    public static int phone_customer_service = 2131034203;

    private bool() {
    }
  }

  public static final class color {
    public static int personal_text_new_service = 2131100938;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_new_ai_menu = 2131231569;

    public static int icon_personal_android_auto = 2131231675;

    public static int icon_personal_android_auto6 = 2131231676;

    public static int icon_personal_gha_device = 2131231677;

    public static int icon_personal_gha_device6 = 2131231678;

    public static int icon_personal_user_medal = 2131231679;

    public static int personal_center_baselist_more = 2131232105;

    public static int personal_center_baselist_more_night = 2131232106;

    public static int personal_center_baselist_text_more = 2131232107;

    public static int personal_icon_camera_module = 2131232114;

    public static int personal_icon_camera_module6 = 2131232115;

    public static int personal_icon_custom = 2131232116;

    public static int personal_icon_custom6 = 2131232117;

    public static int personal_icon_custom_service = 2131232118;

    public static int personal_icon_custom_service6 = 2131232119;

    public static int personal_icon_device_list = 2131232120;

    public static int personal_icon_device_list6 = 2131232121;

    public static int personal_icon_family = 2131232122;

    public static int personal_icon_family6 = 2131232123;

    public static int personal_icon_healthcenter = 2131232124;

    public static int personal_icon_healthcenter6 = 2131232125;

    public static int personal_icon_helpcenter = 2131232126;

    public static int personal_icon_helpcenter6 = 2131232127;

    public static int personal_icon_lighting = 2131232129;

    public static int personal_icon_lighting6 = 2131232130;

    public static int personal_icon_mall = 2131232131;

    public static int personal_icon_mall6 = 2131232132;

    public static int personal_icon_message = 2131232133;

    public static int personal_icon_message6 = 2131232134;

    public static int personal_icon_moreserve = 2131232135;

    public static int personal_icon_moreserve6 = 2131232136;

    public static int personal_icon_outdoor_offline_store = 2131232137;

    public static int personal_icon_outdoor_offline_store6 = 2131232138;

    public static int personal_icon_phone_customer_service = 2131232139;

    public static int personal_icon_phone_customer_service6 = 2131232140;

    public static int personal_icon_protect = 2131232141;

    public static int personal_icon_protect6 = 2131232142;

    public static int personal_icon_third_service = 2131232144;

    public static int personal_icon_third_service6 = 2131232145;

    public static int personal_medal_count_bg = 2131232150;

    public static int personal_no_third_integration_bg = 2131232177;

    public static int personal_serivce_discounts_bg = 2131232181;

    public static int personal_user_icon_default = 2131232198;

    public static int thing_tabbar_profile_normal = 2131232634;

    public static int thing_tabbar_profile_select = 2131232635;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_bar_layout = 2131361871;

    public static int avatar_frame = 2131362051;

    public static int badge = 2131362053;

    public static int badge_container_setting = 2131362056;

    public static int container = 2131362425;

    public static int content = 2131362428;

    public static int head_pic = 2131363037;

    public static int iv_arrow = 2131363245;

    public static int iv_avatar = 2131363255;

    public static int iv_background = 2131363258;

    public static int iv_head_icon = 2131363317;

    public static int iv_icon = 2131363319;

    public static int iv_menu_ai = 2131363351;

    public static int iv_menu_left_1 = 2131363357;

    public static int iv_menu_left_2 = 2131363358;

    public static int layout_third_multipart = 2131363526;

    public static int layout_third_single = 2131363527;

    public static int layout_third_title = 2131363528;

    public static int layout_third_title_stub = 2131363529;

    public static int ll_medal_count = 2131363663;

    public static int ll_medal_icon = 2131363664;

    public static int medal_first = 2131363823;

    public static int medal_second = 2131363824;

    public static int medal_third = 2131363825;

    public static int personal_info_card = 2131364256;

    public static int personal_info_card_view_stub = 2131364257;

    public static int profile_view_stub = 2131364317;

    public static int recycler_view = 2131364377;

    public static int rv_menu = 2131364679;

    public static int start_guide = 2131364970;

    public static int thing_archer_view_holder_id = 2131365091;

    public static int thing_archer_view_holder_more_service_id = 2131365092;

    public static int thing_archer_view_margin_bottom = 2131365093;

    public static int thing_archer_view_margin_end = 2131365094;

    public static int thing_archer_view_margin_start = 2131365095;

    public static int thing_archer_view_margin_top = 2131365096;

    public static int thing_archer_view_radius_bottom = 2131365097;

    public static int thing_archer_view_radius_top = 2131365098;

    public static int third_single = 2131365138;

    public static int third_single_stub = 2131365139;

    public static int toolbar_left_title = 2131365182;

    public static int toolbar_top_view = 2131365186;

    public static int tv_cancel = 2131365448;

    public static int tv_icon = 2131365616;

    public static int tv_medal_count = 2131365665;

    public static int tv_menu_scan = 2131365674;

    public static int tv_menu_setting = 2131365675;

    public static int tv_mobile = 2131365697;

    public static int tv_more_service_title = 2131365700;

    public static int tv_name = 2131365709;

    public static int tv_nickname = 2131365715;

    public static int tv_right_color = 2131365807;

    private id() {
    }
  }

  public static final class layout {
    public static int personal_center_fragment = 2131559396;

    public static int personal_center_mini_widgets = 2131559397;

    public static int personal_center_toolbar = 2131559398;

    public static int personal_center_toolbar_ai = 2131559399;

    public static int personal_center_toolbar_scan = 2131559400;

    public static int personal_center_toolbar_setting = 2131559401;

    public static int personal_info_card_view = 2131559416;

    public static int personal_info_card_view6 = 2131559417;

    public static int personal_item_advertising = 2131559418;

    public static int personal_item_head = 2131559421;

    public static int personal_item_info_head = 2131559422;

    public static int personal_item_tab_cell = 2131559444;

    public static int personal_item_third_service = 2131559445;

    public static int personal_item_third_service_multi = 2131559446;

    public static int personal_item_third_service_single = 2131559447;

    public static int personal_profile_view = 2131559453;

    public static int personal_profile_view6 = 2131559454;

    public static int personal_third_party_multi_item_view = 2131559461;

    public static int personal_third_party_multi_item_view6 = 2131559462;

    public static int personal_third_party_single_item_view = 2131559463;

    public static int personal_third_party_single_item_view6 = 2131559464;

    public static int personal_third_party_view = 2131559465;

    public static int personal_third_party_view6 = 2131559466;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 2132017802;

    public static int auto_test_about_back = 2132017906;

    public static int auto_test_about_privacy = 2132017907;

    public static int auto_test_about_service = 2132017908;

    public static int auto_test_about_version = 2132017909;

    public static int auto_test_about_website = 2132017910;

    public static int auto_test_add_auto = 2132017911;

    public static int auto_test_add_cancel = 2132017912;

    public static int auto_test_add_scene = 2132017920;

    public static int auto_test_addfamily_account = 2132017924;

    public static int auto_test_addfamily_back = 2132017925;

    public static int auto_test_addfamily_name = 2132017927;

    public static int auto_test_addfamily_portrait = 2132017928;

    public static int auto_test_addfamily_save = 2132017929;

    public static int auto_test_addfamily_setadmin = 2132017933;

    public static int auto_test_addroom_back = 2132017935;

    public static int auto_test_addroom_list = 2132017937;

    public static int auto_test_addroom_name = 2132017938;

    public static int auto_test_addroom_save = 2132017939;

    public static int auto_test_addshare_account = 2132017941;

    public static int auto_test_addshare_button = 2132017942;

    public static int auto_test_addshare_complete = 2132017943;

    public static int auto_test_addshare_country = 2132017944;

    public static int auto_test_addshare_list = 2132017945;

    public static int auto_test_addshare_share = 2132017946;

    public static int auto_test_autosort_back = 2132017951;

    public static int auto_test_autosort_list = 2132017952;

    public static int auto_test_autosort_save = 2132017953;

    public static int auto_test_blockup_back = 2132017955;

    public static int auto_test_blockup_confirm = 2132017956;

    public static int auto_test_center_account = 2132017960;

    public static int auto_test_center_blockup = 2132017961;

    public static int auto_test_center_blockup_confirm = 2132017962;

    public static int auto_test_center_change_gesture = 2132017963;

    public static int auto_test_center_changepw = 2132017964;

    public static int auto_test_center_gesture = 2132017965;

    public static int auto_test_center_logout = 2132017966;

    public static int auto_test_center_nickname = 2132017967;

    public static int auto_test_center_phone = 2132017968;

    public static int auto_test_center_portrait = 2132017969;

    public static int auto_test_center_site = 2132017970;

    public static int auto_test_center_temp = 2132017971;

    public static int auto_test_center_temp_c = 2132017972;

    public static int auto_test_center_temp_f = 2132017973;

    public static int auto_test_center_timezone = 2132017974;

    public static int auto_test_check_upgrade = 2132017975;

    public static int auto_test_choose_all = 2132017976;

    public static int auto_test_chooseauto_list = 2132017977;

    public static int auto_test_chooseauto_nextstep = 2132017978;

    public static int auto_test_chooseauto_start = 2132017979;

    public static int auto_test_chooseauto_stop = 2132017980;

    public static int auto_test_edit_input = 2132018007;

    public static int auto_test_edit_save = 2132018009;

    public static int auto_test_family_add = 2132018014;

    public static int auto_test_family_list = 2132018016;

    public static int auto_test_familylocate_cancel = 2132018017;

    public static int auto_test_familylocate_confirm = 2132018018;

    public static int auto_test_familyname_set = 2132018019;

    public static int auto_test_familyset_back = 2132018020;

    public static int auto_test_familyset_backnotsave = 2132018021;

    public static int auto_test_familyset_backsave = 2132018022;

    public static int auto_test_familyset_location = 2132018023;

    public static int auto_test_familyset_memberadd = 2132018024;

    public static int auto_test_familyset_memberlist = 2132018025;

    public static int auto_test_familyset_name = 2132018026;

    public static int auto_test_familyset_remove = 2132018027;

    public static int auto_test_familyset_room = 2132018028;

    public static int auto_test_familyset_share = 2132018029;

    public static int auto_test_gesture_password = 2132018036;

    public static int auto_test_gesture_password_button = 2132018037;

    public static int auto_test_gesture_password_open = 2132018038;

    public static int auto_test_homepage_adddevice = 2132018040;

    public static int auto_test_homepage_devicelist = 2132018041;

    public static int auto_test_homepage_emptyadd = 2132018042;

    public static int auto_test_homepage_family = 2132018043;

    public static int auto_test_homepage_familylist = 2132018044;

    public static int auto_test_homepage_familyset = 2132018045;

    public static int auto_test_homepage_room = 2132018048;

    public static int auto_test_homepage_roomedit = 2132018049;

    public static int auto_test_homepage_scene = 2132018050;

    public static int auto_test_homepage_speech = 2132018051;

    public static int auto_test_homepage_weather = 2132018053;

    public static int auto_test_info_add_time = 2132018054;

    public static int auto_test_info_choose_time = 2132018055;

    public static int auto_test_info_device = 2132018056;

    public static int auto_test_info_family = 2132018057;

    public static int auto_test_info_message = 2132018058;

    public static int auto_test_info_no_disturbing = 2132018059;

    public static int auto_test_info_no_disturbing_device = 2132018060;

    public static int auto_test_info_repetition = 2132018061;

    public static int auto_test_info_save = 2132018062;

    public static int auto_test_info_warn = 2132018063;

    public static int auto_test_login_QQ = 2132018070;

    public static int auto_test_login_account = 2132018071;

    public static int auto_test_login_agree = 2132018072;

    public static int auto_test_login_country = 2132018073;

    public static int auto_test_login_forget = 2132018074;

    public static int auto_test_login_login = 2132018075;

    public static int auto_test_login_pw = 2132018076;

    public static int auto_test_login_text = 2132018077;

    public static int auto_test_login_verification = 2132018078;

    public static int auto_test_login_weixin = 2132018079;

    public static int auto_test_me_family = 2132018080;

    public static int auto_test_me_feedback = 2132018081;

    public static int auto_test_me_help = 2132018082;

    public static int auto_test_me_info = 2132018083;

    public static int auto_test_me_more = 2132018084;

    public static int auto_test_me_portrait = 2132018085;

    public static int auto_test_me_problem = 2132018086;

    public static int auto_test_me_scan = 2132018087;

    public static int auto_test_me_set = 2132018088;

    public static int auto_test_message_choose = 2132018097;

    public static int auto_test_message_choose_item = 2132018098;

    public static int auto_test_message_delete = 2132018099;

    public static int auto_test_message_item = 2132018100;

    public static int auto_test_message_list = 2132018101;

    public static int auto_test_message_menu_setting = 2132018102;

    public static int auto_test_message_no_disturbing = 2132018103;

    public static int auto_test_message_push = 2132018104;

    public static int auto_test_message_tag_alarm = 2132018105;

    public static int auto_test_message_tag_family = 2132018106;

    public static int auto_test_message_tag_notify = 2132018107;

    public static int auto_test_message_view_more = 2132018108;

    public static int auto_test_newcreate_create = 2132018112;

    public static int auto_test_newcreate_logout = 2132018113;

    public static int auto_test_news_back = 2132018114;

    public static int auto_test_news_delete = 2132018115;

    public static int auto_test_news_list = 2132018116;

    public static int auto_test_privacy_agree = 2132018120;

    public static int auto_test_privacy_disagree = 2132018121;

    public static int auto_test_register_account = 2132018122;

    public static int auto_test_register_agree = 2132018123;

    public static int auto_test_register_country = 2132018124;

    public static int auto_test_register_text = 2132018125;

    public static int auto_test_register_verification = 2132018126;

    public static int auto_test_repetition_time = 2132018133;

    public static int auto_test_room_add = 2132018134;

    public static int auto_test_room_edit = 2132018135;

    public static int auto_test_room_list = 2132018136;

    public static int auto_test_roomname_set = 2132018138;

    public static int auto_test_roomset_back = 2132018139;

    public static int auto_test_roomset_backnotsave = 2132018140;

    public static int auto_test_roomset_backsave = 2132018141;

    public static int auto_test_roomset_inroom = 2132018142;

    public static int auto_test_roomset_name = 2132018143;

    public static int auto_test_roomset_outroom = 2132018144;

    public static int auto_test_roomset_remove = 2132018145;

    public static int auto_test_roomset_save = 2132018146;

    public static int auto_test_samrt_sceneedit = 2132018148;

    public static int auto_test_samrt_sceneexecute = 2132018149;

    public static int auto_test_samrt_scenelist = 2132018150;

    public static int auto_test_scenesort_back = 2132018153;

    public static int auto_test_scenesort_list = 2132018154;

    public static int auto_test_scenesort_save = 2132018155;

    public static int auto_test_setaction_auto = 2132018174;

    public static int auto_test_setaction_devicelist = 2132018175;

    public static int auto_test_setauto_addcondition = 2132018176;

    public static int auto_test_setauto_adddevice = 2132018177;

    public static int auto_test_setauto_back = 2132018178;

    public static int auto_test_setauto_changecondition = 2132018179;

    public static int auto_test_setauto_editname = 2132018180;

    public static int auto_test_setauto_picture = 2132018181;

    public static int auto_test_setauto_save = 2132018182;

    public static int auto_test_setpw_complete = 2132018183;

    public static int auto_test_setpw_delete = 2132018184;

    public static int auto_test_setpw_display = 2132018185;

    public static int auto_test_setpw_pw = 2132018186;

    public static int auto_test_setpw_text = 2132018187;

    public static int auto_test_setscene_adddevice = 2132018188;

    public static int auto_test_setscene_back = 2132018189;

    public static int auto_test_setscene_cover = 2132018190;

    public static int auto_test_setscene_editname = 2132018191;

    public static int auto_test_setscene_homepage = 2132018192;

    public static int auto_test_setscene_picture = 2132018193;

    public static int auto_test_setscene_save = 2132018194;

    public static int auto_test_setting_about = 2132018195;

    public static int auto_test_setting_clear = 2132018196;

    public static int auto_test_setting_pad_switch = 2132018197;

    public static int auto_test_smart_autohide = 2132018200;

    public static int auto_test_smart_autolist = 2132018201;

    public static int auto_test_smart_edit = 2132018202;

    public static int auto_test_smart_edit_auto = 2132018203;

    public static int auto_test_smart_edit_scene = 2132018204;

    public static int auto_test_smart_emptyadd = 2132018205;

    public static int auto_test_smart_scenehide = 2132018206;

    public static int auto_test_start_login = 2132018207;

    public static int auto_test_start_register = 2132018208;

    public static int auto_test_tab_home = 2132018212;

    public static int auto_test_tab_me = 2132018213;

    public static int auto_test_tab_smart = 2132018215;

    public static int auto_test_temerature_C = 2132018216;

    public static int auto_test_temerature_F = 2132018217;

    public static int auto_test_temerature_cancel = 2132018218;

    public static int auto_test_temporary_exit = 2132018219;

    public static int auto_test_timezone_list = 2132018226;

    public static int auto_test_timezone_search = 2132018227;

    public static int auto_test_toolbar_menu = 2132018228;

    public static int auto_test_user_info = 2132018231;

    public static int auto_test_verification_enter = 2132018232;

    public static int auto_test_verification_text = 2132018233;

    public static int car_upgrade_android_version = 2132018428;

    public static int click_bind_email = 2132018495;

    public static int click_set_neekname = 2132018500;

    public static int help_center = 2132019657;

    public static int hs_security_modes = 2132020203;

    public static int ipc_camera_module_setting = 2132020531;

    public static int ipc_phone_service_description = 2132021157;

    public static int lightingSpaceInfo_setting = 2132021834;

    public static int message_center_execute_fail = 2132022277;

    public static int more_service_recommand_service = 2132022474;

    public static int more_service_thirdparty_service = 2132022475;

    public static int personal_profile_medal_count = 2132022934;

    public static int personal_service_new = 2132022936;

    public static int phone_call_title = 2132022952;

    public static int profile_car_title_android = 2132023066;

    public static int profile_gha_device_title = 2132023079;

    public static int tab_customerservice = 2132023975;

    public static int thing_device_list_entry = 2132024872;

    public static int thing_health_center = 2132025114;

    public static int thing_online_customer_service = 2132025744;

    public static int thing_outdoor_offline_store = 2132025801;

    public static int thing_permission_access_storage = 2132025825;

    public static int thing_permission_intro = 2132025828;

    public static int thing_permission_title = 2132025892;

    public static int thing_personal_access_device = 2132025894;

    public static int thing_personal_access_device_explanation = 2132025895;

    public static int thing_privacy_permission_audio = 2132025922;

    public static int thing_privacy_permission_audio_tips = 2132025923;

    public static int thing_privacy_permission_location = 2132025924;

    public static int thing_privacy_permission_location_tips = 2132025925;

    public static int thing_privacy_permission_photo = 2132025926;

    public static int thing_privacy_permission_photo_tips = 2132025927;

    public static int thing_privacy_permission_state_on = 2132025929;

    public static int thing_privacy_permission_state_set = 2132025930;

    public static int thing_privacy_permission_video = 2132025931;

    public static int thing_privacy_permission_video_tips = 2132025932;

    public static int thing_profile_myorder = 2132025937;

    public static int user_center_item_list = 2132026853;

    public static int user_center_service_hall = 2132026854;

    public static int user_complete_info = 2132026855;

    public static int user_exit_experience = 2132026868;

    private string() {
    }
  }
}
