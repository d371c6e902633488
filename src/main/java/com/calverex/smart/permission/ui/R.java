package com.calverex.smart.permission.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int maxHeight = 2130969692;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099736;
        public static int per_dialog_background = 2131100920;
        public static int purple_200 = 2131100965;
        public static int purple_500 = 2131100966;
        public static int purple_700 = 2131100967;
        public static int teal_200 = 2131101075;
        public static int teal_700 = 2131101076;
        public static int white = 2131101795;

        private color() {
        }
    }

    public static final class drawable {
        public static int icon_bluetooth = 2131231641;
        public static int icon_camera = 2131231642;
        public static int icon_extral = 2131231653;
        public static int icon_local_network = 2131231664;
        public static int icon_location = 2131231665;
        public static int icon_microphone = 2131231669;
        public static int icon_notification = 2131231674;
        public static int item_background = 2131231743;
        public static int per_allow = 2131232098;
        public static int per_not_permission = 2131232099;
        public static int per_ui_background = 2131232100;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_allow_access = 2131362189;
        public static int ll_out = 2131363681;
        public static int ll_per_wrap = 2131363683;
        public static int per_desc = 2131364247;
        public static int per_icon = 2131364248;
        public static int per_special_intro = 2131364249;
        public static int per_status = 2131364250;
        public static int per_title = 2131364251;
        public static int rc_per_list = 2131364339;
        public static int rl_per_info = 2131364512;
        public static int tv_alread_setting_ignore = 2131365427;
        public static int tv_close = 2131365460;
        public static int tv_subTitle = 2131365895;
        public static int tv_title = 2131365926;

        private id() {
        }
    }

    public static final class layout {
        public static int permission_dialog_item = 2131559369;
        public static int permission_dialog_item_accessibility = 2131559370;
        public static int permission_dialog_view = 2131559371;
        public static int permission_dialog_view_accessibility = 2131559372;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int thing_activator_linkmode_AP_hotspot_caption_LN1 = 2132024197;
        public static int thing_activator_manual_connect_wifi_LN_title = 2132024226;
        public static int thing_activator_manual_connect_wifi_alert_ignore = 2132024228;
        public static int thing_activator_manual_connect_wifi_message = 2132024229;
        public static int thing_permission_manager_allow_access = 2132025829;
        public static int thing_permission_manager_bluetooth = 2132025840;
        public static int thing_permission_manager_bluetooth_desc = 2132025841;
        public static int thing_permission_manager_bluetooth_title = 2132025845;
        public static int thing_permission_manager_camera = 2132025850;
        public static int thing_permission_manager_camera_desc = 2132025851;
        public static int thing_permission_manager_camera_title = 2132025852;
        public static int thing_permission_manager_def_sub_title = 2132025855;
        public static int thing_permission_manager_def_title = 2132025856;
        public static int thing_permission_manager_deny_guide_desc = 2132025857;
        public static int thing_permission_manager_external = 2132025858;
        public static int thing_permission_manager_external_desc = 2132025859;
        public static int thing_permission_manager_external_title = 2132025860;
        public static int thing_permission_manager_go_settings = 2132025861;
        public static int thing_permission_manager_localnetwork = 2132025865;
        public static int thing_permission_manager_localnetwork_desc = 2132025866;
        public static int thing_permission_manager_localnetwork_title = 2132025867;
        public static int thing_permission_manager_location = 2132025868;
        public static int thing_permission_manager_location_desc = 2132025869;
        public static int thing_permission_manager_location_title = 2132025870;
        public static int thing_permission_manager_microphone = 2132025871;
        public static int thing_permission_manager_microphone_desc = 2132025872;
        public static int thing_permission_manager_microphone_title = 2132025873;
        public static int thing_permission_manager_nearby_device = 2132025874;
        public static int thing_permission_manager_nearby_device_desc = 2132025875;
        public static int thing_permission_manager_nearby_device_title = 2132025876;
        public static int thing_permission_manager_not_now = 2132025877;
        public static int thing_permission_manager_notification = 2132025878;
        public static int thing_permission_manager_notification_desc = 2132025879;
        public static int thing_permission_manager_notification_title = 2132025880;
        public static int thing_permission_manager_only_coarse_allow_desc = 2132025881;

        private string() {
        }
    }

    public static final class styleable {
        public static int MaxHeightRecyclerView_maxHeight = 0;
        public static int[] MaxHeightRecyclerView = {2130969692};

        private styleable() {
        }
    }
}
