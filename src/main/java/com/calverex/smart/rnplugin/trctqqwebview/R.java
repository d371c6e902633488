package com.calverex.smart.rnplugin.trctqqwebview;

public final class R {
	private R() {}
	public static final class id {
		private id() {}

		public static int qqMusicWebLoading = 0x7f0a09e8;
		public static int tvsWebView = 0x7f0a1058;
	}
	public static final class layout {
		private layout() {}

		public static int layout_qq_tvsweb = 0x7f0d02e8;
	}
	public static final class string {
		private string() {}

		public static int app_name = 0x7f14028a;
		public static int qqAppKey = 0x7f1417ee;
		public static int qqMusicAppID = 0x7f1417ef;
		public static int qqMusicAppId = 0x7f1417f0;
	}
}
