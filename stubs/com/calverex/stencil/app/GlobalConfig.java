// Stand-in for the maker's app framework: the app-wide build flags (this build is no debug build)
// and the running application, as the framework's context holds it.
package com.calverex.stencil.app;

public final class GlobalConfig {
    public static boolean DEBUG = false;

    public static android.app.Application getApplication() {
        return com.calverex.smart.api.MicroContext.getApplication();
    }

    private GlobalConfig() {
    }
}
