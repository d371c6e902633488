// Stand-in for the maker's theme library helper ThingThemeUtil; called members only.
package com.calverex.smart;

import android.content.Context;

public final class ThingThemeUtil {
    private ThingThemeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The UI config id a view's XML names in its app:thingThemeID attribute, or null. */
    public static String getThingThemeID(Context context, android.util.AttributeSet attrs) {
        return attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "thingThemeID");
    }
}
