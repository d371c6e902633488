package com.calverex.smart.plugin.tunigyroscopemanager;

/** Android resource ids for this module. */
public final class R {

    private R() {}

    public static final class string {
        public static int app_name = 0x7f14028a;

        private string() {}
    }
}
