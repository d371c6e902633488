// Stand-in for the maker's crash reporting start-up: this build sends no crash reports, so it only
// keeps the context it was started with.
package com.calverex.smart.crashcaught.report;

import android.content.Context;

public final class CrashReportInit {
    private static volatile Context context;

    private CrashReportInit() {
    }

    public static void initWithContext(Context ctx) {
        context = ctx;
    }
}
