package com.calverex.smart.android.tangramcore;

public final class R {
  private R() {}

  public static final class string {
    public static int tangram_namespace = 2132023979;

    private string() {}
  }
}
