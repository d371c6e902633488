package com.calverex.smart.native_uibizcomponents;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int auto_item_type = 2130968669;
        public static int borderRadius = 2130968739;
        public static int manual_item_type = 2130969637;
        public static int siv_backgroundStyle = 2130970089;
        public static int siv_mainImagePlaceholderRes = 2130970090;
        public static int siv_mainImageRes = 2130970091;
        public static int siv_statusIconRes = 2130970092;

        private attr() {
        }
    }

    public static final class color {
        public static int home_weather_gradient_start = 2131100144;

        private color() {
        }
    }

    public static final class drawable {

        public static int bg_home_shop_mall_detail_native = 2131230934;
        public static int bg_home_weather_native_card = 2131230935;
        public static int bg_home_weather_native_empty_card = 2131230936;
        public static int bg_shop_detail_stock_label = 2131230948;
        public static int icon_dev_hide_in_list = 2131231649;
        public static int icon_home = 2131231659;
        public static int icon_new_tag = 2131231673;
        public static int icon_weather_new = 2131231706;
        public static int thing_home_weather_empty_background = 2131232617;
        public static int thing_ui_biz_home_nav_icon = 2131232639;
        public static int thing_ui_biz_right_arrow = 2131232640;
        public static int thing_ui_biz_right_triangle_bag = 2131232641;
        public static int thing_ui_biz_scene_auto_card_bg = 2131232642;
        public static int thing_ui_biz_scene_detail = 2131232643;
        public static int thing_ui_biz_scene_exception_warning = 2131232644;
        public static int thing_ui_biz_scene_nav_icon = 2131232645;
        public static int thing_ui_biz_scene_one_click_bg = 2131232646;
        public static int thing_ui_biz_scene_status_view_grey_bg = 2131232647;
        public static int thing_ui_biz_scene_status_view_transparent_bg = 2131232648;
        public static int thing_ui_biz_scene_status_view_white_bg = 2131232649;
        public static int thing_ui_biz_switch_off = 2131232650;
        public static int thing_ui_biz_switch_on = 2131232651;
        public static int thing_ui_biz_weather_cloud_s1 = 2131232652;
        public static int thing_ui_biz_weather_cloud_s3 = 2131232653;
        public static int thing_ui_biz_weather_cloud_s4 = 2131232654;
        public static int thing_ui_biz_weather_fog_s1 = 2131232655;
        public static int thing_ui_biz_weather_fog_s3 = 2131232656;
        public static int thing_ui_biz_weather_fog_s4 = 2131232657;
        public static int thing_ui_biz_weather_none_s1 = 2131232658;
        public static int thing_ui_biz_weather_none_s3 = 2131232659;
        public static int thing_ui_biz_weather_none_s4 = 2131232660;
        public static int thing_ui_biz_weather_rainy_s1 = 2131232661;
        public static int thing_ui_biz_weather_rainy_s3 = 2131232662;
        public static int thing_ui_biz_weather_rainy_s4 = 2131232663;
        public static int thing_ui_biz_weather_snow_s1 = 2131232664;
        public static int thing_ui_biz_weather_snow_s3 = 2131232665;
        public static int thing_ui_biz_weather_snow_s4 = 2131232666;
        public static int thing_ui_biz_weather_sunny_s1 = 2131232667;
        public static int thing_ui_biz_weather_sunny_s3 = 2131232668;
        public static int thing_ui_biz_weather_sunny_s4 = 2131232669;
        public static int uibiz_device_card_large_bg = 2131232708;
        public static int uibiz_device_card_small_bg = 2131232709;

        private drawable() {
        }
    }

    public static final class id {

        public static int action = 2131361854;
        public static int anchorX = 2131362012;
        public static int anchorY = 2131362013;
        public static int arrowView = 2131362030;
        public static int barrier2 = 2131362058;
        public static int cb_linkage = 2131362291;
        public static int devFuncView = 2131362503;
        public static int deviceName = 2131362521;
        public static int dividerView = 2131362592;
        public static int dividerViewfirst = 2131362593;
        public static int grey = 2131362972;
        public static int groupIcon = 2131362975;
        public static int guide = 2131362989;
        public static int hb = 2131363036;
        public static int horizontal_container = 2131363059;
        public static int icon = 2131363068;
        public static int iconView = 2131363075;
        public static int im_background = 2131363086;
        public static int im_image = 2131363087;
        public static int im_menu = 2131363088;
        public static int im_new_tag = 2131363089;
        public static int im_weather_icon = 2131363090;
        public static int img_sdv_icon = 2131363132;
        public static int imvIsHide = 2131363146;
        public static int iv_arrow = 2131363245;
        public static int iv_icon = 2131363319;
        public static int iv_right_icon = 2131363411;
        public static int iv_switch = 2131363459;
        public static int layout_title = 2131363530;
        public static int location_hint = 2131363751;
        public static int mask = 2131363794;
        public static int name = 2131363982;
        public static int none = 2131364034;
        public static int offlineView = 2131364058;
        public static int one_click_go_wrapper = 2131364070;
        public static int recommendView = 2131364355;
        public static int recyclerView = 2131364367;
        public static int recycler_view = 2131364377;
        public static int roomName = 2131364564;
        public static int root_content = 2131364576;
        public static int sdv_main_image = 2131364801;
        public static int sdv_status_icon = 2131364802;
        public static int secondGuide = 2131364840;
        public static int select_root = 2131364856;
        public static int statusView = 2131364979;
        public static int switchButton = 2131365023;
        public static int switchCompat = 2131365024;
        public static int tab = 2131365029;
        public static int tabs = 2131365038;
        public static int title_end_barrier = 2131365172;
        public static int tv_action_num = 2131365404;
        public static int tv_add_scene = 2131365421;
        public static int tv_arrow = 2131365433;
        public static int tv_arrow_invalid = 2131365434;
        public static int tv_content = 2131365480;
        public static int tv_delete = 2131365509;
        public static int tv_exception_status = 2131365568;
        public static int tv_icon = 2131365616;
        public static int tv_lock = 2131365658;
        public static int tv_more_view = 2131365701;
        public static int tv_name = 2131365709;
        public static int tv_old_price = 2131365734;
        public static int tv_one_name = 2131365735;
        public static int tv_one_value = 2131365736;
        public static int tv_price = 2131365773;
        public static int tv_right_top_icon = 2131365809;
        public static int tv_stock_label = 2131365894;
        public static int tv_sub_title = 2131365897;
        public static int tv_switch = 2131365903;
        public static int tv_temperature = 2131365911;
        public static int tv_three_name = 2131365913;
        public static int tv_three_value = 2131365914;
        public static int tv_title = 2131365926;
        public static int tv_two_name = 2131365937;
        public static int tv_two_value = 2131365938;
        public static int tv_welcome = 2131365965;
        public static int view_split_line = 2131366088;
        public static int white = 2131366149;

        private id() {
        }
    }

    public static final class integer {
        public static int ui_biz_auto_list = 2131427414;
        public static int ui_biz_auto_manage = 2131427415;
        public static int ui_biz_scene_list = 2131427416;
        public static int ui_biz_scene_manage = 2131427417;

        private integer() {
        }
    }

    public static final class layout {
        public static int layout_comfortable_space_empty_native = 2131559123;
        public static int layout_comfortable_space_native = 2131559124;
        public static int layout_home_shopping_mall_detail_native = 2131559133;
        public static int layout_home_shopping_mall_native = 2131559134;
        public static int layout_home_weather_empty_native = 2131559135;
        public static int layout_home_weather_native = 2131559136;
        public static int oneclick_wrapper_layout = 2131559293;
        public static int thing_ui_biz_home_scene_tab = 2131559695;
        public static int thing_ui_biz_home_scene_tab_v6 = 2131559696;
        public static int thing_ui_biz_one_click_go = 2131559697;
        public static int thing_ui_biz_one_click_go_v6 = 2131559698;
        public static int thing_ui_biz_scene_auto_card = 2131559699;
        public static int thing_ui_biz_scene_auto_card_v6 = 2131559700;
        public static int thing_ui_biz_scene_nav = 2131559701;
        public static int thing_ui_biz_scene_nav_v6 = 2131559702;
        public static int thing_ui_biz_scene_recommend_card = 2131559703;
        public static int thing_ui_biz_scene_recommend_tab = 2131559704;
        public static int thing_ui_biz_scene_recommend_tab_v6 = 2131559705;
        public static int thing_ui_biz_scene_tab = 2131559706;
        public static int thing_ui_biz_scene_widget_view_status_icon = 2131559707;
        public static int uibiz_device_card_large = 2131559721;
        public static int uibiz_device_card_small = 2131559722;
        public static int uibiz_home_nav = 2131559725;
        public static int uibiz_home_nav_2 = 2131559726;
        public static int uibiz_home_room_tab = 2131559727;

        private layout() {
        }
    }

    public static final class raw {
        public static int keep = 2131951620;

        private raw() {
        }
    }

    public static final class string {
        public static int tyuibiz_home_btn_delete_IC2_N6 = 2132026806;
        public static int vo_menu_more = 2132026981;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] OneClickGoItemViewWrapper = {2130969637};
        public static int OneClickGoItemViewWrapper_manual_item_type = 0;
        public static int[] RoundImageView = {2130968739};
        public static int RoundImageView_borderRadius = 0;
        public static int[] SceneAutoCardViewWrapper = {R.attr.auto_item_type};
        public static int SceneAutoCardViewWrapper_auto_item_type = 0;
        public static int[] StatusImageView = {R.attr.siv_backgroundStyle, R.attr.siv_mainImagePlaceholderRes, R.attr.siv_mainImageRes, R.attr.siv_statusIconRes};
        public static int StatusImageView_siv_backgroundStyle = 0;
        public static int StatusImageView_siv_mainImagePlaceholderRes = 1;
        public static int StatusImageView_siv_mainImageRes = 2;
        public static int StatusImageView_siv_statusIconRes = 3;

        private styleable() {
        }
    }

}
