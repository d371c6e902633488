package com.sytanix.baselib.utils;

import android.app.Activity;
import android.view.View;

/** The status bar's look. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Dark status bar icons, for a light screen. */
    public static void darkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
