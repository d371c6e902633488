package com.calverex.smart.plugin.tuniimagepickermanager;

public final class R {
    private R() {}

    public static final class string {
        public static int ipc_motion_data_choose_action = 0x7f140eff;
        public static int my_profile_choose_pic_from_camera = 0x7f141533;
        public static int my_profile_choose_pic_from_local = 0x7f141534;
        public static int thing_cancel = 0x7f141d53;
        public static int thing_gallery_title = 0x7f141eda;
        private string() {}
    }
}
