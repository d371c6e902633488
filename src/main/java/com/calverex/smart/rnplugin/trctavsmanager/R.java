package com.calverex.smart.rnplugin.trctavsmanager;

public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 2132017802;

    private string() {
    }
  }
}
