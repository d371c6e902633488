package com.calverex.smart.country.select;

/**
 * Resource IDs for country selection module
 */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int tv_country_name = 2131365491;
        public static int tv_country_code = 2131365490;
        public static int lv_country_list = 2131363772;
        public static int ll_root = 2131363697;
        public static int ll_item_container = 2131363649;
        public static int sectionTextView = 2131364843;
        public static int nameView = 2131363983;
        public static int action_bar_layout = 2131361871;
    }

    public static final class layout {
        private layout() {}

        public static int activity_simple_country_select = 2131558620;
        public static int login_country_list_item = 2131559157;
        public static int item_simple_country = 2131559090;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2132017802;
        public static int auto_test_area_list = 2132017948;
        public static int auto_test_register_agree = 2132018123;
        public static int login_dialog_changeregion_content = 2132021994;
        public static int login_dialog_notmatch_title = 2132021998;
        public static int login_dialog_notmatch_content = 2132021996;
        public static int login_dialog_notmatch_sure = 2132021997;
        public static int login_dialog_region_needagree_title = 2132022000;
        public static int login_dialog_region_needagree_content = 2132021999;
        public static int country_item_content_desc = 2132018739;
        public static int is_mobile_register_support = 2132021700;
        public static int login_title_region_select = 2132022046;
        public static int service_agreement = 2132023812;
        public static int thing_ch_zh = 2132024660;
        public static int thing_usa_zh = 2132026500;
        public static int login_region_recommend = 2132022035;
        public static int login_and = 2132021977;
    }

    public static final class dimen {
        private dimen() {}

        public static int country_item_min_height = 2131165317;
        public static int country_item_padding_horizontal = 2131165318;
        public static int country_item_padding_vertical = 2131165319;
        public static int country_item_text_size = 2131165320;
    }

    public static final class drawable {
        private drawable() {}

        public static int country_list_bg = 2131231154;
        public static int login_privacy_check_style1 = 2131231756;
        public static int login_privacy_uncheck_style1 = 2131231757;
        public static int login_bg_toggle_agree_privacy = 2131231752;
        public static int selector_country_item = 2131232453;
    }

    public static final class color {
        private color() {}

        public static int color_22242C = 2131099826;
        public static int country_item_bg_normal = 2131099891;
        public static int country_item_bg_pressed = 2131099892;
        public static int country_item_text_normal = 2131099893;
    }
}
