package com.calverex.smart.multimedia.qrcode;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_scan_code_back_white = 2131231597;
        public static int ic_scan_code_close = 2131231598;
        public static int ic_scan_code_keyboard = 2131231599;
        public static int ic_scan_code_photo = 2131231600;
        public static int ic_scan_code_torch_close = 2131231601;
        public static int ic_scan_code_torch_open = 2131231602;
        public static int icon_question = 2131231686;
        public static int permission_notice_tip = 2131232101;
        public static int qrcode_background_manual_add = 2131232225;
        public static int qrcode_icon_right_arrow = 2131232226;
        public static int scan = 2131232255;
        public static int shape_permission_bottom = 2131232470;
        public static int shape_permission_tip = 2131232471;
        public static int things_qrcode_picture_circle_bg = 2131232672;
        public static int things_qrcode_picture_circle_bg_light = 2131232673;

        private drawable() {
        }
    }

    public static final class id {

        public static int action_container = 2131361884;
        public static int auto_focus = 2131362047;
        public static int btn_next = 2131362209;
        public static int circle_bg = 2131362360;
        public static int decode = 2131362478;
        public static int decode_failed = 2131362479;
        public static int decode_failed_pic = 2131362480;
        public static int decode_pic = 2131362481;
        public static int decode_succeeded = 2131362482;
        public static int decode_succeeded_pic = 2131362483;
        public static int encode_failed = 2131362676;
        public static int encode_succeeded = 2131362677;
        public static int iv_back = 2131363256;
        public static int iv_icon = 2131363319;
        public static int iv_right_close = 2131363410;
        public static int ll_manual_add = 2131363657;
        public static int ll_permission_request = 2131363684;
        public static int preview_layout = 2131364302;
        public static int quit = 2131364332;
        public static int quit_pic = 2131364333;
        public static int restart_preview = 2131364404;
        public static int rl_permission_bottom = 2131364513;
        public static int root_capture_rl = 2131364575;
        public static int rv_actions = 2131364631;
        public static int tv_content = 2131365480;
        public static int tv_manual_add = 2131365664;
        public static int tv_tip = 2131365920;
        public static int tv_title = 2131365926;
        public static int viewfinder_container_ll = 2131366103;
        public static int viewfinder_layout = 2131366104;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_base_capture = 2131558531;
        public static int layout_scan_code_icon_item = 2131559146;
        public static int layout_scan_code_item_container = 2131559147;

        private layout() {
        }
    }

    public static final class string {
        public static int activity_title_setting = 2132017475;
        public static int camera_permission_use_tip = 2132018380;
        public static int no_qrcode_manual_add = 2132022652;
        public static int permission_request_tip = 2132022909;
        public static int scan_help_url = 2132023448;
        public static int thingbz_mk_album = 2132026555;
        public static int thingbz_mk_album_privacy = 2132026556;
        public static int thingbz_mk_alert_cancel = 2132026557;
        public static int thingbz_mk_alert_got_it = 2132026558;
        public static int thingbz_mk_alert_setting = 2132026559;
        public static int thingbz_mk_alert_tips = 2132026560;
        public static int thingbz_mk_align_qr_code = 2132026561;
        public static int thingbz_mk_camera_privacy = 2132026562;
        public static int thingbz_mk_camera_unavailable = 2132026563;
        public static int thingbz_mk_keyboard = 2132026564;
        public static int thingbz_mk_torch_unavailable = 2132026566;
        public static int thingbz_mk_touch_close = 2132026567;
        public static int thingbz_mk_touch_illuminate = 2132026568;

        private string() {
        }
    }

    public static final class style {
        public static int Thing_QRCode_FullScreen = 2132083664;

        private style() {
        }
    }
}
