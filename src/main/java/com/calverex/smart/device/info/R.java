package com.calverex.smart.device.info;

public final class R {
    private R() {
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int ll_head = 2131363640;
        public static int rv_recycler_dev_info = 2131364696;
        public static int tvConfirm = 2131365235;
        public static int tvContent = 2131365237;
        public static int tv_info = 2131365622;
        public static int tv_list_operation = 2131365649;
        public static int tv_title = 2131365926;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_dev_info = 2131558555;
        public static int dev_info_list_item = 2131558793;
        public static int signal_dialog = 2131559621;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int channel_setting = 2132018458;
        public static int channel_setting_device_cloud_offline_tip = 2132018459;
        public static int channel_setting_fail = 2132018460;
        public static int channel_setting_sub_devices_exists = 2132018461;
        public static int channel_setting_time_out = 2132018462;
        public static int channel_setting_unsupport = 2132018463;
        public static int device_info_matter_code = 2132018834;
        public static int device_info_show = 2132018835;
        public static int device_info_show_ip_address_content = 2132018836;
        public static int device_info_show_ip_address_title = 2132018837;
        public static int device_info_signal_strength_desc_cat1 = 2132018838;
        public static int device_info_signal_strength_desc_nb = 2132018839;
        public static int device_info_signal_strength_desc_tip = 2132018840;
        public static int device_info_signal_strength_desc_title = 2132018841;
        public static int device_info_signal_strength_desc_wifi = 2132018842;
        public static int device_info_vendor_name = 2132018843;
        public static int operation_revise = 2132022739;
        public static int panel_mesh_ble_status_local_cloud_online = 2132022841;
        public static int pps_owner = 2132023021;
        public static int thing_beacon_status_cloud_online = 2132024585;
        public static int thing_beacon_status_local_cloud_online = 2132024586;
        public static int thing_beacon_status_local_online = 2132024587;
        public static int thing_copy_success = 2132024727;
        public static int thing_device_channels_of_communicationl = 2132024815;
        public static int thing_device_connect_ability = 2132024817;
        public static int thing_device_connect_ability_gateway_and_phone = 2132024818;
        public static int thing_device_connect_ability_only_gateway = 2132024819;
        public static int thing_device_connect_ability_only_phone = 2132024820;
        public static int thing_device_detail_mesh_online = 2132024858;
        public static int thing_device_list_ble_not_connected = 2132024871;
        public static int thing_iknow = 2132025200;
        public static int thing_panel_dev_colon = 2132025816;
        public static int thing_signal_medium = 2132026280;
        public static int thing_signal_strong = 2132026281;
        public static int thing_signal_weak = 2132026282;
        public static int virtual_dev_id = 2132026935;

        private string() {
        }
    }
}
