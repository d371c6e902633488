package com.sytanix.baselib.utils;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's open screens, in the order they opened; each screen adds itself on create and leaves on destroy. */
public final class ActivityCollector {
    private static final Map<Activity, Class<?>> ACTIVITIES = new LinkedHashMap<>();

    private ActivityCollector() {
    }

    public static synchronized void addActivity(Activity activity, Class<?> cls) {
        ACTIVITIES.put(activity, cls);
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open screen. */
    public static synchronized void finishAll() {
        for (Activity activity : ACTIVITIES.keySet()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
