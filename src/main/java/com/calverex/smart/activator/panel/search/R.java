package com.calverex.smart.activator.panel.search;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_shared_gateway_subdevice_addable = 2131034174;
        public static int is_support_sub_devices_select_room = 2131034188;

        private bool() {
        }
    }

    public static final class drawable {
        public static int add_device = 2131230897;
        public static int bluemesh_recycleview_shape = 2131230970;
        public static int circle_fail_status_button = 2131231033;
        public static int circle_success_status_button = 2131231035;
        public static int config_bitmap = 2131231063;
        public static int config_scan_to_add_select_shape = 2131231108;
        public static int config_scan_to_add_unselect_shape = 2131231109;
        public static int config_sub_device_search_confirm_icon = 2131231123;
        public static int icon_correct = 2131231648;
        public static int icon_fail = 2131231654;

        private drawable() {
        }
    }

    public static final class id {
        public static int animation_view = 2131362017;
        public static int btnComplete = 2131362130;
        public static int btn_complete = 2131362194;
        public static int cardview_sub_view = 2131362285;
        public static int cb_scan_find_dev_select_icon = 2131362292;
        public static int config_lottieAnimator = 2131362415;
        public static int config_scan_img = 2131362417;
        public static int divide_view = 2131362589;
        public static int end = 2131362678;
        public static int ivIcon = 2131363214;
        public static int iv_back = 2131363256;
        public static int iv_choose_icon = 2131363275;
        public static int iv_dev_add = 2131363285;
        public static int iv_device_icon = 2131363291;
        public static int iv_scan_find_dev_icon = 2131363421;
        public static int list_add_device = 2131363569;
        public static int ll_action_bar_layout = 2131363598;
        public static int ll_scaned_device_list = 2131363698;
        public static int mRippleView = 2131363780;
        public static int motionLayout = 2131363950;
        public static int relativeLayout = 2131364384;
        public static int rlContainer = 2131364435;
        public static int rlRectContainer = 2131364440;
        public static int rlTopContainer = 2131364447;
        public static int rl_scaned_device_info_title = 2131364526;
        public static int root_view = 2131364578;
        public static int rv = 2131364615;
        public static int rv_recycler_devs = 2131364700;
        public static int start = 2131364965;
        public static int toolbar_title = 2131365185;
        public static int top_divide_view = 2131365195;
        public static int tvConfigFreeTip = 2131365233;
        public static int tvConfigSeeHelp = 2131365234;
        public static int tvName = 2131365304;
        public static int tv_add_tip = 2131365422;
        public static int tv_config_count = 2131365470;
        public static int tv_config_scan_name = 2131365475;
        public static int tv_dev_type = 2131365519;
        public static int tv_device_name = 2131365526;
        public static int tv_scan_find_dev_name = 2131365827;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_device_lightning_config = 2131558560;
        public static int activity_lightning_device_bind = 2131558573;
        public static int activity_scan_config_find_device = 2131558616;
        public static int config_activity_device_config_help = 2131558715;
        public static int config_activity_sub_device_config_search = 2131558718;
        public static int config_failure_icon_layout = 2131558721;
        public static int config_item_device_config_help = 2131558727;
        public static int config_item_free_device = 2131558728;
        public static int config_lightning_device_show_layout = 2131558731;
        public static int scan_config_find_device_adapter_layout = 2131559523;
        public static int scan_config_find_devs_list_layout = 2131559524;

        private layout() {
        }
    }

    public static final class string {
        public static int bluemesh_stop_config = 2132018289;
        public static int cancel = 2132018397;
        public static int config_new_device = 2132018646;
        public static int config_sub_device_search_config_success_tip = 2132018661;
        public static int config_sub_device_search_config_title = 2132018663;
        public static int current_sub_devices_over_the_limit = 2132018746;
        public static int finish = 2132019452;
        public static int got_it = 2132019547;
        public static int loading = 2132021885;
        public static int thing_activator_lightning_device_timeout_content = 2132024196;
        public static int thing_activator_scaned_devices = 2132024352;
        public static int thing_config_gateway_sub_dev = 2132024692;
        public static int thing_config_share_gw_not_support = 2132024695;
        public static int thing_config_wifi_dev = 2132024696;
        public static int thing_devices_disvocer_success = 2132024925;
        public static int thing_ez_help = 2132025020;
        public static int thing_ez_status_failed_know = 2132025032;
        public static int thing_mesh_ble_add_complete = 2132025501;

        private string() {
        }
    }

    public static final class xml {
        public static int xml_fragment_sub_device_add_xml_constraintlayout_scene = 2132279303;

        private xml() {
        }
    }
}
