// Stand-in for the maker's app framework utilities. Called members only.
package com.calverex.smart.utils;

import android.content.Context;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    /** Whether this is the maker's own app rather than one built on its SDK; this app is not. */
    public static boolean isThingCommonApp(Context context) {
        return false;
    }

    /** The current home, as the relation service holds it; 0 when there is none. */
    public static long getCurrentHomeId(Context context) {
        com.calverex.smart.commonbiz.relation.api.AbsRelationService relation =
                com.calverex.smart.api.MicroContext.findServiceByInterface(
                        com.calverex.smart.commonbiz.relation.api.AbsRelationService.class.getName());
        return relation == null ? 0L : relation.getCurrentGid();
    }

    /** The screen's display metrics. */
    public static android.util.DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
