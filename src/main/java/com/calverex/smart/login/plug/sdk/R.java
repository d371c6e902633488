package com.calverex.smart.login.plug.sdk;

public final class R {

    private R(){

    }

    public static final class bool {

        public static int is_child_privacy_enable = 2131034143;
        public static int is_phone_number_one_click_login_enable = 2131034165;
        public static int is_phone_number_one_click_login_support = 2131034166;
        public static int is_third_sdk_enable = 2131034190;
        public static int support_anonymous = 2131034213;
        public static int user_privacy_checkbox_enable = 2131034215;

        private bool(){

        }
    }

    public static final class dimen {

        public static int a11y_min_touch_target_size = 2131165184;
        public static int a11y_touch_area_extra = 2131165185;

        private dimen() {
        }
    }

    public static final class string {

        public static int accessibility_back_button = 2132017287;
        public static int accessibility_close_button = 2132017288;
        public static int accessibility_exit_button = 2132017289;
        public static int hub_page_button_style = 2132020247;
        public static int login_privacy_content = 2132022019;
        public static int login_privacy_content_ch = 2132022021;
        public static int login_privacy_content_cn = 2132022022;
        public static int login_privacy_content_full = 2132022023;
        public static int support_anonymous_v2 = 2132023961;
        public static int thing_password_regular1 = 2132025821;
        public static int thing_password_regular2 = 2132025822;
        public static int thing_password_regular3 = 2132025823;
        public static int thing_splash_user_privacy_url = 2132026412;
        public static int user_password_regular = 2132026893;

        private string(){

        }

    }

}
