package com.calverex.smart.device_detail;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_scene_support = 2131034172;

        private bool() {
        }
    }

    public static final class drawable {
        public static int baselist_global_reddot = 2131230922;
        public static int net_pool_m1_c1_bg = 2131231940;
        public static int panel_black_more = 2131232018;
        public static int panel_dev_default_icon = 2131232034;
        public static int panel_device_recommend_goods = 2131232036;
        public static int panel_election_right = 2131232037;
        public static int panel_indicator_shape_gray = 2131232048;
        public static int panel_indicator_shape_red = 2131232049;
        public static int panel_shap_red_dot = 2131232074;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int fl_item = 2131362879;
        public static int footView = 2131362906;
        public static int indicator_available_control = 2131363155;
        public static int iv_mall_icon = 2131363347;
        public static int iv_more = 2131363371;
        public static int iv_red_dot = 2131363403;
        public static int iv_right = 2131363408;
        public static int iv_third_control = 2131363467;
        public static int ll_edit = 2131363627;
        public static int ll_title = 2131363718;
        public static int menu_list_layout = 2131363838;
        public static int menu_list_sub_title = 2131363839;
        public static int menu_list_title = 2131363841;
        public static int panel_device_img_sv = 2131364141;
        public static int pb_progress = 2131364242;
        public static int rl_panel_edit_device_rl = 2131364509;
        public static int rvList = 2131364624;
        public static int rv_recycler_available_control = 2131364695;
        public static int rv_recycler_device_info = 2131364698;
        public static int sb_subtitle = 2131364737;
        public static int tvGatewayTip = 2131365275;
        public static int tvName = 2131365304;
        public static int tvTip = 2131365382;
        public static int tv_control_name = 2131365483;
        public static int tv_panel_device_location_dev = 2131365747;
        public static int tv_panel_device_name_tv = 2131365749;
        public static int tv_subheading = 2131365898;
        public static int v_empty = 2131366030;

        private id() {
        }
    }

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_device_detail = 2131558559;
        public static int activity_election_gateway = 2131558565;
        public static int detail_available_control_item = 2131558780;
        public static int detail_item_button = 2131558782;
        public static int detail_item_device_from = 2131558783;
        public static int detail_item_device_info = 2131558784;
        public static int detail_item_empty = 2131558785;
        public static int detail_item_header = 2131558786;
        public static int detail_item_header_view = 2131558787;
        public static int detail_item_offline_warn = 2131558788;
        public static int detail_item_right_subtitle = 2131558789;
        public static int detail_item_subtitle_mall = 2131558790;
        public static int detail_item_third_control = 2131558791;
        public static int detail_item_vertical_loading_subtitle = 2131558792;
        public static int panel_item_election_foot_view = 2131559335;
        public static int panel_item_election_gateway = 2131559336;

        private layout() {
        }
    }

    public static final class string {
        public static int ble_system_unbind_alert_confirm_title = 2132018266;
        public static int ble_system_unbind_alert_message = 2132018267;
        public static int ble_system_unbind_alert_new_message = 2132018268;
        public static int ble_system_unbind_alert_title = 2132018269;
        public static int blex_device_active_fail_front_error = 2132018280;
        public static int blex_device_active_fail_timeout = 2132018281;
        public static int blex_device_offline = 2132018282;
        public static int family_permission_action_illegal_desc = 2132019384;
        public static int family_permission_action_illegal_tip = 2132019385;
        public static int family_permission_iknow = 2132019386;
        public static int galaxy_link = 2132019486;
        public static int galaxy_link_management_list_caption = 2132019487;
        public static int galaxy_link_management_list_help_link_title = 2132019488;
        public static int group_detail = 2132019556;
        public static int group_device_add_fail = 2132019557;
        public static int group_device_delete_fail = 2132019558;
        public static int group_dp_info_update = 2132019565;
        public static int group_has_unbinded = 2132019577;
        public static int group_position = 2132019584;
        public static int group_save_fail = 2132019587;
        public static int group_save_success = 2132019588;
        public static int group_saving = 2132019589;
        public static int help_and_feedback = 2132019656;
        public static int menu_title_link = 2132022267;
        public static int ota_in_queue = 2132022774;
        public static int panel_accessories_manager = 2132022830;
        public static int panel_add_shortcut = 2132022831;
        public static int remote_reboot = 2132023337;
        public static int remote_reboot_timer = 2132023346;
        public static int thing_activator_dev_img = 2132024116;
        public static int thing_activator_dev_name = 2132024117;
        public static int thing_activator_dev_off_line_warn = 2132024118;
        public static int thing_activator_dev_position = 2132024120;
        public static int thing_activator_off_line_warn = 2132024264;
        public static int thing_activator_status_change_failure = 2132024365;
        public static int thing_activator_wifi_pwd_error_dialog_tip = 2132024399;
        public static int thing_detail_shortcuts = 2132024795;
        public static int thing_device_bind_multi_control_link = 2132024808;
        public static int thing_device_connect_cloud_activation = 2132024821;
        public static int thing_device_connect_cloud_activation_failed = 2132024822;
        public static int thing_device_connect_cloud_activation_success = 2132024823;
        public static int thing_device_connect_cloud_activation_tip = 2132024824;
        public static int thing_device_detail_close = 2132024829;
        public static int thing_device_detail_close_sub_device_tip = 2132024830;
        public static int thing_device_detail_display_remote_control = 2132024832;
        public static int thing_device_detail_evaluation_entry_title = 2132024837;
        public static int thing_device_detail_iot_card_recharge = 2132024854;
        public static int thing_device_detail_iot_card_tm = 2132024855;
        public static int thing_device_detail_location_auth_manage = 2132024856;
        public static int thing_device_detail_open = 2132024859;
        public static int thing_device_detail_open_sub_device_tip = 2132024860;
        public static int thing_device_detail_product_instruction = 2132024861;
        public static int thing_device_mutil_switch_link = 2132024875;
        public static int thing_device_share_matter_bridge_service = 2132024895;
        public static int thing_iot_card_iccid_not_found = 2132025224;
        public static int thing_location_auth_apply_allowed = 2132025381;
        public static int thing_location_auth_apply_not_allowed = 2132025383;
        public static int thing_matter_shared_service = 2132025490;
        public static int thing_migration_toolbar_title = 2132025601;
        public static int thing_net_pool_cancel = 2132025657;
        public static int thing_net_pool_connect = 2132025661;
        public static int thing_net_pool_set_device_net = 2132025688;
        public static int thing_panel_dev_colon = 2132025816;
        public static int thing_panel_share_group = 2132025819;
        public static int thing_scene_and_automation = 2132026025;
        public static int thing_sync_control_item = 2132026431;

        private string() {
        }
    }
}
