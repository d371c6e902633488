// Stand-in for the maker's drawable builder library: a plain drawable of one colour.
package com.calverex.smart.drawable.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorDrawableBuilder {
    private int color;

    public ColorDrawableBuilder color(int color) {
        this.color = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
