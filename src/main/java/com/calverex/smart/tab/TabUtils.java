/*
 * Builds icon drawables for tabs that switch image with the view's selected state.
 */
package com.calverex.smart.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public final class TabUtils {
    private TabUtils() {
    }

    /** The selected drawable while the tab is selected, the normal one otherwise. */
    public static Drawable makeTabDrawable(Context context, int normalResId, int selectedResId) {
        StateListDrawable drawable = new StateListDrawable();
        // The selected entry must precede the empty state set, because StateListDrawable uses the
        // first entry that matches and the empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(context, selectedResId));
        drawable.addState(new int[0], ContextCompat.getDrawable(context, normalResId));
        return drawable;
    }
}
