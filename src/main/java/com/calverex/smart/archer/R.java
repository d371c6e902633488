package com.calverex.smart.archer;

public final class R {
  private R() {
  }

  public static final class id {
    public static int def_arrow = 2131362486;

    public static int def_subTitle = 2131362487;

    public static int def_title = 2131362488;

    public static int fl_item = 2131362879;

    public static int iv_red_dot = 2131363403;

    public static int ll_title = 2131363718;

    public static int menu_list_layout = 2131363838;

    private id() {
    }
  }

  public static final class layout {
    public static int def_header = 2131558759;

    public static int def_layout = 2131558760;

    private layout() {
    }
  }
}
