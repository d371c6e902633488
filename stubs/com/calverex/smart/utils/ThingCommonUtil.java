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
}
