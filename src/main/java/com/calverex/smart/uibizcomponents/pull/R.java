package com.calverex.smart.uibizcomponents.pull;

public final class R {

    public static final class anim {
        public static int fade_out = 2130772042;

        private anim() {
        }
    }

    public static final class attr {
        public static int arcHeight = 2130968651;
        public static int background_top = 2130968694;
        public static int p_arc_endColor = 2130969799;
        public static int p_arc_showImage = 2130969800;
        public static int p_arc_startColor = 2130969801;
        public static int place = 2130969828;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099736;
        public static int mini_app_ia_10ffffff = 2131100793;
        public static int mini_app_ia_313C98 = 2131100794;
        public static int mini_app_ia_5889D1 = 2131100795;
        public static int mini_app_ia_FA3C73C5 = 2131100796;
        public static int white = 2131101795;

        private color() {
        }
    }

    public static final class drawable {
        public static int shape_close_ai = 2131232459;
        public static int shape_hint_ai = 2131232468;

        private drawable() {
        }
    }

    public static final class id {
        public static int aiRoot = 2131361979;
        public static int bottom = 2131362081;
        public static int cardItemFx = 2131362276;
        public static int instructions = 2131363174;
        public static int ivAI = 2131363199;
        public static int ivDefault = 2131363205;
        public static int ivLeft = 2131363215;
        public static int ivLight = 2131363216;
        public static int ivPull = 2131363222;
        public static int ivPullHint = 2131363223;
        public static int ivRight = 2131363224;
        public static int ivSelect = 2131363228;
        public static int llPreInAI = 2131363594;
        public static int rvAIInfo = 2131364616;
        public static int tip = 2131365167;
        public static int top = 2131365189;
        public static int tvAIName = 2131365210;
        public static int tvCloseAI = 2131365232;
        public static int tvInAI = 2131365288;
        public static int tvInAIHint = 2131365289;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_custom = 2131558865;
        public static int floating = 2131558969;
        public static int item_ai_info = 2131559066;
        public static int pull = 2131559482;
        public static int pull_hint = 2131559483;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int miniapp_ai_icon_default = 2131755010;
        public static int miniapp_ai_icon_default_light = 2131755011;
        public static int miniapp_ai_icon_left = 2131755012;
        public static int miniapp_ai_icon_left_default = 2131755013;
        public static int miniapp_ai_icon_light = 2131755014;
        public static int miniapp_ai_icon_pull = 2131755015;
        public static int miniapp_ai_icon_selected = 2131755016;
        public static int miniapp_ai_icon_unselected = 2131755017;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int miniapp_ai_gif_arrow = 2131951625;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int mini_app_ai_close_instructions = 2132022326;
        public static int mini_app_ai_close_notice = 2132022327;
        public static int mini_app_ai_close_tip = 2132022328;
        public static int mini_app_pull_choose_ai = 2132022333;
        public static int mini_app_pull_in_ai = 2132022334;
        public static int mini_app_pull_in_ai_countdown = 2132022335;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Demo = 2132083453;

        private style() {
        }
    }

    public static final class styleable {
        public static int ArcImageView_arcHeight = 0;
        public static int LoftView_background_top = 0;
        public static int LoftView_place = 1;
        public static int PerfectArcView_p_arc_endColor = 0;
        public static int PerfectArcView_p_arc_showImage = 1;
        public static int PerfectArcView_p_arc_startColor = 2;
        public static int[] ArcImageView = {R.attr.arcHeight};
        public static int[] LoftView = {R.attr.background_top, R.attr.place};
        public static int[] PerfectArcView = {R.attr.p_arc_endColor, R.attr.p_arc_showImage, R.attr.p_arc_startColor};

        private styleable() {
        }
    }

    private R() {
    }
}
