package com.calverex.smart.rnplugin.trcttopbar;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int panel_thingsmart_more = 2131232093;
    public static int thingsmart_back_white = 2131232675;
  }

  public static final class id {
    private id() {}

    public static int action_default = 2131361886;
  }

  public static final class menu {
    private menu() {}

    public static int panel_toolbar_default = 2131689484;
    public static int toolbar_default = 2131689495;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2132017802;
    public static int taste_device_support = 2132023980;
  }

  public static final class style {
    private style() {}

    public static int ToolbarPopupTheme = 2132083689;
    public static int toolbar_action_text = 2132084195;
  }
}
