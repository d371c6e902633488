package com.calverex.smart.nearunlock;

public final class R {

  private R() {}

  public static final class bool {

    public static int is_geofence_support = 2131034152;

    public static int is_huawei_pkg = 2131034154;

    private bool() {}
  }

  public static final class drawable {

    public static int ble_unlock_notify_icon = 2131230962;

    public static int ic_launcher_48 = 2131231534;

    private drawable() {}
  }

  public static final class id {

    public static int btn_connect = 2131362196;

    public static int btn_unbind = 2131362220;

    public static int container = 2131362425;

    public static int sb_auto_unlock = 2131364731;

    public static int tv_auto_unlock = 2131365436;

    public static int tv_connect = 2131365478;

    private id() {}
  }

  public static final class layout {

    public static int near_unlock_activity_panel_setting = 2131559245;

    public static int near_unlock_auto_unlock = 2131559246;

    private layout() {}
  }

  public static final class string {

    public static int push_channel_common = 2132023265;

    public static int thing_ble_unlock_geofence_list_register_failed = 2132024629;

    public static int thing_ble_unlock_not_connect = 2132024630;

    public static int thing_ble_unlock_notify_background_location_permission_not_granted = 2132024631;

    public static int thing_ble_unlock_notify_bluetooth_close = 2132024632;

    public static int thing_ble_unlock_notify_connect_success = 2132024634;

    public static int thing_ble_unlock_notify_connect_timeout = 2132024635;

    public static int thing_ble_unlock_notify_enter_geofence = 2132024636;

    public static int thing_ble_unlock_notify_publish_unlock_dp_fail = 2132024637;

    public static int thing_ble_unlock_notify_query_rssi_success = 2132024638;

    public static int thing_ble_unlock_notify_query_rssi_timeout = 2132024639;

    public static int thing_ble_unlock_notify_unlock_just_publish_success = 2132024640;

    public static int thing_ble_unlock_notify_unlock_success = 2132024641;

    public static int thing_ble_unlock_publish_dps_not_response = 2132024642;

    public static int thing_ble_unlock_rssi_mismatch = 2132024643;

    public static int thing_ble_unlock_timeout = 2132024644;

    public static int thing_blelock_enter_geofence = 2132024645;

    public static int thing_blelock_exit_geofence = 2132024646;

    private string() {}
  }
}
