package com.calverex.smart.rnplugin.trctwheelviewmanager;

public final class R {
  private R() {}

  public static final class array {
    public static int PanelWheelArrayDefault = 2130903040;

    private array() {}
  }

  public static final class attr {
    public static int wheel_atmospheric = 2130970625;

    public static int wheel_curtain = 2130970626;

    public static int wheel_curtain_color = 2130970627;

    public static int wheel_curved = 2130970628;

    public static int wheel_cyclic = 2130970629;

    public static int wheel_data = 2130970630;

    public static int wheel_font_path = 2130970631;

    public static int wheel_indicator = 2130970632;

    public static int wheel_indicator_color = 2130970633;

    public static int wheel_indicator_size = 2130970634;

    public static int wheel_item_align = 2130970635;

    public static int wheel_item_space = 2130970636;

    public static int wheel_item_text_color = 2130970637;

    public static int wheel_item_text_size = 2130970638;

    public static int wheel_maximum_width_text = 2130970639;

    public static int wheel_maximum_width_text_position = 2130970640;

    public static int wheel_same_width = 2130970641;

    public static int wheel_selected_item_position = 2130970642;

    public static int wheel_selected_item_text_color = 2130970643;

    public static int wheel_visible_item_count = 2130970644;

    private attr() {}
  }

  public static final class color {
    public static int primary_button_bg_color = 2131100952;

    private color() {}
  }

  public static final class dimen {
    public static int panel_wheel_indicator_size = 2131166193;

    public static int panel_wheel_item_space = 2131166194;

    public static int panel_wheel_item_text_size = 2131166195;

    private dimen() {}
  }

  public static final class id {
    public static int center = 2131362330;

    public static int left = 2131363533;

    public static int right = 2131364410;

    private id() {}
  }

  public static final class string {
    public static int app_name = 2132017802;

    private string() {}
  }

  public static final class styleable {
    public static int PanelWheelPicker_wheel_atmospheric = 0;

    public static int PanelWheelPicker_wheel_curtain = 1;

    public static int PanelWheelPicker_wheel_curtain_color = 2;

    public static int PanelWheelPicker_wheel_curved = 3;

    public static int PanelWheelPicker_wheel_cyclic = 4;

    public static int PanelWheelPicker_wheel_data = 5;

    public static int PanelWheelPicker_wheel_font_path = 6;

    public static int PanelWheelPicker_wheel_indicator = 7;

    public static int PanelWheelPicker_wheel_indicator_color = 8;

    public static int PanelWheelPicker_wheel_indicator_size = 9;

    public static int PanelWheelPicker_wheel_item_align = 10;

    public static int PanelWheelPicker_wheel_item_space = 11;

    public static int PanelWheelPicker_wheel_item_text_color = 12;

    public static int PanelWheelPicker_wheel_item_text_size = 13;

    public static int PanelWheelPicker_wheel_maximum_width_text = 14;

    public static int PanelWheelPicker_wheel_maximum_width_text_position = 15;

    public static int PanelWheelPicker_wheel_same_width = 16;

    public static int PanelWheelPicker_wheel_selected_item_position = 17;

    public static int PanelWheelPicker_wheel_selected_item_text_color = 18;

    public static int PanelWheelPicker_wheel_visible_item_count = 19;

    public static int[] PanelWheelPicker = new int[] {
      2130970625,
      2130970626,
      2130970627,
      2130970628,
      2130970629,
      2130970630,
      2130970631,
      2130970632,
      2130970633,
      2130970634,
      2130970635,
      2130970636,
      2130970637,
      2130970638,
      2130970639,
      2130970640,
      2130970641,
      2130970642,
      2130970643,
      2130970644
    };

    private styleable() {}
  }
}
