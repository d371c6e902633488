package com.calverex.evaluation;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int maxHeight = 2130969692;
        public static int starWidth = 2130970117;

        private attr() {
        }
    }

    public static final class color {
        public static int color_0D000000 = 2131099817;
        public static int color_0DFFFFFF = 2131099818;
        public static int color_1989FA = 2131099822;
        public static int color_1A000000 = 2131099823;
        public static int color_1A1989FA = 2131099824;
        public static int color_B3000000 = 2131099847;
        public static int color_FFBD28 = 2131099857;

        private color() {
        }
    }

    public static final class drawable {
        public static int evaluation_choose_item_bg = 2131231212;
        public static int evaluation_choose_last_bg = 2131231213;
        public static int evaluation_choose_selected_item_bg = 2131231214;
        public static int evaluation_commit_bg = 2131231215;
        public static int evaluation_commit_disable_bg = 2131231216;
        public static int evaluation_dialog_bg = 2131231217;
        public static int evaluation_left_line_bg = 2131231218;
        public static int evaluation_modify_button_bg = 2131231219;
        public static int evaluation_right_line_bg = 2131231220;
        public static int evalutaion_commit_button_bg = 2131231221;
        public static int thing_device_detail_evaluation_close = 2131232599;
        public static int thing_device_detail_like_normal = 2131232600;
        public static int thing_device_detail_like_selected = 2131232601;
        public static int thing_device_detail_star_icon_normal = 2131232602;
        public static int thing_device_detail_star_icon_selected = 2131232603;
        public static int thing_device_detail_unlike_normal = 2131232604;
        public static int thing_device_detail_unlike_selected = 2131232605;

        private drawable() {
        }
    }

    public static final class id {
        public static int five_star_view = 2131362852;
        public static int fl_choose = 2131362863;
        public static int iv_close = 2131363277;
        public static int iv_is_support = 2131363323;
        public static int iv_like = 2131363330;
        public static int iv_like_no = 2131363331;
        public static int iv_star1 = 2131363450;
        public static int iv_star2 = 2131363451;
        public static int iv_star3 = 2131363452;
        public static int iv_star4 = 2131363453;
        public static int iv_star5 = 2131363454;
        public static int ll_choose_title = 2131363608;
        public static int ll_evaluation_level = 2131363630;
        public static int ll_is_support = 2131363647;
        public static int ll_no_recommend = 2131363670;
        public static int ll_recommend = 2131363689;
        public static int ll_recommend_title = 2131363691;
        public static int rl_content = 2131364464;
        public static int rl_evaluation_content = 2131364470;
        public static int rv_choose = 2131364638;
        public static int sdv_device = 2131364796;
        public static int sp_empty = 2131364940;
        public static int tv_choose = 2131365455;
        public static int tv_commit = 2131365465;
        public static int tv_dialog_title = 2131365541;
        public static int tv_is_support = 2131365625;
        public static int tv_last_evaluation_title = 2131365633;
        public static int tv_level_desc = 2131365641;
        public static int tv_to_evaluation_title = 2131365933;
        public static int tv_update = 2131365944;

        private id() {
        }
    }

    public static final class layout {
        public static int evaluation_activity_evaluation_device = 2131558898;
        public static int evaluation_activity_last_evaluation = 2131558899;
        public static int evaluation_choose_item = 2131558900;
        public static int evaluation_last_item = 2131558901;
        public static int evaluation_view_five_star = 2131558902;

        private layout() {
        }
    }

    public static final class string {
        public static int thing_device_detail_evaluation_better_to_us = 2132024833;
        public static int thing_device_detail_evaluation_choose_title = 2132024834;
        public static int thing_device_detail_evaluation_device_title = 2132024835;
        public static int thing_device_detail_evaluation_done_title = 2132024836;
        public static int thing_device_detail_evaluation_entry_title = 2132024837;
        public static int thing_device_detail_evaluation_list_title = 2132024838;
        public static int thing_device_detail_evaluation_modify_title = 2132024839;
        public static int thing_device_detail_evaluation_recommend_no = 2132024840;
        public static int thing_device_detail_evaluation_recommend_no_title = 2132024841;
        public static int thing_device_detail_evaluation_recommend_title = 2132024842;
        public static int thing_device_detail_evaluation_recommend_yes = 2132024843;
        public static int thing_device_detail_evaluation_recommend_yes_title = 2132024844;
        public static int thing_device_detail_evaluation_satisfaction_five = 2132024845;
        public static int thing_device_detail_evaluation_satisfaction_four = 2132024846;
        public static int thing_device_detail_evaluation_satisfaction_one = 2132024847;
        public static int thing_device_detail_evaluation_satisfaction_three = 2132024848;
        public static int thing_device_detail_evaluation_satisfaction_two = 2132024849;
        public static int thing_device_detail_evaluation_submit_success = 2132024850;
        public static int thing_device_detail_evaluation_submit_title = 2132024851;
        public static int thing_device_detail_evaluation_title = 2132024852;
        public static int thing_device_detail_evaluation_window_title = 2132024853;

        private string() {
        }
    }

    public static final class style {
        public static int evaluation = 2132084131;
        public static int evaluation_activity_styles = 2132084132;

        private style() {
        }
    }

    public static final class styleable {
        public static int FiveStarView_starWidth = 0;
        public static int[] FiveStarView = {2130970117};
        public static int MaxHeightRecyclerView_maxHeight = 0;
        public static int[] MaxHeightRecyclerView = {2130969692};

        private styleable() {
        }
    }
}
