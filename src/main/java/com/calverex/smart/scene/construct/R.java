package com.calverex.smart.scene.construct;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_scene_zigbee_alpha = 2130771993;

        private anim() {
        }
    }

    public static final class attr {
        public static int backgroundColor = 2130968682;
        public static int card_round_bg_color = 2130968799;
        public static int card_round_direction = 2130968800;
        public static int card_round_radius = 2130968801;
        public static int card_stroke_color = 2130968802;
        public static int card_stroke_width = 2130968803;
        public static int cornerRadius = 2130968995;
        public static int roundedStyle = 2130969990;
        public static int shadowColor = 2130970032;
        public static int shadowDx = 2130970033;
        public static int shadowDy = 2130970034;
        public static int shadowRadius = 2130970036;
        public static int strokeColor = 2130970146;
        public static int strokeWidth = 2130970147;

        private attr() {
        }
    }

    public static final class bool {
        public static int is_scene_support_save_as = 2131034173;

        private bool() {
        }
    }

    public static final class color {
        public static int color_0B6FE5 = 2131099816;
        public static int scene_common_floating_bg = 2131101010;
        public static int scene_common_floating_bg_stroke = 2131101011;
        public static int scene_common_floating_txt = 2131101012;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_scene_detail_more = 2131231603;
        public static int icon_edit_scene_name = 2131231652;
        public static int scene_arrow_down = 2131232268;
        public static int scene_base_bg_circle_24 = 2131232270;
        public static int scene_base_bg_rectangle_32 = 2131232271;
        public static int scene_bg_empty_content = 2131232279;
        public static int scene_bg_template = 2131232289;
        public static int scene_edit_inputtext_bg = 2131232308;
        public static int scene_edit_item_bg = 2131232309;
        public static int scene_edit_save_as_button = 2131232310;
        public static int scene_effect_period_dialog_bg = 2131232311;
        public static int scene_error_bg_circle_grey = 2131232313;
        public static int scene_ic_ai_assistant = 2131232324;
        public static int scene_ic_construct_left = 2131232340;
        public static int scene_ic_construct_right = 2131232341;
        public static int scene_ic_template_down = 2131232399;
        public static int scene_ic_template_up = 2131232400;
        public static int scene_ic_warn = 2131232405;
        public static int scene_shape_white_radius = 2131232425;
        public static int scene_style_bg_list = 2131232429;
        public static int scene_ui_bg_edit_extension = 2131232431;
        public static int scene_zigbee_validate = 2131232441;
        public static int scene_zigbee_validate_anim = 2131232442;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_save = 2131362214;
        public static int cell_action_item = 2131362298;
        public static int cell_condition_item = 2131362302;
        public static int cell_detail_action = 2131362304;
        public static int cell_detail_condition = 2131362305;
        public static int cell_effect_scope = 2131362306;
        public static int cell_execute_mode = 2131362308;
        public static int cell_ext_condition_item = 2131362309;
        public static int cell_more_setting = 2131362317;
        public static int cell_recover_style = 2131362320;
        public static int cell_scene_detail = 2131362321;
        public static int cell_show_in_home = 2131362322;
        public static int cell_show_in_room = 2131362323;
        public static int cell_valid_time_in = 2131362327;
        public static int cl_content = 2131362366;
        public static int cl_recommend_template = 2131362375;
        public static int end = 2131362678;
        public static int et_scene_name = 2131362742;
        public static int failed_toolbar = 2131362807;
        public static int fcv_detail_action = 2131362821;
        public static int fcv_detail_condition = 2131362822;
        public static int floating_content_container = 2131362900;
        public static int flyt_scene_name = 2131362904;
        public static int group_save_as = 2131362984;
        public static int guideline = 2131362996;
        public static int iv_action_add = 2131363237;
        public static int iv_back = 2131363256;
        public static int iv_condition_add = 2131363282;
        public static int iv_dev_icon = 2131363286;
        public static int iv_drag_icon = 2131363298;
        public static int iv_failed_icon = 2131363307;
        public static int iv_fill = 2131363312;
        public static int iv_floating_icon = 2131363314;
        public static int iv_progress_icon_left = 2131363397;
        public static int iv_progress_icon_right = 2131363398;
        public static int iv_status_condition_add = 2131363455;
        public static int iv_stroke = 2131363456;
        public static int iv_style_color_bg = 2131363457;
        public static int iv_style_icon = 2131363458;
        public static int iv_validate = 2131363475;
        public static int iv_validate_anim = 2131363476;
        public static int layout_guide = 2131363508;
        public static int layout_template = 2131363525;
        public static int leftRoundedRightStraight = 2131363539;
        public static int leftStraightRightRounded = 2131363540;
        public static int ll_container = 2131363616;
        public static int ll_content = 2131363618;
        public static int ll_footer = 2131363637;
        public static int ll_scene_edit = 2131363699;
        public static int ll_title = 2131363718;
        public static int llyt_max_h = 2131363736;
        public static int max_height_guideline = 2131363821;
        public static int nested_scroll_view = 2131364012;
        public static int nsv_effect_scope = 2131364053;
        public static int nsv_scene_detail = 2131364054;
        public static int pagertab = 2131364132;
        public static int pb_scene_execute = 2131364244;
        public static int rl_content = 2131364464;
        public static int rl_rv = 2131364523;
        public static int rl_scene_icon = 2131364527;
        public static int rl_scene_icon_edit = 2131364528;
        public static int rl_style_icon_and_color = 2131364535;
        public static int rv_construct_action = 2131364647;
        public static int rv_construct_condition = 2131364648;
        public static int rv_detail_action = 2131364651;
        public static int rv_detail_condition = 2131364652;
        public static int rv_dev_status_conditions = 2131364655;
        public static int rv_ext_construct_condition = 2131364664;
        public static int rv_recommend_list = 2131364693;
        public static int rv_scene_color = 2131364708;
        public static int rv_scene_detail_action = 2131364709;
        public static int rv_scene_detail_condition = 2131364710;
        public static int rv_scene_icon = 2131364711;
        public static int rv_scene_task = 2131364713;
        public static int scene_detail_failed_layout = 2131364772;
        public static int scene_detail_root_layout = 2131364773;
        public static int scene_status_cond = 2131364775;
        public static int sdv_device = 2131364796;
        public static int section_title = 2131364845;
        public static int sl_content = 2131364926;
        public static int start = 2131364965;
        public static int status_cond_view_divider = 2131364981;
        public static int tag_base_paddings = 2131365044;
        public static int thing_cell_all_day = 2131365101;
        public static int thing_cell_custom = 2131365102;
        public static int thing_cell_day = 2131365103;
        public static int thing_cell_location = 2131365104;
        public static int thing_cell_night = 2131365105;
        public static int thing_cell_period_repeat = 2131365106;
        public static int timePicker = 2131365156;
        public static int toolbar = 2131365180;
        public static int toolbar_title = 2131365185;
        public static int toolbar_tv_right = 2131365187;
        public static int tv_action_title = 2131365405;
        public static int tv_another_delete = 2131365429;
        public static int tv_condition_desc = 2131365467;
        public static int tv_condition_tip = 2131365468;
        public static int tv_content = 2131365480;
        public static int tv_create_source = 2131365493;
        public static int tv_delete = 2131365509;
        public static int tv_dev = 2131365515;
        public static int tv_dev_name = 2131365517;
        public static int tv_drag_hint = 2131365545;
        public static int tv_effect_scope_desc = 2131365550;
        public static int tv_effect_state = 2131365551;
        public static int tv_empty_action = 2131365554;
        public static int tv_empty_condition = 2131365555;
        public static int tv_error_content = 2131365566;
        public static int tv_is_validating = 2131365626;
        public static int tv_known = 2131365631;
        public static int tv_multi_dev = 2131365708;
        public static int tv_name_alert = 2131365710;
        public static int tv_retry = 2131365805;
        public static int tv_save_as = 2131365824;
        public static int tv_scene_name = 2131365833;
        public static int tv_scene_satisfy_type = 2131365834;
        public static int tv_scene_status = 2131365835;
        public static int tv_set_action = 2131365858;
        public static int tv_set_condition = 2131365859;
        public static int tv_task_describe = 2131365909;
        public static int tv_title = 2131365926;
        public static int tv_update_tips = 2131365945;
        public static int tv_validate = 2131365954;
        public static int v_line_vertical = 2131366037;
        public static int view_cover = 2131366058;
        public static int view_divider = 2131366065;
        public static int view_divider_1 = 2131366066;
        public static int view_grey_layer = 2131366074;
        public static int viewpager = 2131366107;
        public static int vp_construct_guide = 2131366116;

        private id() {
        }
    }

    public static final class layout {
        public static int action_dialog_fragment = 2131558437;
        public static int condition_dialog_fragment = 2131558713;
        public static int construct_action_fragment = 2131558740;
        public static int construct_action_item = 2131558741;
        public static int construct_condition_fragment = 2131558742;
        public static int construct_condition_item = 2131558743;
        public static int construct_effect_scope_fragment = 2131558744;
        public static int construct_extension_info_activity = 2131558745;
        public static int construct_guide_activity = 2131558746;
        public static int construct_guide_layout = 2131558747;
        public static int detail_action_item = 2131558779;
        public static int detail_condition_item = 2131558781;
        public static int ext_construct_condition_item = 2131558915;
        public static int multi_options_device_dialog_fragment = 2131559239;
        public static int recommend_bottom_sheet_layout = 2131559486;
        public static int scene_activity_effective_period = 2131559525;
        public static int scene_activity_icon_style_extension = 2131559526;
        public static int scene_common_floating_view_layout = 2131559528;
        public static int scene_detail_action_fragment = 2131559532;
        public static int scene_detail_activity = 2131559533;
        public static int scene_detail_condition_fragment = 2131559534;
        public static int scene_detail_item = 2131559535;
        public static int scene_detail_load_failed = 2131559536;
        public static int scene_dialog_effective_period = 2131559538;
        public static int scene_dialog_zigbee_validate = 2131559541;
        public static int scene_dialog_zigbee_validate_result = 2131559542;
        public static int scene_dialog_zigbee_validate_result_item = 2131559543;
        public static int scene_icon_style_activity = 2131559550;
        public static int scene_item_dialog_content_choose_icon = 2131559551;
        public static int scene_item_dialog_content_palette = 2131559552;
        public static int scene_layout_dialog = 2131559554;
        public static int scene_layout_dialog_content_rv = 2131559555;
        public static int scene_layout_dialog_content_rv_center = 2131559556;
        public static int scene_layout_dialog_content_viewpager = 2131559557;
        public static int scene_layout_dialog_title_pagertab_colorful = 2131559558;
        public static int scene_layout_icon_style = 2131559559;
        public static int scene_layout_manual_icon_diy_style = 2131559560;
        public static int scene_manual_name_create_dialog_view = 2131559567;
        public static int scene_name_create_dialog_view = 2131559568;
        public static int status_condition_dialog_fragment = 2131559631;

        private layout() {
        }
    }

    public static final class string {
        public static int action_back = 2132017401;
        public static int add_scene_effective_state = 2132017500;
        public static int ai_scene_create = 2132017703;
        public static int ai_scene_create_default_input = 2132017704;
        public static int ai_scene_create_prologue = 2132017705;
        public static int save_as = 2132023444;
        public static int scene_action_device_batch_control = 2132023455;
        public static int scene_action_device_control = 2132023456;
        public static int scene_bind_rooms_tip = 2132023481;
        public static int scene_cloud = 2132023490;
        public static int scene_control_scope = 2132023500;
        public static int scene_control_scope_introduce = 2132023501;
        public static int scene_control_scope_view_detail = 2132023502;
        public static int scene_create_by = 2132023508;
        public static int scene_create_name_title = 2132023512;
        public static int scene_effective_state = 2132023568;
        public static int scene_execute_mode = 2132023584;
        public static int scene_in_home = 2132023602;
        public static int scene_in_room = 2132023604;
        public static int scene_more_setting = 2132023629;
        public static int scene_not_exist = 2132023640;
        public static int scene_placement = 2132023653;
        public static int scene_placement_count = 2132023654;
        public static int scene_satisfy_all = 2132023682;
        public static int scene_satisfy_either = 2132023683;
        public static int scene_section_title = 2132023687;
        public static int scene_status_condition_count = 2132023706;
        public static int scene_style_icon = 2132023713;
        public static int scene_valid_time_in = 2132023751;
        public static int show_scene_bind_room = 2132023853;
        public static int vo_edit_scene_name = 2132026956;

        private string() {
        }
    }

    public static final class style {
        public static int ThingDialogEdgeSlideAnimation = 2132083682;

        private style() {
        }
    }

    public static final class styleable {
        public static int DirectionRoundedCardView_card_round_bg_color = 0;
        public static int DirectionRoundedCardView_card_round_direction = 1;
        public static int DirectionRoundedCardView_card_round_radius = 2;
        public static int DirectionRoundedCardView_card_stroke_color = 3;
        public static int DirectionRoundedCardView_card_stroke_width = 4;
        public static int ShadowRoundedView_backgroundColor = 0;
        public static int ShadowRoundedView_cornerRadius = 1;
        public static int ShadowRoundedView_roundedStyle = 2;
        public static int ShadowRoundedView_shadowColor = 3;
        public static int ShadowRoundedView_shadowDx = 4;
        public static int ShadowRoundedView_shadowDy = 5;
        public static int ShadowRoundedView_shadowRadius = 6;
        public static int ShadowRoundedView_strokeColor = 7;
        public static int ShadowRoundedView_strokeWidth = 8;
        public static int[] DirectionRoundedCardView = {R.attr.card_round_bg_color, R.attr.card_round_direction, R.attr.card_round_radius, R.attr.card_stroke_color, R.attr.card_stroke_width};
        public static int[] ShadowRoundedView = {R.attr.backgroundColor, R.attr.cornerRadius, R.attr.roundedStyle, R.attr.shadowColor, R.attr.shadowDx, R.attr.shadowDy, R.attr.shadowRadius, R.attr.strokeColor, R.attr.strokeWidth};

        private styleable() {
        }
    }
}
