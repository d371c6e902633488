// Stand-in for the maker's utility core: hands out the running application.
package com.calverex.utilscore.core;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public final class ThingUtilsCore {
    private ThingUtilsCore() {
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
