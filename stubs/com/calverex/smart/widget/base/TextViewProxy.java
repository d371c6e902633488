// Stand-in for the UI kit's text view proxy: draws a view's fill, border and corners as its background.
package com.calverex.smart.widget.base;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Lazily creates one GradientDrawable and sets it as the view's background on the first styling
 * call, and keeps border width and colour so that either setter redraws the stroke with both.
 */
public class TextViewProxy {
    private final TextView view;
    private GradientDrawable background;
    private int borderWidth;
    private ColorStateList borderColor;
    private String themeId;

    public TextViewProxy(TextView view, AttributeSet attrs) {
        this.view = view;
    }

    private GradientDrawable background() {
        if (background == null) {
            background = new GradientDrawable();
            view.setBackground(background);
        }
        return background;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public void setBorderColor(ColorStateList colorStateList) {
        borderColor = colorStateList;
        background().setStroke(borderWidth, borderColor);
    }

    public void setBorderWidthInPx(float widthInPx) {
        borderWidth = Math.round(widthInPx);
        background().setStroke(borderWidth, borderColor);
    }

    public void setCornerRadiusInPx(float radiusInPx) {
        background().setCornerRadius(radiusInPx);
    }

    public void setFillColor(int color) {
        background().setColor(color);
    }

    public void setFillColor(ColorStateList colorStateList) {
        background().setColor(colorStateList);
    }
}
