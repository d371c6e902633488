// Stand-in for the maker's framework activity stack: the activity now in the foreground.
package com.calverex.smart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;

import java.lang.ref.WeakReference;

public final class ActivityStackUtil {
    private static volatile WeakReference<Activity> fore = new WeakReference<>(null);
    private static volatile Application watched;

    private ActivityStackUtil() {
    }

    /** The last activity started or resumed that is not finishing; null when none is known. */
    public static Activity getForeActivity() {
        watch();
        Activity activity = fore.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private static synchronized void watch() {
        Application app = MicroContext.getApplication();
        if (app == null || app == watched) {
            return;
        }
        watched = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                fore = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                fore = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                fore = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (fore.get() == activity) {
                    fore = new WeakReference<>(null);
                }
            }
        });
    }

    static {
        watch();
    }
}
