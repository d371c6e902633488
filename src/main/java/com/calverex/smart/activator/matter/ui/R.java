package com.calverex.smart.activator.matter.ui;

public final class R {

    public static final class bool {
        public static int matter_certified = 2131034194;

        private bool() {
        }
    }

    public static final class drawable {
        public static int activator_matter_search_failure = 2131230880;
        public static int thing_activator_permission_location = 2131232545;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_next = 2131362209;
        public static int et_input = 2131362728;
        public static int iv_back = 2131363256;
        public static int iv_failure = 2131363308;
        public static int lottieAnimator = 2131363763;
        public static int rvInfo = 2131364623;
        public static int tvError = 2131365267;
        public static int tvSearchContent = 2131365345;
        public static int tvSearchInfo = 2131365346;
        public static int ivFirstIcWarning = 2131363206;
        public static int ivLocationIcon = 2131363217;
        public static int ivTabFirstIcon = 2131363231;
        public static int ivTabSecondIcon = 2131363232;
        public static int tvTabContent = 2131365372;
        public static int tvTabTitle = 2131365373;

        private id() {
        }
    }

    public static final class layout {
        public static int activator_activity_input_manual_code = 2131558444;
        public static int activator_activity_matter_device_guide = 2131558446;
        public static int activator_permission_dismiss_tab_item = 2131558519;

        private layout() {
        }
    }

    public static final class string {
        public static int act_matter_wifi_cannot_use = 2132017386;
        public static int activator_manual_input = 2132017456;
        public static int activator_open_bluetooth_desc = 2132017459;
        public static int activator_open_location_desc = 2132017460;
        public static int activator_open_wifi_desc = 2132017461;
        public static int activator_wifi_input_des = 2132017466;
        public static int app_name = 2132017802;
        public static int hidden_wifi_ssid_tip = 2132019671;
        public static int matter_connect_ing_title = 2132022248;
        public static int matter_device_wifi_not_support = 2132022251;
        public static int matter_search_ing_title = 2132022253;
        public static int no_wifi_solution_tip_2 = 2132022667;
        public static int no_wifi_solution_tip_3 = 2132022668;
        public static int please_check_device_power_nearby = 2132022972;
        public static int please_check_nearby_router = 2132022973;
        public static int thing_act_setup_code_input_des = 2132024019;
        public static int thing_act_setup_code_input_error_msg = 2132024020;
        public static int thing_act_setup_code_input_title = 2132024021;
        public static int thing_act_setup_code_length_error_msg = 2132024022;
        public static int thing_activator_connect_24g_retry = 2132024110;
        public static int thing_activator_device_connect_failure = 2132024121;
        public static int thing_activator_matter_choose_thread_gateway_not_local_online_content = 2132024232;
        public static int thing_activator_matter_choose_thread_gateway_timeout_content = 2132024233;
        public static int thing_activator_matter_choose_thread_gateway_timeout_title = 2132024234;
        public static int thing_activator_matter_not_support_same_app_share = 2132024236;
        public static int thing_activator_matter_not_support_share_device = 2132024237;
        public static int thing_activator_matter_not_support_share_thing_device = 2132024238;
        public static int thing_activator_matter_pid_is_not_support = 2132024239;
        public static int thing_activator_matter_scan_gateway_not_support_type_subdevice = 2132024240;
        public static int thing_activator_matter_search_active_timeout_content = 2132024241;
        public static int thing_activator_matter_search_gateway_notfound_title = 2132024242;
        public static int thing_activator_matter_search_ing_title = 2132024243;
        public static int thing_activator_matter_search_lack_permission_title = 2132024244;
        public static int thing_activator_matter_search_share_timeout_content_1 = 2132024245;
        public static int thing_activator_matter_search_share_timeout_content_2 = 2132024246;
        public static int thing_activator_matter_search_share_timeout_content_3 = 2132024247;
        public static int thing_activator_matter_search_timeout_title = 2132024248;
        public static int thing_activator_open_bluetooth_text = 2132024269;
        public static int thing_activator_open_wifi_text = 2132024273;
        public static int thing_activator_please_input = 2132024309;
        public static int thing_permission_manager_location_title = 2132025870;

        private string() {
        }
    }

    public static final class style {
        public static int InputMatterCodeEditText = 2132083074;

        private style() {
        }
    }

    private R() {
    }
}
