package com.calverex.smart.rnplugin.trcthealthwatchmanager;

public final class R {

    public static final class string {
        public static int app_name = 2132017802;
        public static int pps_recording = 2132023026;
        public static int thing_permission_manager_contact = 2132025853;
        public static int thing_permission_manager_contact_not_support = 2132025854;
        public static int thing_permission_manager_deny_guide_desc = 2132025857;
        public static int thing_request_fail_to_open = 2132025984;

        private string() {
        }
    }

    private R() {
    }
}
