package com.calverex.smart.gallery.preview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int fillColor = 2130969221;
        public static int is_echo_support = 2130969399;
        public static int is_google_home_support = 2130969403;
        public static int pageColor = 2130969811;
        public static int radius = 2130969914;
        public static int snap = 2130970099;
        public static int strokeColor = 2130970146;
        public static int strokeWidth = 2130970147;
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
        public static int default_gallery_circle_indicator_centered = 2131034121;
        public static int default_gallery_circle_indicator_snap = 2131034122;

        private bool() {
        }
    }

    public static final class color {
        public static int default_gallery_circle_indicator_fill_color = 2131099915;
        public static int default_gallery_circle_indicator_page_color = 2131099916;
        public static int default_gallery_circle_indicator_stroke_color = 2131099917;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_gallery_circle_indicator_radius = 2131165327;
        public static int default_gallery_circle_indicator_stroke_width = 2131165328;
        public static int default_gallery_circle_space = 2131165329;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_func_item = 2131230932;
        public static int icon_picture_close = 2131231680;
        public static int icon_picture_delete = 2131231681;
        public static int icon_picture_download = 2131231682;
        public static int icon_preview_back = 2131231683;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int fl_action_icon = 2131362858;
        public static int fv_content_1 = 2131362954;
        public static int fv_content_2 = 2131362955;
        public static int fv_content_3 = 2131362956;
        public static int icon = 2131363068;
        public static int indicator = 2131363154;
        public static int ll_func_container = 2131363638;
        public static int rl_photo_container = 2131364515;
        public static int title = 2131365168;
        public static int tv_page_indicator = 2131365745;
        public static int vp_container = 2131366117;
        public static int vp_preview = 2131366122;
        public static int zd_photo_view = 2131366167;

        private id() {
        }
    }

    public static final class integer {
        public static int default_gallery_circle_indicator_orientation = 2131427343;

        private integer() {
        }
    }

    public static final class layout {
        public static int layout_normal_view = 2131559140;
        public static int layout_phote_preview = 2131559142;
        public static int thing_func_item = 2131559682;

        private layout() {
        }
    }

    public static final class styleable {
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
        public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static int[] ThingCirclePageIndicator = {16842948, 16842964, 2130969221, 2130969811, 2130969914,
                2130970099, 2130970146, 2130970147, 2130970391, 2130970392, 2130970393, 2130970394, 2130970395,
                2130970396};
        public static int[] ViewPagerIndicator = {2130970605, 2130970606, 2130970607, 2130970608, 2130970609,
                2130970610};

        private styleable() {
        }
    }
}
