// Stand-in for the maker's SDK: its entry point, holding the app.
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public final class ThingSdk {
    private ThingSdk() {
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
