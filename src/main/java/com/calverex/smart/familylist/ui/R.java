package com.calverex.smart.familylist.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int extra_view = 2130969202;

        private attr() {
        }
    }

    public static final class drawable {
        public static int familylist_choosed = 2131231353;
        public static int familylist_dialog_window_bg = 2131231354;
        public static int familylist_pad_popup = 2131231355;
        public static int familylist_pad_popup_bg = 2131231356;
        public static int familylist_pad_popup_shape = 2131231357;
        public static int homepage_thing_family_manager = 2131231430;
        public static int homepage_thing_more_grey = 2131231431;
        public static int ics_home_adv_arrow_right = 2131231709;
        public static int ics_home_adv_family_manage = 2131231711;
        public static int ics_home_adv_room_manage = 2131231712;
        public static int smart_space = 2131232498;
        public static int smb_space = 2131232499;
        public static int thing_pad_pop_triangle_up = 2131232622;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_container = 2131361870;
        public static int container = 2131362425;
        public static int divider = 2131362590;
        public static int immersion_fits_layout_overlap = 2131363138;
        public static int immersion_navigation_bar_view = 2131363139;
        public static int immersion_status_bar_view = 2131363140;
        public static int iv_arrow = 2131363245;
        public static int iv_checked = 2131363271;
        public static int iv_icon = 2131363319;
        public static int iv_more = 2131363371;
        public static int iv_smart_space = 2131363446;
        public static int rl_family_manager = 2131364471;
        public static int rl_room_manager = 2131364521;
        public static int rv_func = 2131364668;
        public static int tv_status = 2131365889;
        public static int tv_title = 2131365926;

        private id() {
        }
    }

    public static final class layout {
        public static int home_adv_popup_family_select = 2131559026;
        public static int homepage_dialog_family_shift = 2131559040;
        public static int homepage_dialog_family_shift_pad = 2131559041;
        public static int homepage_recycle_item_family = 2131559048;
        public static int homepage_recycle_item_family_manager = 2131559049;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017802;
        public static int auto_test_about_back = 2132017906;
        public static int auto_test_about_privacy = 2132017907;
        public static int auto_test_about_service = 2132017908;
        public static int auto_test_about_version = 2132017909;
        public static int auto_test_about_website = 2132017910;
        public static int auto_test_add_auto = 2132017911;
        public static int auto_test_add_cancel = 2132017912;
        public static int auto_test_add_scene = 2132017920;
        public static int auto_test_addfamily_account = 2132017924;
        public static int auto_test_addfamily_back = 2132017925;
        public static int auto_test_addfamily_name = 2132017927;
        public static int auto_test_addfamily_portrait = 2132017928;
        public static int auto_test_addfamily_save = 2132017929;
        public static int auto_test_addfamily_setadmin = 2132017933;
        public static int auto_test_addroom_back = 2132017935;
        public static int auto_test_addroom_list = 2132017937;
        public static int auto_test_addroom_name = 2132017938;
        public static int auto_test_addroom_save = 2132017939;
        public static int auto_test_autosort_back = 2132017951;
        public static int auto_test_autosort_list = 2132017952;
        public static int auto_test_autosort_save = 2132017953;
        public static int auto_test_blockup_back = 2132017955;
        public static int auto_test_blockup_confirm = 2132017956;
        public static int auto_test_center_account = 2132017960;
        public static int auto_test_center_blockup = 2132017961;
        public static int auto_test_center_blockup_confirm = 2132017962;
        public static int auto_test_center_changepw = 2132017964;
        public static int auto_test_center_gesture = 2132017965;
        public static int auto_test_center_logout = 2132017966;
        public static int auto_test_center_nickname = 2132017967;
        public static int auto_test_center_portrait = 2132017969;
        public static int auto_test_center_site = 2132017970;
        public static int auto_test_center_temp = 2132017971;
        public static int auto_test_center_temp_c = 2132017972;
        public static int auto_test_center_temp_f = 2132017973;
        public static int auto_test_center_timezone = 2132017974;
        public static int auto_test_chooseauto_list = 2132017977;
        public static int auto_test_chooseauto_nextstep = 2132017978;
        public static int auto_test_chooseauto_start = 2132017979;
        public static int auto_test_chooseauto_stop = 2132017980;
        public static int auto_test_enterfeedback_back = 2132018010;
        public static int auto_test_enterfeedback_contact = 2132018011;
        public static int auto_test_enterfeedback_issue = 2132018012;
        public static int auto_test_enterfeedback_send = 2132018013;
        public static int auto_test_family_add = 2132018014;
        public static int auto_test_family_list = 2132018016;
        public static int auto_test_familylocate_cancel = 2132018017;
        public static int auto_test_familylocate_confirm = 2132018018;
        public static int auto_test_familyname_set = 2132018019;
        public static int auto_test_familyset_back = 2132018020;
        public static int auto_test_familyset_backnotsave = 2132018021;
        public static int auto_test_familyset_backsave = 2132018022;
        public static int auto_test_familyset_location = 2132018023;
        public static int auto_test_familyset_memberadd = 2132018024;
        public static int auto_test_familyset_memberlist = 2132018025;
        public static int auto_test_familyset_name = 2132018026;
        public static int auto_test_familyset_remove = 2132018027;
        public static int auto_test_familyset_room = 2132018028;
        public static int auto_test_familyset_share = 2132018029;
        public static int auto_test_feedback_add = 2132018030;
        public static int auto_test_feedback_back = 2132018031;
        public static int auto_test_feedback_list = 2132018032;
        public static int auto_test_feedbacktype_list = 2132018033;
        public static int auto_test_feedbacktype_other = 2132018034;
        public static int auto_test_homepage_adddevice = 2132018040;
        public static int auto_test_homepage_devicelist = 2132018041;
        public static int auto_test_homepage_emptyadd = 2132018042;
        public static int auto_test_homepage_family = 2132018043;
        public static int auto_test_homepage_familylist = 2132018044;
        public static int auto_test_homepage_familyset = 2132018045;
        public static int auto_test_homepage_room = 2132018048;
        public static int auto_test_homepage_roomedit = 2132018049;
        public static int auto_test_homepage_scene = 2132018050;
        public static int auto_test_homepage_speech = 2132018051;
        public static int auto_test_homepage_weather = 2132018053;
        public static int auto_test_login_QQ = 2132018070;
        public static int auto_test_login_account = 2132018071;
        public static int auto_test_login_agree = 2132018072;
        public static int auto_test_login_country = 2132018073;
        public static int auto_test_login_forget = 2132018074;
        public static int auto_test_login_login = 2132018075;
        public static int auto_test_login_pw = 2132018076;
        public static int auto_test_login_text = 2132018077;
        public static int auto_test_login_verification = 2132018078;
        public static int auto_test_login_weixin = 2132018079;
        public static int auto_test_me_family = 2132018080;
        public static int auto_test_me_feedback = 2132018081;
        public static int auto_test_me_info = 2132018083;
        public static int auto_test_me_more = 2132018084;
        public static int auto_test_me_portrait = 2132018085;
        public static int auto_test_me_problem = 2132018086;
        public static int auto_test_me_scan = 2132018087;
        public static int auto_test_me_set = 2132018088;
        public static int auto_test_newcreate_create = 2132018112;
        public static int auto_test_newcreate_logout = 2132018113;
        public static int auto_test_news_back = 2132018114;
        public static int auto_test_news_delete = 2132018115;
        public static int auto_test_news_list = 2132018116;
        public static int auto_test_privacy_agree = 2132018120;
        public static int auto_test_privacy_disagree = 2132018121;
        public static int auto_test_register_account = 2132018122;
        public static int auto_test_register_agree = 2132018123;
        public static int auto_test_register_country = 2132018124;
        public static int auto_test_register_text = 2132018125;
        public static int auto_test_register_verification = 2132018126;
        public static int auto_test_room_add = 2132018134;
        public static int auto_test_room_edit = 2132018135;
        public static int auto_test_room_list = 2132018136;
        public static int auto_test_roomname_set = 2132018138;
        public static int auto_test_roomset_back = 2132018139;
        public static int auto_test_roomset_backnotsave = 2132018140;
        public static int auto_test_roomset_backsave = 2132018141;
        public static int auto_test_roomset_inroom = 2132018142;
        public static int auto_test_roomset_name = 2132018143;
        public static int auto_test_roomset_outroom = 2132018144;
        public static int auto_test_roomset_remove = 2132018145;
        public static int auto_test_roomset_save = 2132018146;
        public static int auto_test_samrt_sceneedit = 2132018148;
        public static int auto_test_samrt_sceneexecute = 2132018149;
        public static int auto_test_samrt_scenelist = 2132018150;
        public static int auto_test_scenesort_back = 2132018153;
        public static int auto_test_scenesort_list = 2132018154;
        public static int auto_test_scenesort_save = 2132018155;
        public static int auto_test_setaction_auto = 2132018174;
        public static int auto_test_setaction_devicelist = 2132018175;
        public static int auto_test_setauto_addcondition = 2132018176;
        public static int auto_test_setauto_adddevice = 2132018177;
        public static int auto_test_setauto_back = 2132018178;
        public static int auto_test_setauto_changecondition = 2132018179;
        public static int auto_test_setauto_editname = 2132018180;
        public static int auto_test_setauto_picture = 2132018181;
        public static int auto_test_setauto_save = 2132018182;
        public static int auto_test_setpw_complete = 2132018183;
        public static int auto_test_setpw_delete = 2132018184;
        public static int auto_test_setpw_display = 2132018185;
        public static int auto_test_setpw_pw = 2132018186;
        public static int auto_test_setpw_text = 2132018187;
        public static int auto_test_setscene_adddevice = 2132018188;
        public static int auto_test_setscene_back = 2132018189;
        public static int auto_test_setscene_cover = 2132018190;
        public static int auto_test_setscene_editname = 2132018191;
        public static int auto_test_setscene_homepage = 2132018192;
        public static int auto_test_setscene_picture = 2132018193;
        public static int auto_test_setscene_save = 2132018194;
        public static int auto_test_setting_about = 2132018195;
        public static int auto_test_smart_autohide = 2132018200;
        public static int auto_test_smart_autolist = 2132018201;
        public static int auto_test_smart_edit = 2132018202;
        public static int auto_test_smart_edit_auto = 2132018203;
        public static int auto_test_smart_edit_scene = 2132018204;
        public static int auto_test_smart_emptyadd = 2132018205;
        public static int auto_test_smart_scenehide = 2132018206;
        public static int auto_test_start_login = 2132018207;
        public static int auto_test_start_register = 2132018208;
        public static int auto_test_tab_home = 2132018212;
        public static int auto_test_tab_me = 2132018213;
        public static int auto_test_tab_smart = 2132018215;
        public static int auto_test_verification_enter = 2132018232;
        public static int auto_test_verification_text = 2132018233;
        public static int home_adv_current_family = 2132019718;
        public static int home_wait_join = 2132019890;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_Transparent = 2132082717;
        public static int Panel = 2132083130;
        public static int btn = 2132084108;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ExtraLayout_Layout = {2130969202};
        public static int ExtraLayout_Layout_extra_view = 0;

        private styleable() {
        }
    }
}
