package com.calverex.smart.sharedevice;

public final class R {
   private R() {}

   public static final class anim {
      public static int sharedevice_slide_from_bottom = 2130772117;
      public static int sharedevice_slide_to_top = 2130772118;

      private anim() {}
   }

   public static final class attr {
      public static int maxHeight = 2130969692;
      public static int maxWidth = 2130969699;

      private attr() {}
   }

   public static final class color {
      public static int sharedevice_device_share_bkg = 2131101047;
      public static int sharedevice_to_contact_person_edit_bg = 2131101048;

      private color() {}
   }

   public static final class drawable {
      public static int beta_bg = 2131230924;
      public static int device_icon = 2131231176;
      public static int ic_launcher = 2131231533;
      public static int icon_accont_more = 2131231632;
      public static int icon_app_logo_default = 2131231635;
      public static int icon_matter = 2131231666;
      public static int icon_matter_connect = 2131231667;
      public static int icon_matter_unconnect = 2131231668;
      public static int icon_share_manager = 2131231699;
      public static int icon_sharedevice_more = 2131231700;
      public static int icon_shortcode = 2131231701;
      public static int matter_icon = 2131231790;
      public static int new_item_bg = 2131231956;
      public static int ota_icon_error_tip = 2131231999;
      public static int personal_user_icon_default = 2131232198;
      public static int sharedevice_btn_add_group_share_none_bg = 2131232477;
      public static int sharedevice_btn_add_share_none_bg = 2131232478;
      public static int sharedevice_btn_add_share_not_support_bg = 2131232479;
      public static int sharedevice_btn_receive_share_selector = 2131232480;
      public static int sharedevice_contacts_phone = 2131232481;
      public static int sharedevice_dev_share_detail_bg = 2131232482;
      public static int sharedevice_edit_add_contact_person_bg = 2131232483;
      public static int sharedevice_list_empty = 2131232484;
      public static int sharedevice_matter_warning_bg = 2131232485;
      public static int sharedevice_recycler_divider = 2131232486;
      public static int sharedevice_right_arrow = 2131232487;
      public static int sharedevice_rounded_corners = 2131232488;
      public static int sharedevice_selected = 2131232489;
      public static int sharedevice_shape_delete_red = 2131232490;
      public static int sharedevice_shape_not_support_share_down = 2131232491;
      public static int sharedevice_shape_not_support_share_up = 2131232492;
      public static int sharedevice_unselected = 2131232493;
      public static int thing_list_empty = 2131232619;
      public static int uispecs_svg_checked = 2131232811;
      public static int uispecs_svg_unchecked = 2131232814;

      private drawable() {}
   }

   public static final class id {
      public static int action_bar_layout = 2131361871;
      public static int action_commit = 2131361881;
      public static int action_goto_family = 2131361903;
      public static int add_button = 2131361966;
      public static int add_device_button = 2131361967;
      public static int bt_copy = 2131362104;
      public static int btn_add_share = 2131362188;
      public static int cb_valid_date = 2131362294;
      public static int cb_valid_forever = 2131362295;
      public static int checkbox = 2131362345;
      public static int cl_share_device = 2131362380;
      public static int cl_via_matter = 2131362386;
      public static int contact_person_tip = 2131362424;
      public static int copy_code_dialog = 2131362439;
      public static int country_name = 2131362450;
      public static int country_name_hint = 2131362451;
      public static int datePicker = 2131362469;
      public static int device_invitation_default_dialog_accept = 2131362544;
      public static int device_invitation_default_dialog_cancel = 2131362545;
      public static int device_invitation_default_dialog_dev_logo = 2131362546;
      public static int device_invitation_default_dialog_sharer = 2131362547;
      public static int device_invitation_dialog_accept = 2131362548;
      public static int device_invitation_dialog_cancel = 2131362549;
      public static int device_invitation_dialog_dev_logo = 2131362550;
      public static int device_invitation_dialog_dev_name = 2131362551;
      public static int device_invitation_dialog_sharer = 2131362552;
      public static int device_share_des_content = 2131362556;
      public static int device_share_info = 2131362557;
      public static int device_share_tips = 2131362558;
      public static int et_person_num = 2131362739;
      public static int has_shared = 2131363035;
      public static int item_matter_share = 2131363193;
      public static int item_share_manager = 2131363194;
      public static int item_share_type = 2131363195;
      public static int iv_activate = 2131363240;
      public static int iv_app_logo = 2131363244;
      public static int iv_bg = 2131363259;
      public static int iv_close = 2131363277;
      public static int iv_device = 2131363287;
      public static int iv_device_share_arrow = 2131363293;
      public static int iv_devs_icon = 2131363295;
      public static int iv_head_icon = 2131363317;
      public static int iv_logo = 2131363344;
      public static int iv_matter = 2131363348;
      public static int iv_menu_election_gateway = 2131363352;
      public static int iv_menu_energy = 2131363353;
      public static int iv_menu_first = 2131363354;
      public static int iv_menu_ipc = 2131363355;
      public static int iv_menu_left_1 = 2131363357;
      public static int iv_menu_left_2 = 2131363358;
      public static int iv_menu_placeholder = 2131363360;
      public static int iv_menu_second = 2131363362;
      public static int iv_menu_security = 2131363363;
      public static int iv_right = 2131363408;
      public static int iv_share_dev = 2131363437;
      public static int iv_share_devs_icon = 2131363438;
      public static int iv_share_logo = 2131363439;
      public static int iv_share_type_icon = 2131363440;
      public static int iv_shared_empty = 2131363441;
      public static int layout_matter_share = 2131363512;
      public static int layout_menu_sub_title_edit = 2131363513;
      public static int layout_share_manager = 2131363524;
      public static int layout_user_shareform = 2131363532;
      public static int line = 2131363556;
      public static int list = 2131363567;
      public static int ll_confirm_content = 2131363613;
      public static int ll_content = 2131363618;
      public static int ll_matter_desc = 2131363660;
      public static int ll_matter_share = 2131363661;
      public static int ll_not_share_content = 2131363673;
      public static int ll_permission_setting = 2131363685;
      public static int ll_right_tip = 2131363695;
      public static int ll_root = 2131363697;
      public static int ll_shared_empty = 2131363707;
      public static int ll_sharedevice_share_to_googlehome = 2131363708;
      public static int ll_sheet = 2131363709;
      public static int ll_time = 2131363717;
      public static int ll_user_info = 2131363729;
      public static int ll_valid = 2131363730;
      public static int ll_valid_forever = 2131363731;
      public static int main_content = 2131363789;
      public static int matter_warning_desc = 2131363819;
      public static int matter_warning_icon = 2131363820;
      public static int name = 2131363982;
      public static int no_device_to_share = 2131364032;
      public static int no_shared = 2131364033;
      public static int page_container = 2131364126;
      public static int pager = 2131364129;
      public static int pager_sliding_tab = 2131364131;
      public static int phone = 2131364261;
      public static int query_contacts = 2131364330;
      public static int received_list = 2131364353;
      public static int received_swipe_layout = 2131364354;
      public static int recycler_dev_share_users = 2131364369;
      public static int recycler_shared_device_list = 2131364374;
      public static int rl_ble_wifi_tip = 2131364455;
      public static int rl_content = 2131364464;
      public static int rl_date_pick = 2131364466;
      public static int rl_gateway = 2131364476;
      public static int rl_item = 2131364480;
      public static int rl_matter_warning_tip = 2131364490;
      public static int rl_menu_item = 2131364494;
      public static int rl_more_personal = 2131364498;
      public static int rl_shared_app_root = 2131364532;
      public static int rl_valid_date = 2131364547;
      public static int rv_contact_person = 2131364649;
      public static int rv_not_support_share_dev_list = 2131364686;
      public static int rv_recycler_device = 2131364697;
      public static int rv_share_type = 2131364716;
      public static int sb_share_dev = 2131364736;
      public static int shared_desc = 2131364909;
      public static int smrv = 2131364933;
      public static int swipe_container = 2131365014;
      public static int swipe_layout_container = 2131365016;
      public static int swipe_load_more_footer = 2131365018;
      public static int swipe_target = 2131365022;
      public static int tabs = 2131365038;
      public static int textView2 = 2131365068;
      public static int textView_split = 2131365069;
      public static int toolbar_left_title = 2131365182;
      public static int toolbar_pb = 2131365184;
      public static int toolbar_title = 2131365185;
      public static int toolbar_top_view = 2131365186;
      public static int top_bar = 2131365193;
      public static int top_des = 2131365194;
      public static int tv_app_name = 2131365432;
      public static int tv_cancel = 2131365448;
      public static int tv_check_content = 2131365452;
      public static int tv_confirm = 2131365477;
      public static int tv_dev_user_empty_tip = 2131365520;
      public static int tv_device_name = 2131365526;
      public static int tv_device_position = 2131365531;
      public static int tv_device_share_share_to_googlehome_desc = 2131365534;
      public static int tv_device_share_share_to_googlehome_title = 2131365535;
      public static int tv_device_state = 2131365536;
      public static int tv_devs_name = 2131365538;
      public static int tv_devs_name_bak = 2131365539;
      public static int tv_devs_room = 2131365540;
      public static int tv_finish = 2131365585;
      public static int tv_help = 2131365601;
      public static int tv_menu_sub_title = 2131365676;
      public static int tv_menu_title = 2131365677;
      public static int tv_no_share_othermethods = 2131365720;
      public static int tv_no_share_othermethods_tip = 2131365721;
      public static int tv_none_content = 2131365724;
      public static int tv_none_image = 2131365725;
      public static int tv_not_content = 2131365726;
      public static int tv_not_support_title = 2131365728;
      public static int tv_phone_number = 2131365759;
      public static int tv_remove_share = 2131365800;
      public static int tv_right_color = 2131365807;
      public static int tv_select_tips = 2131365853;
      public static int tv_share_count = 2131365860;
      public static int tv_share_dev_name = 2131365861;
      public static int tv_share_dev_room = 2131365862;
      public static int tv_share_devs_name = 2131365863;
      public static int tv_share_devs_room = 2131365864;
      public static int tv_share_fail_tip = 2131365865;
      public static int tv_share_invalid_tip = 2131365866;
      public static int tv_share_list_tip = 2131365867;
      public static int tv_share_name = 2131365868;
      public static int tv_shared_empty = 2131365869;
      public static int tv_shared_manager_desc = 2131365870;
      public static int tv_sub_menu_more = 2131365896;
      public static int tv_unit = 2131365940;
      public static int tv_user_name = 2131365949;
      public static int tv_username = 2131365951;
      public static int tv_valid = 2131365952;
      public static int tv_valid_date = 2131365953;
      public static int user_info = 2131366009;
      public static int user_name = 2131366012;
      public static int user_name_hint = 2131366013;
      public static int user_share_oren_title = 2131366015;
      public static int user_share_remark = 2131366016;
      public static int user_shared_devices_title = 2131366017;
      public static int v_line = 2131366032;
      public static int v_line2 = 2131366033;
      public static int v_title_down_line = 2131366040;
      public static int view_pager = 2131366083;
      public static int viewpager = 2131366107;

      private id() {}
   }

   public static final class layout {
      public static int activity_add_share_main = 2131558527;
      public static int activity_share_device_manager = 2131558618;
      public static int menu_item_matter_share = 2131559184;
      public static int menu_item_personal_share = 2131559185;
      public static int menu_item_share_empty = 2131559186;
      public static int menu_item_share_to_google_home = 2131559187;
      public static int menu_item_text_sub_clicked = 2131559188;
      public static int menu_item_text_sub_title_edit = 2131559189;
      public static int new_copy_code_dialog = 2131559267;
      public static int new_matter_share_item = 2131559268;
      public static int new_share_manager_item = 2131559269;
      public static int new_share_type_icon = 2131559270;
      public static int new_share_type_list_item = 2131559271;
      public static int shared_toolbar_top_view = 2131559585;
      public static int sharedevice_activity_add_new_person_share = 2131559586;
      public static int sharedevice_activity_add_share_devices = 2131559587;
      public static int sharedevice_activity_add_share_main = 2131559588;
      public static int sharedevice_activity_applink_dispatch_layout = 2131559589;
      public static int sharedevice_activity_dev_share_detail = 2131559590;
      public static int sharedevice_activity_dev_share_edit = 2131559591;
      public static int sharedevice_activity_group_share_edit = 2131559592;
      public static int sharedevice_activity_matter_share_detail = 2131559593;
      public static int sharedevice_activity_not_spport_share_device = 2131559594;
      public static int sharedevice_activity_not_support_share_help = 2131559595;
      public static int sharedevice_activity_share_sub_device = 2131559596;
      public static int sharedevice_activity_shared = 2131559597;
      public static int sharedevice_activity_user_share_detail = 2131559598;
      public static int sharedevice_dialog_invitation_default_layout = 2131559599;
      public static int sharedevice_dialog_invitation_layout = 2131559600;
      public static int sharedevice_fragment_shared_received = 2131559601;
      public static int sharedevice_fragment_shared_sent = 2131559602;
      public static int sharedevice_layout_dev_share_detail = 2131559603;
      public static int sharedevice_layout_share_family_dev_list = 2131559604;
      public static int sharedevice_recycle_choose_contact_person = 2131559605;
      public static int sharedevice_recycle_item_contact = 2131559606;
      public static int sharedevice_recycle_item_contact_person_info = 2131559607;
      public static int sharedevice_recycle_item_dev_share_edit = 2131559608;
      public static int sharedevice_recycle_item_dev_shared = 2131559609;
      public static int sharedevice_recycle_item_device_share = 2131559610;
      public static int sharedevice_recycle_item_group_share_edit = 2131559611;
      public static int sharedevice_recycle_item_matter_dev_shared = 2131559612;
      public static int sharedevice_recycle_item_share_by_app = 2131559613;
      public static int sharedevice_recycler_not_support_share_list = 2131559614;
      public static int sharedevice_select_item_layout = 2131559615;
      public static int sharedevice_shared_manager_layout = 2131559616;
      public static int sharedevice_shared_sent_item = 2131559617;

      private layout() {}
   }

   public static final class menu {
      public static int sharedevice_toolbar_stencil_config = 2131689494;

      private menu() {}
   }

   public static final class string {
      public static int account_not_empty = 2132017321;
      public static int action_more = 2132017406;
      public static int add = 2132017476;
      public static int app_name = 2132017802;
      public static int auto_test_addshare_account = 2132017941;
      public static int auto_test_addshare_button = 2132017942;
      public static int auto_test_addshare_country = 2132017944;
      public static int auto_test_addshare_list = 2132017945;
      public static int auto_test_share_list = 2132018198;
      public static int auto_test_toolbar_menu = 2132018228;
      public static int cancel = 2132018397;
      public static int complete_submit = 2132018598;
      public static int contact = 2132018728;
      public static int cross_server_device_share_tip = 2132018743;
      public static int delete_member_tips = 2132018775;
      public static int delete_share_contacts = 2132018776;
      public static int device_share = 2132018892;
      public static int device_share_des = 2132018911;
      public static int device_share_manager = 2132018945;
      public static int device_share_note_title = 2132018968;
      public static int device_share_tab_note = 2132018981;
      public static int device_share_thing_account = 2132018982;
      public static int device_share_to_account_tips = 2132018984;
      public static int device_share_total_count = 2132018985;
      public static int device_share_url_available_times = 2132018986;
      public static int device_share_url_available_times_unit = 2132018987;
      public static int device_share_with_app_count = 2132018992;
      public static int device_share_with_copy = 2132018993;
      public static int devicelist_nodevice = 2132019016;
      public static int devices_cant_share = 2132019027;
      public static int devices_cant_share_reason = 2132019028;
      public static int devices_share_methods = 2132019029;
      public static int family_menber_name = 2132019363;
      public static int family_setting = 2132019426;
      public static int finish = 2132019452;
      public static int got_it = 2132019547;
      public static int goto_family_make = 2132019548;
      public static int group_add_no_devices_selected = 2132019552;
      public static int head_icon = 2132019648;
      public static int ipc_qrpair_help = 2132021239;
      public static int login_China = 2132021966;
      public static int login_USA = 2132021967;
      public static int login_choose_country = 2132021992;
      public static int menu_title_share = 2132022268;
      public static int my_smart_home = 2132022581;
      public static int new_share = 2132022619;
      public static int not_share_device_to_user = 2132022677;
      public static int number_unshare_device = 2132022690;
      public static int operation_delete = 2132022737;
      public static int personal_add_share = 2132022911;
      public static int personal_add_share_devices = 2132022912;
      public static int personal_device_add = 2132022919;
      public static int personal_device_no_share = 2132022921;
      public static int personal_device_receive_share_delete_tips = 2132022922;
      public static int personal_device_receive_share_note = 2132022923;
      public static int personal_device_receive_share_title = 2132022924;
      public static int personal_device_share = 2132022925;
      public static int personal_devices_user_account = 2132022927;
      public static int save = 2132023443;
      public static int share_add_group = 2132023843;
      public static int share_ble_wifi_group_offline_tip = 2132023845;
      public static int share_methods = 2132023848;
      public static int shared_title = 2132023849;
      public static int thing_add_share_tab1 = 2132024468;
      public static int thing_add_share_tab2 = 2132024470;
      public static int thing_alert_confirm = 2132024508;
      public static int thing_cancel = 2132024659;
      public static int thing_choose_sub_device_with_gateway = 2132024669;
      public static int thing_delete = 2132024784;
      public static int thing_delete_share = 2132024790;
      public static int thing_delete_share_pop_android = 2132024792;
      public static int thing_device_share_auth_manager = 2132024893;
      public static int thing_device_share_confirm = 2132024894;
      public static int thing_device_share_offline = 2132024896;
      public static int thing_device_share_receiver_list_tip = 2132024897;
      public static int thing_device_share_user_name = 2132024898;
      public static int thing_device_shared_members = 2132024899;
      public static int thing_ez_help = 2132025020;
      public static int thing_gateway_with_sub_device_shared = 2132025059;
      public static int thing_matter_fabric_device_connect_fail = 2132025466;
      public static int thing_matter_fabric_device_offline = 2132025467;
      public static int thing_matter_fabric_device_read_attribute_fail = 2132025468;
      public static int thing_matter_fabric_remove_fail = 2132025469;
      public static int thing_matter_share = 2132025470;
      public static int thing_matter_share_cannot_remove = 2132025471;
      public static int thing_matter_share_desc = 2132025472;
      public static int thing_matter_share_top_warn_connect_tip = 2132025483;
      public static int thing_matter_share_top_warn_un_connect_tip = 2132025484;
      public static int thing_matter_shared_app_logo = 2132025486;
      public static int thing_matter_shared_current_app = 2132025487;
      public static int thing_matter_shared_default_app_name = 2132025488;
      public static int thing_matter_shared_receiver_list_tip = 2132025489;
      public static int thing_matter_shared_service = 2132025490;
      public static int thing_select_sub_device = 2132026189;
      public static int thing_share_account = 2132026206;
      public static int thing_share_add_device = 2132026208;
      public static int thing_share_app_account = 2132026217;
      public static int thing_share_country_different_error = 2132026220;
      public static int thing_share_details = 2132026223;
      public static int thing_share_device_other = 2132026224;
      public static int thing_share_device_share_to_googlehome = 2132026225;
      public static int thing_share_device_share_to_googlehome_desc = 2132026226;
      public static int thing_share_device_shared_you = 2132026227;
      public static int thing_share_device_to_googlehome_failed = 2132026228;
      public static int thing_share_edit_alias = 2132026230;
      public static int thing_share_empty_device = 2132026231;
      public static int thing_share_empty_device_content = 2132026232;
      public static int thing_share_fail = 2132026233;
      public static int thing_share_max_count = 2132026234;
      public static int thing_share_more_contacts_title = 2132026235;
      public static int thing_share_others = 2132026237;
      public static int thing_share_per_unit = 2132026238;
      public static int thing_share_receive = 2132026239;
      public static int thing_share_receive_success = 2132026241;
      public static int thing_share_recent_contact = 2132026242;
      public static int thing_share_succeed = 2132026243;
      public static int thing_sharedevice_blewifi_tip = 2132026246;
      public static int thing_sharedevice_cant_share_reason = 2132026247;
      public static int thing_sharedevice_cant_share_reason_gateway = 2132026248;
      public static int thing_sharedevice_count_tip = 2132026249;
      public static int thing_sharedevice_device_share_invalid = 2132026250;
      public static int thing_sharedevice_not_share_note_title = 2132026251;
      public static int thing_sharedevice_remove_share = 2132026252;
      public static int thing_sharedevice_remove_share_tip = 2132026253;
      public static int thing_sharedevice_share_detail = 2132026254;
      public static int thing_sharedevice_shared_note_title = 2132026255;
      public static int thing_sharedevice_valid_date = 2132026256;
      public static int thing_sharedevice_valid_date_error = 2132026257;
      public static int thing_sharedevice_valid_forever = 2132026258;
      public static int thing_sharedevice_valid_limit = 2132026259;
      public static int thing_sharedevice_valid_to = 2132026272;
      public static int thing_sharedevice_valid_until = 2132026273;
      public static int thing_simple_confirm_title = 2132026283;
      public static int user_share_detail = 2132026899;
      public static int user_share_device_list = 2132026900;
      public static int user_share_oren = 2132026901;
      public static int user_share_oren_from = 2132026902;
      public static int username_phone_is_null = 2132026916;
      public static int widget_device_offline = 2132027125;

      private string() {}
   }

   public static final class style {
      public static int TabLayoutTextAppearance = 2132083276;
      public static int TransparentDialogStyle = 2132083691;

      private style() {}
   }

   public static final class styleable {
      public static int MaxLimitLinearLayout_maxHeight = 0;
      public static int MaxLimitLinearLayout_maxWidth = 1;
      public static int[] MaxLimitLinearLayout = new int[]{2130969692, 2130969699};

      private styleable() {}
   }
}
