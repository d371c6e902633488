// Stand-in for the maker's UI-spec kit drawable helper (tinting a drawable with a theme colour).
package com.calverex.smart.uispecs.component.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Tints the drawable in place with the colour and returns it. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
