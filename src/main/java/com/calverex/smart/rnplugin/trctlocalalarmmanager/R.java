package com.calverex.smart.rnplugin.trctlocalalarmmanager;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher_48 = 2131231534;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2132017802;

        public static int push_channel_common = 2132023265;

        private string() {}
    }
}
