package com.calverex.smart.control;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int color_22242C = 2131099826;

    public static int color_2374CC = 2131099827;

    public static int color_A2A3AA = 2131099846;

    public static int color_F8F8F8 = 2131099850;

    public static int dd = 2131099901;

    public static int panel_empty_text_color = 2131100908;

    public static int panel_line = 2131100909;

    public static int panel_menu_text_color = 2131100910;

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

    public static int thing_theme_color_b6_alpha_50 = 2131101404;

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

    public static int thing_theme_color_m4_n1 = 2131101620;

    public static int thing_theme_color_m4_n2 = 2131101621;

    public static int thing_theme_color_m4_n3 = 2131101622;

    public static int thing_theme_color_m4_n4 = 2131101623;

    public static int thing_theme_color_m4_n5 = 2131101624;

    public static int thing_theme_color_m4_n6 = 2131101625;

    public static int thing_theme_color_m4_n7 = 2131101626;

    public static int thing_theme_color_m4_n8 = 2131101627;
  }

  public static final class drawable {
    private drawable() {}

    public static int control_add_device_icon = 2131231147;

    public static int control_card_bg = 2131231148;

    public static int control_card_notice_bg = 2131231149;

    public static int control_circle_shape = 2131231150;

    public static int control_empty_add_device = 2131231151;

    public static int control_selected = 2131231152;

    public static int control_switch_edit = 2131231153;

    public static int multi_control_switch = 2131231906;

    public static int panel_add_device = 2131232014;

    public static int panel_btn_add_share_none_bg = 2131232019;

    public static int panel_card_bg = 2131232021;

    public static int panel_checkbox_choose = 2131232029;

    public static int panel_condition_tip_bg = 2131232032;

    public static int panel_device_icon = 2131232035;

    public static int panel_group_un_select = 2131232045;

    public static int panel_link_empty = 2131232053;

    public static int panel_link_icon = 2131232054;

    public static int panel_link_setting_bg = 2131232055;

    public static int panel_list_divider = 2131232056;

    public static int panel_multi_link_edit_icon = 2131232059;

    public static int panel_multi_link_gradient = 2131232060;

    public static int panel_multi_link_sl = 2131232061;

    public static int panel_selected_no = 2131232071;

    public static int panel_selected_unable = 2131232072;

    public static int panel_selected_yes = 2131232073;

    public static int panel_shape_add_red = 2131232075;

    public static int panel_shape_click = 2131232077;

    public static int panel_shape_delete_red = 2131232078;

    public static int panel_shape_unclick = 2131232079;

    public static int panel_switch_button_back_color = 2131232087;

    public static int panel_switch_checked_false = 2131232088;

    public static int panel_switch_checked_true = 2131232089;

    public static int panel_switch_device_default_icon = 2131232090;

    public static int panel_sync_selected = 2131232091;

    public static int panel_sync_unselected = 2131232092;

    public static int scene_condition_default = 2131232294;

    public static int scene_shape_delete_red = 2131232424;

    public static int shape_control_add_device = 2131232465;

    public static int switch_1_1 = 2131232509;

    public static int switch_2_1 = 2131232510;

    public static int switch_2_2 = 2131232511;

    public static int switch_3_1 = 2131232512;

    public static int switch_3_2 = 2131232513;

    public static int switch_3_3 = 2131232514;

    public static int switch_4_1 = 2131232515;

    public static int switch_4_2 = 2131232516;

    public static int switch_4_3 = 2131232517;

    public static int switch_4_4 = 2131232518;

    public static int switch_5_1 = 2131232519;

    public static int switch_5_2 = 2131232520;

    public static int switch_5_3 = 2131232521;

    public static int switch_5_4 = 2131232522;

    public static int switch_5_5 = 2131232523;

    public static int switch_6_1 = 2131232524;

    public static int switch_6_2 = 2131232525;

    public static int switch_6_3 = 2131232526;

    public static int switch_6_4 = 2131232527;

    public static int switch_6_5 = 2131232528;

    public static int switch_6_6 = 2131232529;

    public static int thing_list_empty = 2131232619;
  }

  public static final class id {
    private id() {}

    public static int action_bar_layout = 2131361871;

    public static int action_done = 2131361893;

    public static int btn_choose_dev = 2131362192;

    public static int button_link_switch = 2131362231;

    public static int cb_choose_dev = 2131362289;

    public static int cl_content = 2131362366;

    public static int condition_list = 2131362414;

    public static int empty_view = 2131362674;

    public static int fl_main_content = 2131362882;

    public static int imageView = 2131363092;

    public static int iv_add = 2131363241;

    public static int iv_add_link_device = 2131363242;

    public static int iv_arrow = 2131363245;

    public static int iv_check = 2131363267;

    public static int iv_dev_icon = 2131363286;

    public static int iv_empty = 2131363301;

    public static int iv_icon = 2131363319;

    public static int iv_item_arrow = 2131363324;

    public static int iv_link_empty_icon = 2131363336;

    public static int iv_link_icon = 2131363337;

    public static int iv_panel_menu_arrow = 2131363386;

    public static int iv_panel_multi_switch_iv = 2131363387;

    public static int line = 2131363556;

    public static int ll_content = 2131363618;

    public static int ll_device_list = 2131363622;

    public static int ll_empty_list = 2131363629;

    public static int ll_panel_content = 2131363682;

    public static int ll_switch = 2131363713;

    public static int ls_link_dev = 2131363766;

    public static int ls_main_dev = 2131363767;

    public static int panel_choose_switch = 2131364138;

    public static int panel_current_switch_item = 2131364140;

    public static int rl_item = 2131364480;

    public static int rl_link_empty = 2131364485;

    public static int rl_panel_choose_switch_rl = 2131364507;

    public static int rl_panel_device_switch = 2131364508;

    public static int rvList = 2131364624;

    public static int rv_dev_list = 2131364654;

    public static int rv_link_list = 2131364674;

    public static int rv_ry_devices = 2131364706;

    public static int sd_dev_icon = 2131364789;

    public static int sdv_device = 2131364796;

    public static int space_line = 2131364945;

    public static int switch_open_link = 2131365028;

    public static int toolbar_top_view = 2131365186;

    public static int tvDelete = 2131365243;

    public static int tvText = 2131365377;

    public static int tvTitle = 2131365384;

    public static int tv_btn_add_link = 2131365446;

    public static int tv_cancel = 2131365448;

    public static int tv_cancel_tips = 2131365449;

    public static int tv_clear_choose = 2131365459;

    public static int tv_condition_tip = 2131365468;

    public static int tv_control_device_name = 2131365481;

    public static int tv_control_group_name = 2131365482;

    public static int tv_control_room_name = 2131365484;

    public static int tv_control_switch_name = 2131365485;

    public static int tv_dev_name = 2131365517;

    public static int tv_dev_room = 2131365518;

    public static int tv_device_notice = 2131365530;

    public static int tv_dpName = 2131365544;

    public static int tv_info = 2131365622;

    public static int tv_menu_title = 2131365677;

    public static int tv_name = 2131365709;

    public static int tv_panel_device_name = 2131365748;

    public static int tv_panel_menu_list_info = 2131365750;

    public static int tv_panel_menu_list_title = 2131365751;

    public static int tv_panel_multi_switch_tv = 2131365752;

    public static int tv_panel_switch_name = 2131365753;

    public static int tv_panel_switch_name1 = 2131365754;

    public static int tv_smart_panel_multi_link_name = 2131365879;

    public static int tv_subtitle = 2131365899;

    public static int tv_textView = 2131365912;

    public static int tv_title = 2131365926;

    public static int v_title_down_line = 2131366040;

    public static int viewpager = 2131366107;

    public static int vp_panel_choose_switch = 2131366121;
  }

  public static final class layout {
    private layout() {}

    public static int activity_dev_multi_link2 = 2131558556;

    public static int control_dev_add_item = 2131558748;

    public static int control_dev_switch_item = 2131558749;

    public static int control_device_list_empty = 2131558750;

    public static int control_device_list_item = 2131558751;

    public static int fragment_panel_multi_item = 2131558983;

    public static int fragment_panel_multi_item2 = 2131558984;

    public static int layout_panel_smart_device_switch = 2131559141;

    public static int panel_activity_choose_link = 2131559316;

    public static int panel_activity_dev_link = 2131559318;

    public static int panel_activity_dev_multi_link = 2131559319;

    public static int panel_activity_dev_multi_smart = 2131559320;

    public static int panel_activity_dev_sync_control = 2131559321;

    public static int panel_activity_family_dev_list = 2131559322;

    public static int panel_activity_smart_device = 2131559327;

    public static int panel_dev_sync_control_dev_item = 2131559330;

    public static int panel_dev_sync_control_item_header = 2131559331;

    public static int panel_dev_sync_control_list_item = 2131559332;

    public static int panel_link_list_header = 2131559339;

    public static int panel_link_list_item = 2131559340;

    public static int panel_link_setting_item = 2131559341;

    public static int panel_multi_switch_item = 2131559346;

    public static int panel_recycle_switch_item = 2131559350;

    public static int panel_recycle_switch_title = 2131559351;

    public static int panel_recycler_switch_item_dev_menu = 2131559353;

    public static int panel_sync_control_toolbar = 2131559358;
  }

  public static final class menu {
    private menu() {}

    public static int toolbar_top_save_done = 2131689498;
  }

  public static final class string {
    private string() {}

    public static int add_link = 2132017485;

    public static int app_name = 2132017802;

    public static int appbar_scrolling_view_behavior = 2132017841;

    public static int auto_test_add_device = 2132017913;

    public static int auto_test_add_link = 2132017918;

    public static int auto_test_device_switch_info = 2132017989;

    public static int auto_test_edit_muti_link_name = 2132018008;

    public static int auto_test_link_dev_list = 2132018066;

    public static int auto_test_linked_device = 2132018067;

    public static int auto_test_menu_save = 2132018096;

    public static int auto_test_open_link = 2132018118;

    public static int auto_test_schedule_state = 2132018161;

    public static int auto_test_setaction_devicelist = 2132018175;

    public static int choose_link = 2132018483;

    public static int dev_link = 2132018777;

    public static int dev_main = 2132018778;

    public static int group_save_success = 2132019588;

    public static int link_cancel = 2132021867;

    public static int link_device_empty = 2132021869;

    public static int link_empty_tip = 2132021870;

    public static int link_limit = 2132021871;

    public static int link_main = 2132021872;

    public static int link_save_empty = 2132021873;

    public static int link_switch_empty = 2132021874;

    public static int menu_title_link = 2132022267;

    public static int not_link = 2132022674;

    public static int thing_click_bind_gateway = 2132024671;

    public static int thing_control_add_device = 2132024704;

    public static int thing_control_add_device_error_incompatible_dp_type = 2132024705;

    public static int thing_control_add_fail = 2132024706;

    public static int thing_control_add_success = 2132024707;

    public static int thing_control_dev_gateway_unavailable = 2132024708;

    public static int thing_control_dev_in_control_group = 2132024709;

    public static int thing_control_dev_need_bind_to_gateway = 2132024710;

    public static int thing_control_group_dev_not_work = 2132024712;

    public static int thing_control_need_bind_to_gateway = 2132024713;

    public static int thing_control_need_to_bind = 2132024714;

    public static int thing_control_no_switch = 2132024715;

    public static int thing_control_sum = 2132024721;

    public static int thing_control_switch = 2132024722;

    public static int thing_control_unavailable_gateway = 2132024723;

    public static int thing_device_add_link_device_tip = 2132024798;

    public static int thing_device_bind_add_associated = 2132024801;

    public static int thing_device_bind_auto_error = 2132024802;

    public static int thing_device_bind_key = 2132024803;

    public static int thing_device_bind_max_device_count_error = 2132024804;

    public static int thing_device_bind_multi_control = 2132024805;

    public static int thing_device_bind_multi_control_group = 2132024806;

    public static int thing_device_bind_multi_control_group_name = 2132024807;

    public static int thing_device_bind_open_associated = 2132024809;

    public static int thing_device_bind_select_smart_device = 2132024810;

    public static int thing_device_bind_set_auto = 2132024811;

    public static int thing_device_bind_set_multi_control = 2132024812;

    public static int thing_device_bind_status_disable = 2132024813;

    public static int thing_device_bind_status_enable = 2132024814;

    public static int thing_device_mutil_name_limit = 2132024874;

    public static int thing_device_name_not_empty = 2132024876;

    public static int thing_gateway_add_device_error_not_in_white_list = 2132025052;

    public static int thing_gateway_add_device_error_not_is_running = 2132025053;

    public static int thing_gateway_add_device_error_timeout = 2132025054;

    public static int thing_gateway_add_device_error_unknown = 2132025055;

    public static int thing_gateway_add_device_error_wrong_param = 2132025056;

    public static int thing_sync_control_choose_clear = 2132026424;

    public static int thing_sync_control_choose_error_tips = 2132026425;

    public static int thing_sync_control_choose_tips = 2132026426;

    public static int thing_sync_control_empty = 2132026428;

    public static int thing_sync_control_empty_tips = 2132026429;

    public static int thing_sync_exit_tip = 2132026432;
  }

  public static final class style {
    private style() {}

    public static int CheckBoxStyle = 2132083013;
  }
}
