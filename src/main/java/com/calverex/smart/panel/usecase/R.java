package com.calverex.smart.panel.usecase;

public final class R {

    public static final class bool {
        public static int is_scene_support = 2131034172;
        public static int open_device_network = 2131034198;

        private bool() {
        }
    }

    public static final class drawable {
        public static int panel_dev_default_icon = 2131232034;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_accessories_manager = 2131361865;
        public static int action_add_group = 2131361866;
        public static int action_add_shortcut = 2131361867;
        public static int action_cellular_manage = 2131361878;
        public static int action_check_update = 2131361879;
        public static int action_close = 2131361880;
        public static int action_connect_cloud_activation = 2131361883;
        public static int action_dev_from = 2131361887;
        public static int action_device_net_info = 2131361891;
        public static int action_edit_group = 2131361894;
        public static int action_evaluate = 2131361895;
        public static int action_feedback = 2131361896;
        public static int action_goto_web = 2131361904;
        public static int action_group_rename = 2131361906;
        public static int action_link = 2131361909;
        public static int action_location_access = 2131361914;
        public static int action_migration = 2131361919;
        public static int action_mutil_switch_link = 2131361923;
        public static int action_recommend_goods = 2131361927;
        public static int action_rename = 2131361928;
        public static int action_resume_factory_reset = 2131361934;
        public static int action_show_control = 2131361942;
        public static int action_show_dev_img = 2131361943;
        public static int action_show_group_img = 2131361944;
        public static int action_single_unconnect = 2131361945;
        public static int action_smart_and_auto = 2131361946;
        public static int action_sync_control = 2131361948;
        public static int action_unconnect = 2131361953;

        private id() {
        }
    }

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {
        }
    }

    public static final class menu {
        public static int panel_usecase_toolbar_top_smart_device = 2131689487;

        private menu() {
        }
    }

    public static final class string {
        public static int help_and_feedback = 2132019656;
        public static int menu_title_link = 2132022267;
        public static int panel_accessories_manager = 2132022830;
        public static int panel_add_shortcut = 2132022831;
        public static int thing_activator_dev_img = 2132024116;
        public static int thing_activator_dev_name = 2132024117;
        public static int thing_activator_dev_off_line_warn = 2132024118;
        public static int thing_activator_dev_position = 2132024120;
        public static int thing_activator_off_line_warn = 2132024264;
        public static int thing_device_bind_multi_control_link = 2132024808;
        public static int thing_device_connect_cloud_activation = 2132024821;
        public static int thing_device_connect_cloud_activation_tip = 2132024824;
        public static int thing_device_detail_close = 2132024829;
        public static int thing_device_detail_display_remote_control = 2132024832;
        public static int thing_device_detail_evaluation_entry_title = 2132024837;
        public static int thing_device_detail_iot_card_recharge = 2132024854;
        public static int thing_device_detail_iot_card_tm = 2132024855;
        public static int thing_device_detail_location_auth_manage = 2132024856;
        public static int thing_device_detail_open = 2132024859;
        public static int thing_device_detail_product_instruction = 2132024861;
        public static int thing_device_mutil_switch_link = 2132024875;
        public static int thing_location_auth_apply_allowed = 2132025381;
        public static int thing_location_auth_apply_not_allowed = 2132025383;
        public static int thing_migration_toolbar_title = 2132025601;
        public static int thing_net_pool_set_device_net = 2132025688;
        public static int thing_panel_share_group = 2132025819;
        public static int thing_scene_and_automation = 2132026025;
        public static int thing_sync_control_item = 2132026431;

        private string() {
        }
    }

    private R() {
    }
}
