package com.calverex.smart.plugin.tuniscancodemanager;

public final class R {
    private R() {
    }

    public static final class id {
        public static int btn_next = 2131362209;
        public static int et_input = 2131362728;
        public static int iv_back = 2131363256;
        public static int tvError = 2131365267;
        public static int tvInputDes = 2131365290;
        public static int tvInputTitle = 2131365291;

        private id() {
        }
    }

    public static final class layout {
        public static int ttt_scan_manager_input_code_activity = 2131559713;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int go_next = 2132019511;

        private string() {
        }
    }

    public static final class style {
        public static int InputCommonScanCodeEditText = 2132083073;

        private style() {
        }
    }
}
