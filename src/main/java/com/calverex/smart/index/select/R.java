package com.calverex.smart.index.select;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int is_push_bottom_in = 2130772068;

        public static int is_push_bottom_out = 2130772069;

        private anim() {
        }
    }

    public static final class attr {
        public static int isDividerBackground = 2130969367;

        public static int isIndexBarHorizontalPadding = 2130969368;

        public static int isIndexBarNormalTextColor = 2130969369;

        public static int isIndexBarSelectedTextColor = 2130969370;

        public static int isIndexBarTextSize = 2130969371;

        public static int isIndexBarVerticalPadding = 2130969372;

        public static int isIndexBarWidth = 2130969373;

        public static int isListItemBg = 2130969375;

        public static int isListItemMainTextColor = 2130969376;

        public static int isListItemMainTextSize = 2130969377;

        public static int isListItemSubTextColor = 2130969378;

        public static int isListItemSubTextSize = 2130969379;

        public static int isListItemVerticalPadding = 2130969380;

        public static int isOverlayBackground = 2130969385;

        public static int isOverlayHeight = 2130969386;

        public static int isOverlayTextColor = 2130969387;

        public static int isOverlayTextSize = 2130969388;

        public static int isOverlayWidth = 2130969389;

        public static int isSectionBackground = 2130969390;

        public static int isSectionHeight = 2130969391;

        public static int isSectionTextColor = 2130969392;

        public static int isSectionTextSize = 2130969393;

        private attr() {
        }
    }

    public static final class drawable {
        public static int icon_is_location = 2131231662;

        public static int is_overlay_bg = 2131231738;

        public static int is_search_bg = 2131231739;

        public static int is_searchview_bg = 2131231740;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361871;

        public static int is_default_recyclerview = 2131363179;

        public static int is_list_item_location = 2131363180;

        public static int is_list_item_name = 2131363181;

        public static int is_list_item_re_location = 2131363182;

        public static int is_list_item_sub_name = 2131363183;

        public static int is_overlay = 2131363186;

        public static int is_selected_recyclerview = 2131363187;

        public static int is_side_index_bar = 2131363188;

        public static int ll_location = 2131363655;

        public static int rl_default_option = 2131364467;

        public static int thing_common_sv = 2131365109;

        public static int thing_img_search = 2131365122;

        private id() {
        }
    }

    public static final class layout {
        public static int is_dialog_option_picker = 2131559059;

        public static int is_list_item_default_layout = 2131559060;

        public static int is_list_item_location_layout = 2131559061;

        private layout() {
        }
    }

    public static final class string {
        public static int is_locate_top_name = 2132021698;

        public static int is_located_city = 2132021699;

        public static int is_search_hint_text = 2132021703;

        public static int scene_relocate = 2132023670;

        public static int thing_smart_nopositioning = 2132026290;

        public static int thing_smart_positioning = 2132026291;

        private string() {
        }
    }

    public static final class style {
        public static int DefaultAreaPickerAnimation = 2132083022;

        public static int DefaultAreaPickerTheme = 2132083023;

        public static int DefaultPickerStyle = 2132083026;

        private style() {
        }
    }
}
