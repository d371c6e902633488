package com.calverex.smart.plugin.tunidlwebviewmanager;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int mini_progressbar_bg = 2131231819;

        private drawable() {
        }
    }

    public static final class id {
        public static int mini_df_progress_bar = 2131363875;
        public static int mini_df_webview_layout_main = 2131363876;

        private id() {
        }
    }

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {
        }
    }

    public static final class layout {
        public static int mini_df_webview_main_layout = 2131559201;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int app_scheme = 2132017815;

        private string() {
        }
    }
}
