// Stand-in for the maker's view helpers: shows or hides a view.
package com.calverex.smart.utils;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
