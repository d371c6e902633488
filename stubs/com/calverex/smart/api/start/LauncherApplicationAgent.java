// Stand-in for the maker's framework launcher agent: facts about the app that hosts the modules.
package com.calverex.smart.api.start;

import android.app.Application;

public class LauncherApplicationAgent {
    private final Application application;

    public LauncherApplicationAgent(Application application) {
        this.application = application;
    }

    /** The app's name as its manifest labels it. */
    public String getAppName() {
        return application == null ? "" : String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }
}
