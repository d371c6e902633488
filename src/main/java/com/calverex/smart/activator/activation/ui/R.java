package com.calverex.smart.activator.activation.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int config_activator_loading = 2131231057;
        public static int config_add = 2131231058;
        public static int config_bg_activation = 2131231062;
        public static int config_default_device_icon = 2131231071;
        public static int config_delete = 2131231072;
        public static int config_fail = 2131231077;
        public static int config_icon_back = 2131231083;
        public static int config_item_success = 2131231085;
        public static int config_loading_anim = 2131231086;
        public static int config_popup_default_ble_icon = 2131231092;
        public static int config_state_checked = 2131231119;
        public static int config_state_complete = 2131231120;
        public static int config_state_failed = 2131231121;
        public static int config_state_unchecked = 2131231122;
        public static int config_success = 2131231124;

        private drawable() {
        }
    }

    public static final class id {
        public static int cardView = 2131362278;
        public static int container = 2131362425;
        public static int imgCheckState = 2131363102;
        public static int imgDevice = 2131363105;
        public static int imgSuccess = 2131363122;
        public static int pbLoading = 2131364239;
        public static int recyclerview = 2131364378;
        public static int tvDeviceName = 2131365254;
        public static int tvLeft = 2131365292;
        public static int tvRight = 2131365334;
        public static int tvTitle = 2131365384;

        private id() {
        }
    }

    public static final class layout {
        public static int config_activity_activator = 2131558714;
        public static int config_fragment_activator = 2131558722;
        public static int config_fragment_activator_list = 2131558723;
        public static int item_activator_list = 2131559064;

        private layout() {
        }
    }

    public static final class string {
        public static int thing_activator = 2132024027;
        public static int thing_activator_cancel = 2132024077;
        public static int thing_activator_complete = 2132024099;
        public static int thing_activator_continue = 2132024113;
        public static int thing_activator_stop = 2132024367;
        public static int thing_activator_stop_tip = 2132024368;
        public static int thing_activator_wifi_pwd_error_dialog_tip = 2132024399;
        public static int thing_activator_wifichannel_activation = 2132024400;
        public static int thing_activator_wifichannel_description = 2132024401;
        public static int thing_activator_wifichannel_title = 2132024402;
        public static int thing_choose_device_tip = 2132024667;

        private string() {
        }
    }
}
