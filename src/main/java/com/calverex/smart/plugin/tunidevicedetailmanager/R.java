package com.calverex.smart.plugin.tunidevicedetailmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 2132017802;

    public static int family_permission_action_illegal_desc = 2132019384;

    public static int family_permission_action_illegal_tip = 2132019385;

    public static int family_permission_iknow = 2132019386;

    public static int thing_device_detail_close_sub_device_tip = 2132024830;

    public static int thing_device_detail_open_sub_device_tip = 2132024860;

    public static int thing_iot_card_iccid_not_found = 2132025224;
  }
}
