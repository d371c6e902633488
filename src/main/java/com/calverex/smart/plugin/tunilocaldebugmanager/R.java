package com.calverex.smart.plugin.tunilocaldebugmanager;

public final class R {
  private R() {}

  public static final class string {

    public static int app_name=2132017802;

    private string() {}
  }
}
