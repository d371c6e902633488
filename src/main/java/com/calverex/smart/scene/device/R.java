package com.calverex.smart.scene.device;

public final class R {
  private R() {}

  public static final class drawable {
    public static int device_condition_temp_bg = 2131231171;

    public static int scene_ic_bright_end = 2131232330;

    public static int scene_ic_bright_start = 2131232331;

    public static int scene_ic_device_action_notice_error = 2131232348;

    public static int scene_ic_temp_end = 2131232397;

    public static int scene_ic_temp_start = 2131232398;

    private drawable() {}
  }

  public static final class id {
    public static int cell_choose_device = 2131362300;

    public static int cell_condition_datapoint = 2131362301;

    public static int cell_datapoint_list = 2131362303;

    public static int cell_other_datapoint = 2131362318;

    public static int cell_struct_property = 2131362325;

    public static int cl_picker = 2131362374;

    public static int cl_seek = 2131362379;

    public static int fcv_datapoint_detail = 2131362820;

    public static int iv_back_arrow = 2131363257;

    public static int iv_device_end = 2131363289;

    public static int iv_device_start = 2131363294;

    public static int iv_error = 2131363302;

    public static int np_choose_time = 2131364045;

    public static int pb_scene_execute = 2131364244;

    public static int real_content = 2131364351;

    public static int rv_datapoint = 2131364650;

    public static int rv_device_categories = 2131364658;

    public static int rv_device_choose = 2131364659;

    public static int rv_device_operator = 2131364661;

    public static int rv_other_datapoint = 2131364690;

    public static int rv_struct_property = 2131364720;

    public static int sb_device_value = 2131364733;

    public static int tab_choose_device = 2131365034;

    public static int tabs_title_bar = 2131365039;

    public static int time_number_picker = 2131365160;

    public static int toolbar = 2131365180;

    public static int tv_device_empty = 2131365523;

    public static int tv_device_value = 2131365537;

    public static int tv_message = 2131365678;

    public static int tv_range_end = 2131365790;

    public static int tv_range_start = 2131365791;

    public static int tv_value_status = 2131365956;

    public static int tv_value_tip = 2131365957;

    public static int tv_value_unit = 2131365958;

    public static int vp_choose_device = 2131366115;

    private id() {}
  }

  public static final class layout {
    public static int action_datapoint_list_activity = 2131558435;

    public static int action_datapoint_list_item = 2131558436;

    public static int categories_choose_item = 2131558704;

    public static int condition_datapoint_item = 2131558711;

    public static int condition_datapoint_list_activity = 2131558712;

    public static int device_action_loading_fragment = 2131558797;

    public static int device_choose_activity = 2131558799;

    public static int device_choose_fragment = 2131558800;

    public static int device_choose_item = 2131558801;

    public static int device_condition_detail_activity = 2131558802;

    public static int device_condition_duration_time = 2131558803;

    public static int device_other_type_fragment = 2131558833;

    public static int device_struct_type_fragment = 2131558849;

    public static int device_temp_type_fragment = 2131558850;

    public static int device_value_item = 2131558851;

    public static int device_value_type_fragment = 2131558852;

    public static int edit_action_datapoint_list_activity = 2131558895;

    public static int other_datapoint_item = 2131559312;

    public static int struct_property_item = 2131559632;

    private layout() {}
  }

  public static final class style {
    public static int ActionLoadingStyle = 2132082690;

    private style() {}
  }
}
