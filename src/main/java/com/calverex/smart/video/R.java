package com.calverex.smart.video;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int is_echo_support = 2130969399;
        public static int is_google_home_support = 2130969403;
        public static int thing_cpi_fillColor = 2130970391;
        public static int thing_cpi_pageColor = 2130970392;
        public static int thing_cpi_radius = 2130970393;
        public static int thing_cpi_snap = 2130970394;
        public static int thing_cpi_strokeColor = 2130970395;
        public static int thing_cpi_strokeWidth = 2130970396;
        public static int vpiCirclePageIndicatorStyle = 2130970605;
        public static int vpiIconPageIndicatorStyle = 2130970606;
        public static int vpiLinePageIndicatorStyle = 2130970607;
        public static int vpiTabPageIndicatorStyle = 2130970608;
        public static int vpiTitlePageIndicatorStyle = 2130970609;
        public static int vpiUnderlinePageIndicatorStyle = 2130970610;

        private attr() {
        }
    }

    public static final class bool {
        public static int default_circle_indicator_centered = 2131034119;
        public static int default_circle_indicator_snap = 2131034120;
        public static int video_message_media_player = 2131034216;

        private bool() {
        }
    }

    public static final class color {
        public static int default_circle_indicator_fill_color = 2131099906;
        public static int default_circle_indicator_page_color = 2131099907;
        public static int default_circle_indicator_stroke_color = 2131099908;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_circle_indicator_radius = 2131165325;
        public static int default_circle_indicator_stroke_width = 2131165326;

        private dimen() {
        }
    }

    public static final class id {
        public static int indicator = 2131363154;
        public static int iv_close = 2131363277;
        public static int iv_pic = 2131363390;
        public static int ll = 2131363588;
        public static int ll_pics = 2131363686;
        public static int pager = 2131364129;

        private id() {
        }
    }

    public static final class integer {
        public static int default_circle_indicator_orientation = 2131427341;

        private integer() {
        }
    }

    public static final class layout {
        public static int video_activity_message_vedio = 2131559830;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static int ThingCirclePageIndicator_android_background = 1;
        public static int ThingCirclePageIndicator_android_orientation = 0;
        public static int ThingCirclePageIndicator_fillColor = 2;
        public static int ThingCirclePageIndicator_pageColor = 3;
        public static int ThingCirclePageIndicator_radius = 4;
        public static int ThingCirclePageIndicator_snap = 5;
        public static int ThingCirclePageIndicator_strokeColor = 6;
        public static int ThingCirclePageIndicator_strokeWidth = 7;
        public static int ThingCirclePageIndicator_thing_cpi_fillColor = 8;
        public static int ThingCirclePageIndicator_thing_cpi_pageColor = 9;
        public static int ThingCirclePageIndicator_thing_cpi_radius = 10;
        public static int ThingCirclePageIndicator_thing_cpi_snap = 11;
        public static int ThingCirclePageIndicator_thing_cpi_strokeColor = 12;
        public static int ThingCirclePageIndicator_thing_cpi_strokeWidth = 13;
        public static int[] ThingCirclePageIndicator = {16842948, 16842964, 2130969221, 2130969811, 2130969914,
                2130970099, 2130970146, 2130970147, 2130970391, 2130970392, 2130970393, 2130970394, 2130970395,
                2130970396};
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static int[] ViewPagerIndicator = {
                2130970605, 2130970606,
                2130970607, 2130970608,
                2130970609, 2130970610};
    }
}
