/*
 * Stores an image view's styling values for the code that renders it. Colour fields come back
 * exactly as set. Every size field is kept as a float in dp and converted on each read with the
 * caller's Context, so one bean yields the right pixel count on screens of any density. The int
 * colour and resize fields start at 0 except resize, which starts at 2.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;
import android.util.TypedValue;

import com.calverex.smart.bean.UIBaseBean;

/**
 * An image view's UI config: colours as ARGB ints, sizes in dp (returned in pixels), and the
 * resize mode (0 centre, 1 fit XY, 2 fit centre, 3 centre crop).
 */
public class ImageViewConfigBean extends UIBaseBean {
    private int backgroundColor;
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    /**
     * The only field given an explicit start value, so a bean that never calls setResize reports 2
     * instead of 0.
     */
    private int resize = 2;
    private int shadowColor;
    private float shadowRadius;
    private float shadowOffset;
    private int tintColor;
    private float leftPadding;
    private float topPadding;
    private float rightPadding;
    private float bottomPadding;

    /**
     * Multiplies dp by the display density through applyDimension, then the int cast truncates
     * toward zero. For example, 1.5 dp at density 2.625 gives 3.9375 and returns 3, and any size
     * under one pixel returns 0.
     */
    private static int px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    /**
     * Sizes have float setters but int getters that need a Context, so a value cannot be read back
     * unchanged, and each read pays one conversion.
     */
    public int getBorderWidth(Context context) { return px(context, borderWidth); }
    public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
    public int getCornerRadius(Context context) { return px(context, cornerRadius); }
    public void setCornerRadius(float cornerRadius) { this.cornerRadius = cornerRadius; }
    public int getResize() { return resize; }
    public void setResize(int resize) { this.resize = resize; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowRadius(Context context) { return px(context, shadowRadius); }
    public void setShadowRadius(float shadowRadius) { this.shadowRadius = shadowRadius; }
    public int getShadowOffset(Context context) { return px(context, shadowOffset); }
    public void setShadowOffset(float shadowOffset) { this.shadowOffset = shadowOffset; }
    public int getTintColor() { return tintColor; }
    public void setTintColor(int tintColor) { this.tintColor = tintColor; }
    public int getLeftPadding(Context context) { return px(context, leftPadding); }
    public void setLeftPadding(float leftPadding) { this.leftPadding = leftPadding; }
    public int getTopPadding(Context context) { return px(context, topPadding); }
    public void setTopPadding(float topPadding) { this.topPadding = topPadding; }
    public int getRightPadding(Context context) { return px(context, rightPadding); }
    public void setRightPadding(float rightPadding) { this.rightPadding = rightPadding; }
    public int getBottomPadding(Context context) { return px(context, bottomPadding); }
    public void setBottomPadding(float bottomPadding) { this.bottomPadding = bottomPadding; }
}
