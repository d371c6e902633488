/*
 * Sets the status bar colour, an ARGB int, directly on the activity's window.
 */
package com.calverex.smart.video.utils;

import android.app.Activity;

/** Colours the activity's status bar. */
public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
