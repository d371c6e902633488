package com.calverex.smart.panel.commons;

public final class R {
    private R() {}

    public static final class layout {
        public static int item_guide_image = 2131559082;
        public static int activity_panel_image_guide = 2131558600;
        public static int activity_panel_image_guide_fullscreen = 2131558601;
        public static int activity_panel_video_guide = 2131558602;
        public static int activity_panel_video_guide_fullscreen = 2131558603;
        public static int view_risk_header = 2131559842;
        public static int dialog_policy_authorize = 2131558882;
        public static int dialog_custom = 2131558865;
        public static int fragment_panel_ai_agent = 2131558982;
        public static int fragment_policy_authorize = 2131558988;
        public static int item_ai_info = 2131559066;
        public static int pull = 2131559482;
        public static int pull_hint = 2131559483;
        public static int view_ai_floating = 2131559833;

        private layout() {}
    }

    public static final class id {
        public static int guide_container = 2131362992;
        public static int guide_image = 2131362993;
        public static int player_view_container = 2131364288;
        public static int tvAIName    = 2131365210;
        public static int tip         = 2131365167;
        public static int instructions = 2131363174;
        public static int tvCloseAI   = 2131365232;
        public static int llPreInAI   = 2131363594;
        public static int tvInAI      = 2131365288;
        public static int tvInAIHint  = 2131365289;
        public static int ivPull      = 2131363222;
        public static int ivAI        = 2131363199;
        public static int ivPullHint  = 2131363223;
        public static int rvAIInfo    = 2131364616;
        public static int ivDefault   = 2131363205;
        public static int ivLight     = 2131363216;
        public static int ivSelect    = 2131363228;

        public static int pager = 2131364129;
        public static int pager_container = 2131364130;
        public static int bottom = 2131362081;

        public static int player_surface = 2131364287;
        public static int title_icon     = 2131365173;

        public static int cardItemFx = 2131362276;

        public static int bt_confirm_check = 2131362102;
        public static int cb_agree = 2131362288;
        public static int ll_check = 2131363607;
        public static int tv_policy = 2131365767;

        public static int left_handle = 2131363547;
        public static int left_collapse = 2131363546;
        public static int right_handle = 2131364422;
        public static int right_collapse = 2131364421;
        public static int aiRoot = 2131361979;
        public static int panel_ai_agent_container = 2131364137;

        public static int policyAuthorizeDialog = 2131364291;
        public static int top = 2131365189;
        public static int tabs = 2131365038;
        public static int iv_close      = 2131363277;
        public static int tv_tip        = 2131365920;
        public static int tv_tittle     = 2131365932;
        public static int tv_title      = 2131365926;
        public static int close         = 2131362395;

        public static int pull_down_container = 2131364327;

        private id() {}
    }

    public static final class string {
        public static int mini_app_ai_close_instructions   = 2132022326;
        public static int mini_app_ai_close_notice         = 2132022327;
        public static int mini_app_ai_close_tip            = 2132022328;
        public static int mini_app_pull_choose_ai          = 2132022333;
        public static int mini_app_pull_in_ai              = 2132022334;
        public static int mini_app_pull_in_ai_countdown    = 2132022335;

        public static int miniapp_known = 2132022392;
        public static int miniapp_panel_violation_desc = 2132022408;
        public static int miniapp_panel_violation_title = 2132022409;
        public static int panel_license_agree = 2132022840;

        public static int cancel_and_exit                   = 2132018399;
        public static int parent_auth_alert_title           = 2132022860;
        public static int parent_auth_alert_content         = 2132022859;
        public static int proceed = 2132023063;
        public static int validate = 2132026917;

        private string() {}
    }

    public static final class anim {
        public static int fade_in = 2130772041;
        public static int fade_out = 2130772042;
        public static int pull_hint_dismiss = 2130772103;

        private anim() {}
    }

    public static final class color {
        public static int mini_app_ia_5889D1 = 2131100795;
        public static int mini_app_ia_313C98 = 2131100794;
        public static int mini_app_ia_FA3C73C5 = 2131100796;
        public static int mini_app_ia_10ffffff = 2131100793;
        public static int floating_bg        = 2131100091;
        public static int floating_border    = 2131100092;
        public static int black              = 2131099736;
        public static int white              = 2131101795;

        private color() {}
    }

    public static final class drawable {
        public static int tab_pager_selector              = 2131232534;
        public static int miniapp_ai_icon_default         = 2131231820;
        public static int miniapp_ai_icon_default_light   = 2131231821;
        public static int miniapp_ai_icon_light           = 2131231824;
        public static int miniapp_ai_icon_selected        = 2131231826;
        public static int miniapp_ai_icon_unselected      = 2131231827;
        public static int floating_bg                     = 2131231360;
        public static int floating_collapse               = 2131231361;
        public static int floating_collapse_light         = 2131231363;
        public static int floating_collapse_dark          = 2131231362;
        public static int floating_right_bg               = 2131231365;
        public static int floating_left_bg               = 2131231364;
        public static int miniapp_ai_icon_left            = 2131231822;
        public static int shape_close_ai                  = 2131232459;
        public static int shape_hint_ai                   = 2131232468;
        public static int miniapp_ai_icon_left_default    = 2131231823;
        public static int miniapp_ai_icon_pull            = 2131231825;
        public static int panel_guide_close_fullscreen    = 2131232047;

        public static int checkbox_background = 2131231025;
        public static int checkbox_checked    = 2131231026;
        public static int checkbox_select_tick = 2131231027;
        public static int dialog_bg_radius    = 2131231186;
        public static int risk_warning        = 2131232244;

        public static int panel_guide_close  = 2131232046;

        private drawable() {}
    }

    public static final class raw {
        public static int miniapp_ai_gif_arrow = 2131951625;

        private raw() {}
    }

    public static final class style {
        public static int PanelGuideStyle          = 2132083133;
        public static int PanelGuideContainerStyleBase = 2132083132;
        public static int PanelGuideAnimationStyle = 2132083131;

        private style() {}
    }

    public static final class dimen {
        public static int ai_floating_size = 2131165269;

        private dimen() {}
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ArcImageView = new int[]{2130968651}; // attr.arcHeight
        public static int ArcImageView_arcHeight = 0;
        public static int[] LoftView = new int[]{2130968694, 2130969828}; // attr.background_top, attr.place
        public static int LoftView_background_top = 0;
        public static int LoftView_place = 1;
        public static int[] PerfectArcView = new int[]{2130969799, 2130969800, 2130969801}; // attr.p_arc_*
        public static int PerfectArcView_p_arc_endColor = 0;
        public static int PerfectArcView_p_arc_showImage = 1;
        public static int PerfectArcView_p_arc_startColor = 2;
    }

    public static final class attr {
        private attr() {}

        public static int arcHeight = 2130968651;
        public static int background_top = 2130968694;
        public static int place = 2130969828;
        public static int p_arc_endColor = 2130969799;
        public static int p_arc_showImage = 2130969800;
        public static int p_arc_startColor = 2130969801;
    }
}
