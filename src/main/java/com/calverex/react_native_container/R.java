package com.calverex.react_native_container;

public final class R {
    private R() {}

    public static final class color {
        public static int thing_rct_theme_color_b1 = 2131101186;

        private color() {}

    }

    public static final class drawable {
        public static int panel_loading = 2131232058;
        public static int panel_rotate_loading = 2131232068;

        private drawable() {}

    }

    public static final class id {
        public static int thing_fragment_reactroot = 2131365113;

        private id() {}

    }

    public static final class layout {
        public static int fragment_rn_container = 2131558989;
        public static int rn_error_view = 2131559503;
        public static int rn_loading_view = 2131559504;

        private layout() {}

    }
}
