package com.calverex.smart.transferpeertopeer;

public final class R {
  private R() {}

  public static final class layout {
    public static int activity_main = 2131558581;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2132017802;

    private string() {}
  }
}
