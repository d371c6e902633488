package com.calverex.smart.rnplugin.trctpanelmanager;

/**
 * 资源字段
 */
public final class R {
    private R() {
    }

    /**
     * string 字段
     */
    public static final class string {
        private string() {
        }

        public static int app_name = 2132017802;
        public static int device_has_unbinded = 2132018832;
        public static int group_has_unbinded = 2132019577;
        public static int taste_device_support = 2132023980;
        public static int record_failure = 2132023316;
        public static int group_dp_info_update = 2132019565;
    }

    /**
     * bool 字段
     */
    public static final class bool {
        private bool() {
        }

        public static int is_huawei_pkg = 2131034154;
    }

    /**
     * integer 字段
     */
    public static final class integer {
        private integer() {
        }

        public static int appId = 2131427332;
    }
}
