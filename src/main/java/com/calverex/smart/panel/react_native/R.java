package com.calverex.smart.panel.react_native;

/**
 * Class containing resource identifiers
 */
public final class R {

    private R() {}

    public static final class anim {
        public static int slide_bottom_to_top = 2130772121;
        public static int slide_in_right = 2130772123;
        public static int slide_none = 2130772124;
        public static int slide_none_medium_time = 2130772125;
        public static int slide_out_left = 2130772126;
        public static int slide_out_right = 2130772127;

        private anim() {}
    }

    public static final class color {
        public static int rct_transparent = 2131100979;
        public static int thing_panel_black = 2131101182;
        public static int thing_panel_theme_color_b1 = 2131101183;

        private color() {}
    }

    public static final class dimen {
        public static int panel_pad_corner_radius = 2131166192;

        private dimen() {}
    }

    public static final class drawable {
        public static int bg_panel_error_btn = 2131230945;
        public static int panel_load_error = 2131232057;
        public static int rn_ic_panel_back = 2131232245;
        public static int rn_ic_panel_edit = 2131232246;

        private drawable() {}
    }

    public static final class id {
        public static int loftView = 2131363758;
        public static int panel_container_root = 2131364139;
        public static int panel_exception_back = 2131364142;
        public static int panel_exception_button = 2131364143;
        public static int panel_exception_content = 2131364144;
        public static int panel_exception_edit = 2131364145;
        public static int panel_exception_icon = 2131364146;
        public static int panel_exception_title = 2131364147;
        public static int panel_loading_anim_view = 2131364157;
        public static int panel_loading_anim_view_large = 2131364158;
        public static int panel_loading_back = 2131364159;
        public static int panel_plugins_container = 2131364160;
        public static int panel_plugins_container_ai_bar = 2131364161;
        public static int panel_status_layout = 2131364163;
        public static int thing_activity_rn_container = 2131365087;
        public static int thing_activity_rn_pad_root = 2131365088;
        public static int thing_fragment_reactroot = 2131365113;

        private id() {}
    }

    public static final class layout {
        public static int activity_thing_react = 2131558629;
        public static int fragment_panel_pad = 2131558985;
        public static int fragment_thing_panel_container = 2131558998;
        public static int fragment_thing_panel_container_error = 2131558999;
        public static int fragment_thing_panel_container_loading = 2131559000;

        private layout() {}
    }

    public static final class raw {
        public static int panel_loading_anim = 2131951626;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int device_has_unbinded = 2132018832;
        public static int gzl_miniapp_retry = 2132019641;
        public static int thing_confirm = 2132024697;
        public static int thing_device_crash_tips = 2132024826;
        public static int thing_get_language_package_fail = 2132025091;
        public static int thing_loading_failed_please_try_again_later = 2132025379;

        private string() {}
    }

    public static final class style {
        public static int Panel_HD_Theme = 2132083135;
        public static int animation_translucent_translate = 2132084102;

        private style() {}
    }
}
