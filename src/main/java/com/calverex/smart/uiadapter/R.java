package com.calverex.smart.uiadapter;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int switch_bg_color = 2131101065;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int at_global_reddot = 2131230908;
        public static int menu_list_middle = 2131231791;
        public static int menu_list_thin_middle = 2131231792;
        public static int switch_button_back_color = 2131232530;
        public static int switch_checked_false = 2131232531;
        public static int switch_checked_gray_true = 2131232532;
        public static int switch_checked_true = 2131232533;
        public static int thing_item_selected = 2131232618;
    }

    public static final class id {
        private id() {
        }

        public static int dialog_action_sheet_text = 2131362567;
        public static int et_name = 2131362737;
        public static int fl_item = 2131362879;
        public static int iv_menu_list_item_image = 2131363359;
        public static int iv_red_dot = 2131363403;
        public static int line = 2131363556;
        public static int ll_title = 2131363718;
        public static int menu_list_divider_end = 2131363834;
        public static int menu_list_divider_layout = 2131363835;
        public static int menu_list_divider_mid = 2131363836;
        public static int menu_list_divider_start = 2131363837;
        public static int menu_list_layout = 2131363838;
        public static int menu_list_sub_title = 2131363839;
        public static int menu_list_title = 2131363841;
        public static int menu_list_title_desc = 2131363842;
        public static int sb_subtitle = 2131364737;
        public static int sb_subtitle_text = 2131364738;
        public static int selected = 2131364857;
        public static int text = 2131365058;
        public static int tv_cancel = 2131365448;
        public static int tv_confirm = 2131365477;
        public static int tv_item = 2131365627;
        public static int tv_tag = 2131365908;
        public static int tv_title = 2131365926;
    }

    public static final class layout {
        private layout() {
        }

        public static int adapter_mist_device_list = 2131558658;
        public static int dialog_bottom_list_item = 2131558861;
        public static int dialog_input = 2131558867;
        public static int item_text_layout = 2131559113;
        public static int layout_family_home_dev_list = 2131559131;
        public static int list_item_action_sheet = 2131559151;
        public static int menu_list_item = 2131559190;
        public static int recycler_menu_item_view = 2131559498;
        public static int recycler_menu_item_view3 = 2131559499;
        public static int shortcut_tag_layout = 2131559620;
    }

    public static final class string {
        private string() {
        }

        public static int auto_test_autotest_weather = 2132017954;
    }
}
