package com.calverex.smart.plugin.tuniiapmanager;

public final class R {

  public static final class bool {
    private bool() {}
    public static int enableUserChoiceBillingg = 2131034127;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2132017802;
  }

  private R() {}
}
