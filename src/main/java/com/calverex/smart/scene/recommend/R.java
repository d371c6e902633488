package com.calverex.smart.scene.recommend;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int dialog_translate_alpha_enter = 2130772029;
        public static int dialog_translate_alpha_exit = 2130772030;

        private anim() {
        }
    }

    public static final class dimen {
        public static int no_device_padding = 2131166167;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int recommend_manual_icon_gradient_bg = 2131232239;
        public static int recommend_menu_with_padding = 2131232240;
        public static int recommend_menu_with_padding_black = 2131232241;
        public static int scene_bg_circle_grey = 2131232273;
        public static int scene_bg_recommend_detail_content = 2131232284;
        public static int scene_bg_reload_btn = 2131232285;
        public static int scene_close = 2131232293;
        public static int scene_dev_recommend_dialog_bg = 2131232302;
        public static int scene_dev_recommend_dialog_title_bg = 2131232303;
        public static int scene_ic_add_recommend = 2131232322;
        public static int scene_ic_dashboard_delete = 2131232342;
        public static int scene_ic_explore_add = 2131232356;
        public static int scene_ic_explore_hot = 2131232357;
        public static int scene_ic_featured = 2131232359;
        public static int scene_ic_hot_level = 2131232363;
        public static int scene_ic_recommend_add = 2131232379;
        public static int scene_ic_recommendv2_add = 2131232381;
        public static int scene_ic_recommendv2_add_bg = 2131232382;
        public static int scene_ic_right_arrow = 2131232383;
        public static int scene_ic_shopping_cart = 2131232387;
        public static int scene_recommend_bg_add = 2131232421;
        public static int scene_recommend_dialog_bg = 2131232422;
        public static int scene_ui_ic_recommend_add = 2131232436;
        public static int scene_ui_ic_recommend_fire = 2131232437;
        public static int scene_ui_recommend_add = 2131232438;
        public static int scene_warn_icon = 2131232439;
        public static int scene_white_back = 2131232440;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;
        public static int action_menu_more = 2131361916;
        public static int add_view = 2131361974;
        public static int appbar = 2131362022;
        public static int bitmap_add = 2131362070;
        public static int btn_add_recommend = 2131362187;
        public static int caption_view = 2131362275;
        public static int card_recommend = 2131362284;
        public static int cell_recommend_item = 2131362319;
        public static int cl_detail_head = 2131362367;
        public static int cl_operate = 2131362373;
        public static int collapsing_toolbar = 2131362406;
        public static int dashboard_view = 2131362467;
        public static int divider_view = 2131362597;
        public static int end_padding_gl = 2131362684;
        public static int gl_vertical_center = 2131362966;
        public static int heat_view = 2131363040;
        public static int horizontal_container = 2131363059;
        public static int icon_view = 2131363080;
        public static int img_sdv_icon = 2131363132;
        public static int iv_close = 2131363277;
        public static int iv_fail_back = 2131363306;
        public static int iv_recommend_background = 2131363402;
        public static int iv_right_icon = 2131363411;
        public static int ll_load_failed_layer = 2131363653;
        public static int ll_title = 2131363718;
        public static int nsl_recommend_content = 2131364052;
        public static int parent = 2131364178;
        public static int recommend_item = 2131364356;
        public static int rl_title = 2131364539;
        public static int root_content = 2131364576;
        public static int rv_action = 2131364630;
        public static int rv_card = 2131364635;
        public static int rv_collect_list = 2131364642;
        public static int rv_condition = 2131364643;
        public static int rv_recommend_discover = 2131364692;
        public static int rv_recommend_list = 2131364693;
        public static int section_info = 2131364844;
        public static int section_title = 2131364845;
        public static int title_view = 2131365176;
        public static int toolbar = 2131365180;
        public static int tv_action = 2131365400;
        public static int tv_add_all = 2131365408;
        public static int tv_condition = 2131365466;
        public static int tv_empty = 2131365553;
        public static int tv_featured = 2131365584;
        public static int tv_hot_level = 2131365611;
        public static int tv_later = 2131365634;
        public static int tv_reload_btn = 2131365796;
        public static int tv_scene_title = 2131365837;
        public static int tv_subtitle = 2131365899;
        public static int tv_title = 2131365926;

        private id() {
        }
    }

    public static final class layout {
        public static int aigc_recommend_list_cell = 2131558659;
        public static int dashboard_recommend_item = 2131558758;
        public static int device_recommend_dialog_fragment = 2131558835;
        public static int go_shopping_device_layout = 2131559009;
        public static int more_recommendv2_activity = 2131559205;
        public static int recommend_auto_card = 2131559485;
        public static int recommend_detail_activity = 2131559487;
        public static int recommend_detail_item = 2131559488;
        public static int recommend_dialog_fragment = 2131559489;
        public static int recommend_list_fragment = 2131559490;
        public static int recommend_list_item = 2131559491;
        public static int recommend_list_title_item = 2131559492;
        public static int recommend_manual_card = 2131559493;
        public static int recommend_section_title = 2131559494;
        public static int recommendv2_fragment = 2131559495;
        public static int recommendv2_fragment_content = 2131559496;

        private layout() {
        }
    }

    public static final class menu {
        public static int scene_toolbar_recommend = 2131689493;

        private menu() {
        }
    }

    public static final class string {
        public static int dev_scene_recommend_activate_status_check = 2132018779;
        public static int dev_scene_recommend_activated = 2132018780;
        public static int dev_scene_recommend_add_all = 2132018781;
        public static int dev_scene_recommend_batch_activating = 2132018782;
        public static int dev_scene_recommend_enables = 2132018783;
        public static int dev_scene_recommend_featured = 2132018784;
        public static int dev_scene_recommend_go_activate = 2132018785;
        public static int dev_scene_recommend_later = 2132018786;
        public static int dev_scene_recommend_paid = 2132018787;
        public static int dev_scene_recommend_paid_desc = 2132018788;
        public static int dev_scene_recommend_service = 2132018789;
        public static int dev_scene_recommend_views = 2132018790;
        public static int home_device_recom_count = 2132019799;
        public static int scene_discover_list_empty = 2132023556;

        private string() {
        }
    }

    public static final class style {
        public static int dialogCenterAnimation = 2132084116;

        private style() {
        }
    }
}
