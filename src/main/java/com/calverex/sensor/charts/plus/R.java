package com.calverex.sensor.charts.plus;

public final class R {
    private R() {
    }

    public static final class array {
        public static int time_format_am = 2130903053;

        private array() {
        }
    }

    public static final class attr {
        public static int thing_avgLineDrawable = 2130970279;
        public static int thing_baseLineColor = 2130970280;
        public static int thing_baseLineWidth = 2130970281;
        public static int thing_chart_type = 2130970284;
        public static int thing_curveLineColor = 2130970397;
        public static int thing_curveLineWidth = 2130970398;
        public static int thing_desTextColor = 2130970399;
        public static int thing_desTextSize = 2130970400;
        public static int thing_intervalLineColor = 2130970401;
        public static int thing_intervalLineWidth = 2130970402;
        public static int thing_intervalTextVerticalSpace = 2130970403;
        public static int thing_markView_default_TextColor = 2130970405;
        public static int thing_markView_default_TextSize = 2130970406;
        public static int thing_markView_value_TextColor = 2130970407;
        public static int thing_markView_value_TextSize = 2130970408;
        public static int thing_mark_view_text_Padding = 2130970409;
        public static int thing_pointInTimeTextBgDrawable = 2130970410;
        public static int thing_sensorDataDefText = 2130970413;
        public static int thing_textSuffix = 2130970414;
        public static int thing_topDesTextVerticalSpace = 2130970452;
        public static int thing_warningHighCurveLineColor = 2130970455;
        public static int thing_warningLowCurveLineColor = 2130970456;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099736;
        public static int default_base_bg_color = 2131099903;
        public static int default_base_line_color = 2131099904;
        public static int default_curve_avg_line = 2131099910;
        public static int default_curve_lower_limit = 2131099911;
        public static int default_curve_normal = 2131099912;
        public static int default_curve_upper_limit = 2131099913;
        public static int default_desc_text_color = 2131099914;
        public static int default_mark_view_bg = 2131099918;
        public static int default_mark_view_desc = 2131099919;
        public static int default_mark_view_line = 2131099920;
        public static int default_mark_view_title = 2131099921;
        public static int default_visible_time_text = 2131099923;
        public static int hum_average_color = 2131100146;
        public static int hum_curve_color = 2131100147;
        public static int mark_view_line_color = 2131100632;
        public static int purple_200 = 2131100965;
        public static int purple_500 = 2131100966;
        public static int purple_700 = 2131100967;
        public static int teal_200 = 2131101075;
        public static int teal_700 = 2131101076;
        public static int tem_average_color = 2131101077;
        public static int tem_curve_color = 2131101078;
        public static int warn_high = 2131101793;
        public static int warn_low = 2131101794;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_smart_chart = 2131230949;
        public static int hum_average_line = 2131231432;
        public static int ic_launcher_background = 2131231535;
        public static int tem_average_line = 2131232535;

        private drawable() {
        }
    }

    public static final class id {
        public static int bt_c = 2131362097;
        public static int bt_clean_hum = 2131362099;
        public static int bt_clean_tem = 2131362100;
        public static int bt_connect = 2131362103;
        public static int bt_day = 2131362105;
        public static int bt_f = 2131362106;
        public static int bt_hour = 2131362107;
        public static int bt_hum_day = 2131362108;
        public static int bt_hum_hour = 2131362109;
        public static int bt_hum_month = 2131362110;
        public static int bt_hum_week = 2131362111;
        public static int bt_hum_year = 2131362112;
        public static int bt_month = 2131362114;
        public static int bt_query_all = 2131362115;
        public static int bt_query_hum = 2131362116;
        public static int bt_query_sdk = 2131362117;
        public static int bt_query_tem = 2131362118;
        public static int bt_thing_chart = 2131362120;
        public static int bt_week = 2131362121;
        public static int bt_year = 2131362122;
        public static int hum = 2131363060;
        public static int ll_chart_bg = 2131363606;
        public static int ll_hum_dynamic = 2131363641;
        public static int ll_tem_dynamic = 2131363716;
        public static int sensor_chart = 2131364860;
        public static int tem = 2131365054;
        public static int tem_begin_time = 2131365055;
        public static int tem_end_time = 2131365056;
        public static int tv_hum = 2131365614;
        public static int tv_left_date = 2131365640;
        public static int tv_right_date = 2131365808;
        public static int tv_tem = 2131365910;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_chart_demo = 2131558548;
        public static int activity_charts = 2131558549;
        public static int activity_main = 2131558581;
        public static int view_thing_smart_charts = 2131559848;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int chart_text_def = 2132018467;
        public static int hum_unit = 2132020249;
        public static int tem_unit_cel = 2132023981;
        public static int tem_unit_fah = 2132023982;
        public static int thing_avg_prefix = 2132024575;
        public static int thing_max_prefix = 2132025492;
        public static int thing_min_prefix = 2132025602;
        public static int thing_time_format_am = 2132026449;
        public static int thing_time_format_pm = 2132026450;
        public static int time_format_4_HMMD_12 = 2132026574;
        public static int time_format_4_HMMD_24 = 2132026575;
        public static int time_format_4_HMSYMD_12 = 2132026576;
        public static int time_format_4_HMSYMD_24 = 2132026577;
        public static int time_format_4_HMYMD_12 = 2132026578;
        public static int time_format_4_HMYMD_24 = 2132026579;
        public static int time_format_4_HM_12 = 2132026580;
        public static int time_format_4_HM_24 = 2132026581;
        public static int time_format_4_MD = 2132026582;
        public static int time_format_4_YM = 2132026583;
        public static int time_format_4_YMD = 2132026584;
        public static int time_format_4_YM_thing = 2132026585;

        private string() {
        }
    }

    public static final class styleable {
        public static int ThingSmartChart_thing_avgLineDrawable = 0;
        public static int ThingSmartChart_thing_baseLineColor = 1;
        public static int ThingSmartChart_thing_baseLineWidth = 2;
        public static int ThingSmartChart_thing_chart_type = 3;
        public static int ThingSmartChart_thing_curveLineColor = 4;
        public static int ThingSmartChart_thing_curveLineWidth = 5;
        public static int ThingSmartChart_thing_desTextColor = 6;
        public static int ThingSmartChart_thing_desTextSize = 7;
        public static int ThingSmartChart_thing_intervalLineColor = 8;
        public static int ThingSmartChart_thing_intervalLineWidth = 9;
        public static int ThingSmartChart_thing_intervalTextVerticalSpace = 10;
        public static int ThingSmartChart_thing_markView_default_TextColor = 11;
        public static int ThingSmartChart_thing_markView_default_TextSize = 12;
        public static int ThingSmartChart_thing_markView_value_TextColor = 13;
        public static int ThingSmartChart_thing_markView_value_TextSize = 14;
        public static int ThingSmartChart_thing_mark_view_text_Padding = 15;
        public static int ThingSmartChart_thing_pointInTimeTextBgDrawable = 16;
        public static int ThingSmartChart_thing_sensorDataDefText = 17;
        public static int ThingSmartChart_thing_textSuffix = 18;
        public static int ThingSmartChart_thing_topDesTextVerticalSpace = 19;
        public static int ThingSmartChart_thing_warningHighCurveLineColor = 20;
        public static int ThingSmartChart_thing_warningLowCurveLineColor = 21;
        public static int[] ThingSmartChart = {2130970279, 2130970280, 2130970281, 2130970284, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970405, 2130970406, 2130970407, 2130970408, 2130970409, 2130970410, 2130970413, 2130970414, 2130970452, 2130970455, 2130970456};

        private styleable() {
        }
    }

}
