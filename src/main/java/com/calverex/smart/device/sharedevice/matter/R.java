package com.calverex.smart.device.sharedevice.matter;

public final class R {
  private R() {}

  public static final class anim {
    public static int rotate_anim = 2130772112;

    private anim() {}
  }

  public static final class color {
    public static int black = 2131099736;
    public static int purple_200 = 2131100965;
    public static int purple_500 = 2131100966;
    public static int purple_700 = 2131100967;
    public static int teal_200 = 2131101075;
    public static int teal_700 = 2131101076;
    public static int white = 2131101795;

    private color() {}
  }

  public static final class drawable {
    public static int icon_helper = 2131231658;
    public static int icon_loading = 2131231663;
    public static int icon_refresh = 2131231687;
    public static int icon_warning = 2131231705;
    public static int matter_close = 2131231789;
    public static int mt_bg = 2131231862;
    public static int mt_code_bg = 2131231863;
    public static int mt_copy_bg = 2131231864;
    public static int mt_refresh_bg = 2131231865;
    public static int mt_warn_dialog_bg = 2131231866;
    public static int mt_warn_dialog_continue_bg = 2131231867;

    private drawable() {}
  }

  public static final class id {
    public static int action_bar_layout = 2131361871;
    public static int divider = 2131362590;
    public static int iv_close = 2131363277;
    public static int iv_mt_status_change_desc = 2131363373;
    public static int iv_mt_status_change_loading = 2131363374;
    public static int iv_mt_status_change_refresh = 2131363375;
    public static int iv_mt_via_qr_code = 2131363376;
    public static int iv_refresh_code = 2131363405;
    public static int ll_matter_tips_wrap = 2131363662;
    public static int ll_refresh_code = 2131363693;
    public static int relativeLayout = 2131364384;
    public static int rl_content_wrap = 2131364465;
    public static int rl_passcode_layer = 2131364510;
    public static int thingTextView = 2131365086;
    public static int thing_cancel = 2131365100;
    public static int thing_continue = 2131365111;
    public static int thing_warn_icon = 2131365128;
    public static int thing_warn_tips = 2131365129;
    public static int tv_count_down = 2131365487;
    public static int tv_help = 2131365601;
    public static int tv_mt_pass_short_code = 2131365704;
    public static int tv_mt_pass_short_code_copy = 2131365705;
    public static int tv_mt_passcode_warn_tips = 2131365706;
    public static int tv_mt_wifi = 2131365707;
    public static int tv_refresh_code = 2131365795;
    public static int tv_show_code = 2131365873;
    public static int tv_title = 2131365926;

    private id() {}
  }

  public static final class layout {
    public static int activity_matter_share = 2131558583;
    public static int dialog_matter_show_code = 2131558868;
    public static int dialog_matter_wran = 2131558869;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2132017802;
    public static int cancel_tip = 2132018401;
    public static int matter_share_code_desc = 2132022254;
    public static int matter_share_code_tips = 2132022255;
    public static int matter_share_expired_time_tip = 2132022256;
    public static int matter_share_show_qr_code = 2132022257;
    public static int safety_remind = 2132023439;
    public static int safety_remind_content = 2132023440;
    public static int thing_matter_share_dialog_continue = 2132025473;
    public static int thing_matter_share_dialog_desc = 2132025474;
    public static int thing_matter_share_dialog_help = 2132025475;
    public static int thing_matter_share_dialog_un_connect = 2132025476;
    public static int thing_matter_share_get_qrcode_fail = 2132025477;
    public static int thing_matter_share_loading_desc = 2132025478;
    public static int thing_matter_share_network_error = 2132025479;
    public static int thing_matter_share_over_limit_desc = 2132025480;
    public static int thing_matter_share_qrcode_desc = 2132025481;
    public static int thing_matter_share_qrcode_tips = 2132025482;
    public static int thing_matter_share_wifi_name = 2132025485;

    private string() {}
  }
}
