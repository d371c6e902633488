package com.calverex.smart.rnplugin.trctvisionmap;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int panel_appoint        = 2131232016;
        public static int panel_current        = 2131232033;
        public static int panel_init_icon      = 2131232050;
        public static int panel_pile           = 2131232063;
        public static int panel_sticker_acitve = 2131232084;
        public static int panel_sticker_remove = 2131232085;
        public static int panel_sticker_resize = 2131232086;
        public static int sweeper_rotate       = 2131232508;

        private drawable() {
        }
    }

    public static final class id {
        public static int panel_visual_appoint_iv       = 2131364164;
        public static int panel_visual_map_scale_layout = 2131364165;
        public static int panel_visual_map_view         = 2131364166;
        public static int panel_visual_sticker_layer    = 2131364167;
        public static int panel_visual_virtual_wall_layer = 2131364168;

        private id() {
        }
    }

    public static final class layout {
        public static int panel_layout_visual_map = 2131559338;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }
}
