// Stand-in for the maker's framework launcher agent: facts about the app that hosts the modules.
package com.calverex.smart.api.start;

import android.app.Application;

public class LauncherApplicationAgent {
    private final Application application;

    public LauncherApplicationAgent(Application application) {
        this.application = application;
    }

    public static LauncherApplicationAgent getInstance() {
        return com.calverex.smart.api.MicroContext.getLauncherApplicationAgent();
    }

    /** The host app's package name. */
    public String getPackageName() {
        return application == null ? null : application.getPackageName();
    }

    /** The host app's version name; "" when unknown. */
    public String getAppVersion() {
        try {
            return application == null ? "" : application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's name as its manifest labels it. */
    public String getAppName() {
        return application == null ? "" : String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    /** The host app's lifecycle across all its activities. */
    public interface CrossActivityLifecycleCallback {
        void onCreated(android.app.Activity activity);

        /** The app comes to the foreground: its first started activity. */
        void onStarted(android.app.Activity activity);

        /** The app goes to the background: its last started activity stopped. */
        void onStopped(android.app.Activity activity);

        void onDestroyed(android.app.Activity activity);
    }

    /** Whether this is the app's main process (the one named as its package). */
    public boolean isMainProcess() {
        return application != null && application.getPackageName().equals(Application.getProcessName());
    }

    public Application getApplication() {
        return application;
    }

    public void registerCrossActivityLifecycleCallback(final CrossActivityLifecycleCallback callback) {
        if (application == null || callback == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
                callback.onCreated(activity);
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {
                if (started++ == 0) {
                    callback.onStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
                if (started > 0 && --started == 0) {
                    callback.onStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
                callback.onDestroyed(activity);
            }
        });
    }
}
