// Stand-in for the maker's UI kit helper that draws an icon-font glyph into a text view. No icon
// font ships here: the view keeps the glyph's name as its description.
package com.calverex.smart.uibizcomponents.iconfonts;

import android.widget.TextView;

public final class ThingIconfontTextViewUtils {
    private ThingIconfontTextViewUtils() {
    }

    public static void setIconfont(TextView view, String fontName, String iconName) {
        view.setContentDescription(iconName);
    }
}
