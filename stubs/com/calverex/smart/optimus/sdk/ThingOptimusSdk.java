// Stand-in for the maker's SDK extension modules (lock, camera, ...) entry point.
package com.calverex.smart.optimus.sdk;

import android.content.Context;

public final class ThingOptimusSdk {
    private static volatile Context context;

    private ThingOptimusSdk() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
