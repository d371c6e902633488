// Stand-in for the maker's image-pipeline setup; the app's images load through its own views here.
package com.calverex.smart.utils;

import android.app.Application;

public final class FrescoManager {
    private static volatile boolean initialized;

    private FrescoManager() {
    }

    public static void initFresco(Application application) {
        initialized = true;
    }
}
