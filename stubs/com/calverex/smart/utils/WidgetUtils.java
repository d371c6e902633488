// Stand-in for the maker's widget helpers: the "no content" tip of an empty list, the screen's width.
package com.calverex.smart.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    /** Puts the text in the tip (a text view, or the first one inside it); the icon attr is the theme's. */
    public static void checkNoneContentLayout(Context context, View tip, int iconAttr, String text) {
        TextView label = findText(tip);
        if (label != null) {
            label.setText(text);
        }
    }

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
