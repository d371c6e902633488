// Stand-in for the maker's framework context: the application and the service registry.
package com.calverex.smart.api;

import android.app.Application;

import com.calverex.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private static volatile Application application;

    private MicroContext() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application != null ? application : android.app.ActivityThread.currentApplication();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String interfaceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }

    public static com.calverex.smart.api.start.LauncherApplicationAgent getLauncherApplicationAgent() {
        return new com.calverex.smart.api.start.LauncherApplicationAgent(getApplication());
    }
}
