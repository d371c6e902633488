package com.calverex.smart.scene.record;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int scene_arrow_left_triangle_bag = 2131232269;

        public static int scene_ic_arrow_down = 2131232325;

        public static int scene_ic_arrow_up = 2131232326;

        public static int scene_log_card = 2131232413;

        public static int scene_log_card_bg = 2131232414;

        public static int scene_log_collapsing_bg = 2131232415;
    }

    public static final class id {
        private id() {
        }

        public static int arrow_left_triangle_bag = 2131362031;

        public static int cell_exception = 2131362307;

        public static int cell_log = 2131362314;

        public static int cl_content = 2131362366;

        public static int collapsing_container = 2131362405;

        public static int fl_content = 2131362866;

        public static int iv_collapsing = 2131363279;

        public static int iv_tag = 2131363463;

        public static int refresh_message = 2131364382;

        public static int rv_message = 2131364680;

        public static int toolbar = 2131365180;

        public static int tv_content = 2131365480;

        public static int tv_day = 2131365507;

        public static int tv_exec_detail = 2131365569;

        public static int tv_exec_result = 2131365570;

        public static int tv_message_none = 2131365680;

        public static int tv_month = 2131365699;

        public static int tv_time = 2131365915;

        public static int tv_tip = 2131365920;

        public static int tv_weekend = 2131365964;

        public static int view_line_bottom = 2131366077;

        public static int view_line_top = 2131366078;
    }

    public static final class layout {
        private layout() {
        }

        public static int log_detail_list = 2131559156;

        public static int scene_exception_detail_activity = 2131559544;

        public static int scene_exception_detail_item = 2131559545;

        public static int scene_log_detail_activity = 2131559561;

        public static int scene_log_detail_dialog_item = 2131559562;

        public static int scene_logs_activity = 2131559563;

        public static int scene_logs_item_day = 2131559564;

        public static int scene_logs_item_loadmore = 2131559565;

        public static int scene_logs_item_report = 2131559566;
    }

    public static final class string {
        private string() {
        }

        public static int thing_refresh_footer_idle = 2132025965;

        public static int thing_refresh_footer_nomoredata = 2132025966;

        public static int thing_refresh_footer_refreshing = 2132025968;
    }

    public static final class style {
        private style() {
        }

        public static int LogDialogStyle = 2132083081;

        public static int MessageCard = 2132083106;
    }
}
