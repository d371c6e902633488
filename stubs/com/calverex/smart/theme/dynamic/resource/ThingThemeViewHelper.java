// Stand-in for the maker's dynamic theme helper ThingThemeViewHelper: reads the styled attribute,
// with no theme pack; called members only.
package com.calverex.smart.theme.dynamic.resource;

import android.content.res.TypedArray;

public final class ThingThemeViewHelper {
    private ThingThemeViewHelper() {
    }

    public static int getColor(TypedArray array, int index, int defaultColor) {
        return array.getColor(index, defaultColor);
    }
}
