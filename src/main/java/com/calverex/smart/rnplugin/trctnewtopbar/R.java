package com.calverex.smart.rnplugin.trctnewtopbar;

public final class R {
    private R() {
        // no-op
    }

    public static final class drawable {
        public static int panel_component_thingsmart_more;

        private drawable() {
            // no-op
        }

        static {
            panel_component_thingsmart_more = 2131232031;
        }
    }

    public static final class id {
        public static int left_button;
        public static int right_button;
        public static int right_image;
        public static int right_image_button;
        public static int right_text;
        public static int right_text_button;
        public static int title;
        public static int toolbar;

        private id() {
            // no-op
        }

        static {
            left_button = 2131363545;
            right_button = 2131364420;
            right_image = 2131364424;
            right_image_button = 2131364425;
            right_text = 2131364428;
            right_text_button = 2131364429;
            title = 2131365168;
            toolbar = 2131365180;
        }
    }

    public static final class layout {
        public static int panel_tabs_toolbar;

        private layout() {
            // no-op
        }

        static {
            panel_tabs_toolbar = 2131559359;
        }
    }

    public static final class string {
        public static int app_name;
        public static int family_back;
        public static int toolbar_edit;

        private string() {
            // no-op
        }

        static {
            app_name = 2132017802;
            family_back = 2132019328;
            toolbar_edit = 2132026612;
        }
    }
}
