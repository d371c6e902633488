package com.calverex.smart.rnplugin.trctpublicmanager;

public final class R {
	private R() {}
	public static final class anim {
		private anim() {}

		public static int slide_in_left = 0x7f01009a;
		public static int slide_none_medium_time = 0x7f01009d;
		public static int slide_out_right = 0x7f01009f;
		public static int slide_top_to_bottom = 0x7f0100a0;
	}
	public static final class drawable {
		private drawable() {}

		public static int thing_item_selected = 0x7f08076a;
	}
	public static final class id {
		private id() {}

		public static int cancel = 0x7f0a01dc;
		public static int line = 0x7f0a06e4;
		public static int list_view = 0x7f0a06f9;
		public static int selected = 0x7f0a0bf9;
		public static int text = 0x7f0a0cc2;
	}
	public static final class layout {
		private layout() {}

		public static int dialog_bottom_list = 0x7f0d01cc;
		public static int dialog_bottom_list_item = 0x7f0d01cd;
	}
	public static final class string {
		private string() {}

		public static int app_name = 0x7f14028a;
		public static int cancel = 0x7f1404dd;
		public static int save = 0x7f141893;
		public static int thing_alert_confirm = 0x7f141cbc;
		public static int thing_open_in_the_default_browser_tips = 0x7f142193;
		public static int thing_open_in_the_default_browser_title = 0x7f142194;
		public static int thing_simple_confirm_title = 0x7f1423ab;
	}
	public static final class style {
		private style() {}

		public static int Theme_PublicManager_CustomDialog_Fullscreen_Animation = 0x7f150357;
	}
}
