package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

public final class R {

  private R() {
  }

  public static final class string {

    public static int app_name = 2132017802;
    public static int pps_open_storage = 2132023018;

    private string() {
    }
  }
}
