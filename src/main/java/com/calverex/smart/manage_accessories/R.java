package com.calverex.smart.manage_accessories;

public final class R {
    private R() {}
    public static final class drawable {
        public static int accessor_icon=0x7f08007a;
        public static int thing_accessories_empty=0x7f08071a;
        private drawable() {}

    }
    public static final class id {
        public static int action_bar_layout=0x7f0a004f;
        public static int iv_empty=0x7f0a05e5;
        public static int iv_icon=0x7f0a05f7;
        public static int ll_empty=0x7f0a072c;
        public static int rl_gateway=0x7f0a0a7c;
        public static int rv_recycler_accessories=0x7f0a0b56;
        public static int tv_delete=0x7f0a0e85;
        public static int tv_mac=0x7f0a0f1e;
        public static int tv_name=0x7f0a0f4d;
        public static int tv_no_devices=0x7f0a0f55;
        private id() {}

    }
    public static final class layout {
        public static int activity_manage_accessories=0x7f0d00b6;
        public static int manage_accessory_item=0x7f0d02fc;
        private layout() {}

    }
    public static final class string {
        public static int Confirm=0x7f14000f;
        public static int cancel=0x7f1404dd;
        public static int panel_accessories_controller=0x7f14162d;
        public static int panel_accessories_manager=0x7f14162e;
        public static int thing_delete_accessory_content=0x7f141dd1;
        public static int thing_delete_accessory_title=0x7f141dd2;
        public static int thing_device_detail_accessory_id=0x7f141dfb;
        public static int thing_device_detail_accessory_list_empty=0x7f141dfc;
        public static int thing_remove=0x7f142273;
        private string() {}

    }
}
