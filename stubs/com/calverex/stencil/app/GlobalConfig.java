// Stand-in for the maker's app framework: the app-wide build flags; this build is no debug build.
package com.calverex.stencil.app;

public final class GlobalConfig {
    public static boolean DEBUG = false;

    private GlobalConfig() {
    }
}
