package com.calverex.smart.rnplugin.trctpointmap;

/**
 * Helper class for referencing application resources.
 */
public final class R {
    private R() {
    }

    /**
     * IDs for resources referenced elsewhere in the app.
     */
    public static final class id {
        public static int iv_point_map = 2131363393;
        public static int sticker_layout = 2131364986;

        private id() {
        }
    }

    /**
     * IDs for layouts referenced elsewhere in the app.
     */
    public static final class layout {
        public static int panel_rl_point_map = 2131559354;

        private layout() {
        }
    }

    /**
     * IDs for string table properties referenced elsewhere in the app.
     */
    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }
}
