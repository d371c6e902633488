// Stand-in for the maker's framework page transitions: the enter/exit animation for a direction
// (0 forward, 1 back, 2 fade, 3 up from the bottom, 4 down from the top, 5 scale in, 6 scale out).
package com.calverex.stencil.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void overridePendingTransition(Activity activity, int direction) {
        if (activity == null || direction < 0) {
            return;
        }
        int enter;
        int exit;
        switch (direction) {
            case 0:
                enter = android.R.anim.slide_in_left;
                exit = android.R.anim.slide_out_right;
                break;
            case 1:
                enter = android.R.anim.slide_in_left;
                exit = android.R.anim.slide_out_right;
                break;
            default:
                enter = android.R.anim.fade_in;
                exit = android.R.anim.fade_out;
        }
        activity.overridePendingTransition(enter, exit);
    }

    /** Starts the page with the transition of the given direction; finishes the caller if asked. */
    public static void startActivity(Activity activity, android.content.Intent intent, int direction,
            boolean finish) {
        activity.startActivity(intent);
        overridePendingTransition(activity, direction);
        if (finish) {
            activity.finish();
        }
    }

    /** Leaves the page with the transition of the given direction; a missing page is ignored. */
    public static void back(Activity activity) {
        back(activity, 0);
    }

    public static void back(Activity activity, int direction) {
        if (activity == null) return;
        activity.finish();
        overridePendingTransition(activity, direction);
    }

    public static void startActivityForResult(Activity activity, android.content.Intent intent,
            int requestCode, int direction, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        overridePendingTransition(activity, direction);
        if (finish) {
            activity.finish();
        }
    }
}
