package com.calverex.smart.device.restart;

public final class R {

  private R() {
  }

  public static final class drawable {
    public static int alarm_selected = 2131230900;

    public static int alarm_un_selected = 2131230901;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_bar_layout = 2131361871;

    public static int action_menu_save = 2131361918;

    public static int iv_choose = 2131363274;

    public static int np_hour = 2131364047;

    public static int np_meridiem = 2131364048;

    public static int np_minute = 2131364049;

    public static int rlImmediatelyRestart = 2131364437;

    public static int rlTimerRestart = 2131364445;

    public static int rlTimerSwitch = 2131364446;

    public static int rlNp = 2131364439;

    public static int rv_choose_clock_day = 2131364639;

    public static int timer_switch = 2131365165;

    public static int tvRemark = 2131365329;

    public static int tvTimerSelectTitle = 2131365379;

    public static int tv_switch_timer = 2131365905;

    public static int tv_weekday = 2131365963;

    public static int v_line_down = 2131366035;

    public static int v_line_up = 2131366036;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_device_restart = 2131558561;

    public static int activity_device_timer_restart = 2131558562;

    public static int activity_timer_remark = 2131558631;

    public static int panel_list_choose_clock_day = 2131559342;

    private layout() {
    }
  }

  public static final class menu {
    public static int panel_toolbar_top_add_alarm = 2131689486;

    private menu() {
    }
  }

  public static final class string {
    public static int remote_reboot = 2132023337;

    public static int remote_reboot_device_offline = 2132023338;

    public static int remote_reboot_immediately = 2132023339;

    public static int remote_reboot_immediately_failure = 2132023340;

    public static int remote_reboot_immediately_ongoing = 2132023341;

    public static int remote_reboot_immediately_success = 2132023342;

    public static int remote_reboot_immediately_tip = 2132023343;

    public static int remote_reboot_repeat_default_once = 2132023344;

    public static int remote_reboot_request_timeout = 2132023345;

    public static int remote_reboot_timer = 2132023346;

    public static int remote_reboot_timer_close = 2132023347;

    public static int remote_reboot_timer_empty = 2132023348;

    public static int remote_reboot_timer_exec_time = 2132023349;

    public static int remote_reboot_timer_failure = 2132023350;

    public static int remote_reboot_timer_success = 2132023351;

    private string() {
    }
  }
}
