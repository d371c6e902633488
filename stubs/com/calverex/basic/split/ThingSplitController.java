// Stand-in for the maker's split-screen (activity embedding) controller. Window sizes come from
// androidx.window; split mode and foldable detection are the host framework's and stay off here.
package com.calverex.basic.split;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

public final class ThingSplitController {
    private ThingSplitController() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static WindowMetrics displayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new WindowMetrics(new Rect(0, 0, dm.widthPixels, dm.heightPixels));
    }

    public static WindowMetrics getCurrentWindowSize(Context context) {
        Activity activity = activityOf(context);
        return activity == null ? displayMetrics(context)
                : WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity);
    }

    public static WindowMetrics getFullWindowSize(Context context) {
        Activity activity = activityOf(context);
        return activity == null ? displayMetrics(context)
                : WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(activity);
    }

    /** Width of one pane of a split: half the full window. */
    public static float getSplitPageWidth(Context context) {
        return getFullWindowSize(context).getBounds().width() / 2f;
    }

    public static boolean isSupportSplit(Context context) {
        return false;
    }

    public static boolean isSplitMode() {
        return false;
    }

    public static boolean isFoldable() {
        return false;
    }

    public static boolean isFoldableLargeScreen() {
        return false;
    }
}
