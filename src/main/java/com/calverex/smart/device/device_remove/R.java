package com.calverex.smart.device.device_remove;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int is_outdoor_support = 2131034162;

        private bool() {
        }
    }

    public static final class string {
        public static int alert_ok = 2132017738;
        public static int app_name = 2132017802;
        public static int batch_devices_or_single_nongateway_device_delete_alert_content = 2132018239;
        public static int ble_system_unbind_alert_confirm_title = 2132018266;
        public static int ble_system_unbind_alert_message = 2132018267;
        public static int ble_system_unbind_alert_new_message = 2132018268;
        public static int ble_system_unbind_alert_title = 2132018269;
        public static int delete_continue = 2132018772;
        public static int device_confirm_remove = 2132018820;
        public static int device_has_unbinded = 2132018832;
        public static int fail = 2132019317;
        public static int goto_service = 2132019549;
        public static int panel_unbind_hid_device_need_online = 2132022848;
        public static int single_gateway_device_delete_alert_content = 2132023857;
        public static int thing_control_panel_factory_reset = 2132024716;
        public static int thing_control_panel_factory_reset_fail = 2132024717;
        public static int thing_control_panel_factory_reset_info = 2132024718;
        public static int thing_control_panel_factory_reset_succ = 2132024719;
        public static int thing_control_panel_factory_reseting = 2132024720;
        public static int thing_od_bt_unlock_remove_bond_hint = 2132025739;
        public static int thing_panel_confirm_unbind_and_remove_data = 2132025814;
        public static int thing_panel_confirm_unbind_device = 2132025815;
        public static int thing_remove_binding = 2132025973;
        public static int thing_remove_binding_and_clean_data = 2132025974;

        private string() {
        }
    }
}
