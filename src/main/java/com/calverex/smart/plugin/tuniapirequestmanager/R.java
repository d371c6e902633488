package com.calverex.smart.plugin.tuniapirequestmanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f14018a;

        private string() {
        }
    }
}
