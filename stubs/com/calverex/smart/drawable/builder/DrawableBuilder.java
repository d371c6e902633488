// Stand-in for the maker's drawable builder library: a shape with corners and a stroke.
package com.calverex.smart.drawable.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private int shape;
    private int cornerRadius;
    private int strokeColor;
    private int strokeWidth;

    /** A GradientDrawable shape: 0 rectangle, 1 oval, 2 line, 3 ring. */
    public DrawableBuilder shape(int shape) {
        this.shape = shape;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
