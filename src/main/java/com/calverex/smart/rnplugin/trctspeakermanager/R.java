package com.calverex.smart.rnplugin.trctspeakermanager;

public final class R {
    private R() {
    }

    public static final class id {
        public static int tvsWebView = 0x7f0a1058;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_tvsweb = 0x7f0d00e9;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f12028a;
        public static int qqMusicAppID = 0x7f1217ef;
        public static int qqMusicAppId = 0x7f1217f0;
        public static int qq_auth_or_bind_fail_code = 0x7f1217f1;
        public static int qq_music_auth_fail = 0x7f1217f2;
        public static int qq_music_auth_init_fail = 0x7f1217f3;
        public static int qq_music_auth_init_fail_code = 0x7f1217f4;
        public static int qq_music_auth_result_code = 0x7f1217f5;
        public static int qq_music_bind_service_fail = 0x7f1217f6;
        public static int qq_music_get_token_data_illegal = 0x7f1217f7;
        public static int qq_music_get_token_data_parse_fail = 0x7f1217f8;
        public static int qq_music_get_token_fail = 0x7f1217f9;
        public static int qq_music_get_token_fail1 = 0x7f1217fa;
        public static int qq_music_login = 0x7f1217fb;
        public static int qq_music_unbind_result_code = 0x7f1217fc;
        public static int speakerScheme = 0x7f121a5d;
        public static int speaker_login_session_error = 0x7f121a5e;

        private string() {
        }
    }
}
