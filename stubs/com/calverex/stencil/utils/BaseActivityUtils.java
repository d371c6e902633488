// Stand-in for the maker's framework page navigation: opens and closes pages with the transition
// of a direction (see ActivityUtils).
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public final class BaseActivityUtils {
    private BaseActivityUtils() {
    }

    /** Opens intent from activity; finish closes activity afterwards. A null activity does nothing. */
    public static void startActivity(Activity activity, Intent intent, int direction, boolean finish) {
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
        ActivityUtils.overridePendingTransition(activity, direction);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int direction, boolean finish) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        ActivityUtils.overridePendingTransition(activity, direction);
        if (finish) {
            activity.finish();
        }
    }

    public static void back(Activity activity) {
        back(activity, 1);
    }

    /** Closes activity with the transition of direction. */
    public static void back(Activity activity, int direction) {
        if (activity == null) {
            return;
        }
        activity.finish();
        ActivityUtils.overridePendingTransition(activity, direction);
    }
}
