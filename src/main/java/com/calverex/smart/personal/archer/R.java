package com.calverex.smart.personal.archer;

public final class R {
  private R() {
  }

  public static final class id {
    public static int setting_archer_view_margin_bottom = 2131364869;

    public static int setting_archer_view_margin_end = 2131364870;

    public static int setting_archer_view_margin_start = 2131364871;

    public static int setting_archer_view_margin_top = 2131364872;

    public static int thing_archer_view_cell = 2131365089;

    public static int thing_archer_view_cell_type = 2131365090;

    private id() {
    }
  }
}
