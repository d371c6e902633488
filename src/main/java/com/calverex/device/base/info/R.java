package com.calverex.device.base.info;

public final class R
{

    private R()
    {
    }

    public static final class bool
    {
        public static int is_enable_device_icon_edit = 0x7f050024;

        public static int is_enable_group_icon_edit = 0x7f050025;

        public static int is_support_home_manager = 0x7f050047;

        private bool()
        {
        }
    }

    public static final class drawable
    {

        public static int panel_dev_default_icon = 0x7f080522;

        public static int panel_group_selected = 0x7f080529;

        public static int panel_no_share_bg = 0x7f08053e;

        public static int panel_right = 0x7f080542;

        public static int panel_room_uncheck = 0x7f080543;

        public static int panel_shape_white_bg = 0x7f080550;

        private drawable()
        {
        }
    }

    public static final class id
    {

        public static int action_bar_layout = 0x7f0a004f;

        public static int action_show_dev_img = 0x7f0a0097;

        public static int action_show_group_img = 0x7f0a0098;

        public static int iv_choose_icon = 0x7f0a05cb;

        public static int iv_lv_none_image = 0x7f0a0612;

        public static int iv_more = 0x7f0a062b;

        public static int iv_room_icon = 0x7f0a0657;

        public static int ll_no_room = 0x7f0a0757;

        public static int rv_recycler_dev_info = 0x7f0a0b58;

        public static int rv_recycler_icon = 0x7f0a0b5d;

        public static int rv_recycler_rooms = 0x7f0a0b5f;

        public static int sd_panel_base_info_dev_img = 0x7f0a0bb6;

        public static int sd_panel_choose_icon = 0x7f0a0bb7;

        public static int tv_action_bar_layout_split = 0x7f0a0e19;

        public static int tv_icon_category = 0x7f0a0ef1;

        public static int tv_none_content = 0x7f0a0f5c;

        public static int tv_room_name = 0x7f0a0fba;

        public static int tv_subTitle = 0x7f0a1007;

        public static int tv_title = 0x7f0a1026;

        private id()
        {
        }
    }

    public static final class layout
    {

        public static int activity_dev_edit = 0x7f0d009a;

        public static int cell_dev_icon = 0x7f0d0131;

        public static int cell_edit_view = 0x7f0d0132;

        public static int panel_activity_choose_icon = 0x7f0d0393;

        public static int panel_activity_config_device_postion = 0x7f0d0395;

        public static int panel_recycle_item_choose_item = 0x7f0d03b3;

        public static int panel_recycle_item_icons_title = 0x7f0d03b4;

        public static int panel_recycler_item_room = 0x7f0d03b8;

        private layout()
        {
        }
    }

    public static final class menu
    {

        public static int panel_device_info_toolbar_top = 0x7f0f000b;

        private menu()
        {
        }
    }

    public static final class string
    {

        public static int auto_test_details_list = 0x7f140343;

        public static int auto_test_location_room = 0x7f140394;

        public static int auto_test_location_save = 0x7f140395;

        public static int family_permission_action_illegal_desc = 0x7f1408b8;

        public static int family_permission_action_illegal_tip = 0x7f1408b9;

        public static int family_permission_iknow = 0x7f1408ba;

        public static int panel_reset_default_icon = 0x7f14163d;

        public static int thing_activator_dev_img = 0x7f141b34;

        public static int thing_activator_dev_name = 0x7f141b35;

        public static int thing_activator_dev_position = 0x7f141b38;

        public static int thing_device_select_icon = 0x7f141e3a;

        public static int thing_device_select_icon_cancel = 0x7f141e3b;

        public static int thing_device_select_icon_save = 0x7f141e3c;

        public static int thing_reset_icon_content = 0x7f142282;

        public static int thing_set_read_external_permission = 0x7f14235a;

        private string()
        {
        }
    }
}
