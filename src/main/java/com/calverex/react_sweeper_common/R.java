package com.calverex.react_sweeper_common;

public final class R {
    private R() {}

    public static final class drawable {
        public static int panel_action_icon_bg = 2131232013;
        public static int panel_polygon_remove = 2131232064;
        public static int panel_polygon_resize = 2131232065;
        public static int panel_sticker_acitve = 2131232084;
        public static int panel_sticker_remove = 2131232085;
        public static int panel_sticker_resize = 2131232086;
        public static int sweeper_edit_name = 2131232504;
        public static int sweeper_map_merge_icon = 2131232505;
        public static int sweeper_polygon_edit_name = 2131232506;
        public static int sweeper_polygon_rotate = 2131232507;
        public static int sweeper_rotate = 2131232508;

        private drawable() {}

    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {}

    }
}
