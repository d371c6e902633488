/*
 * Stores a badge's style values as set and derives view values only in the getters. The length
 * getters scale through the context's display metrics, getTypeface maps the bold flag to a
 * platform typeface, and colours pass through unchanged.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.calverex.smart.bean.UIBaseBean;

/**
 * A badge's UI config: colours as ARGB ints, sizes in dp (returned in pixels, the text size in
 * dp), bold or not.
 */
public class BadgeConfigBean extends UIBaseBean {
    /**
     * Fields default to 0, so an unset length gives 0 px and an unset colour is fully transparent.
     */
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private float textSize;
    private boolean bold;
    private int textColor;
    private int textBgColor;
    private float leftPadding;
    private float topPadding;
    private float rightPadding;
    private float bottomPadding;

    /**
     * applyDimension multiplies dp by the display density, and the cast truncates. For example,
     * 1.5 dp at density 2.75 gives 4.125, which becomes 4 px.
     */
    private static int px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public int getBorderWidth(Context context) { return px(context, borderWidth); }
    public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
    public int getCornerRadius(Context context) { return px(context, cornerRadius); }
    public void setCornerRadius(float cornerRadius) { this.cornerRadius = cornerRadius; }
    /**
     * The size comes back exactly as stored, with no density scaling. A stored 12 returns 12 on
     * any screen.
     */
    public float getTextSize(Context context) { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    /**
     * Bold gives Typeface.DEFAULT_BOLD and anything else Typeface.DEFAULT. No other weight can be
     * chosen.
     */
    public Typeface getTypeface() { return bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT; }
    public void setBold(boolean bold) { this.bold = bold; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextBgColor() { return textBgColor; }
    public void setTextBgColor(int textBgColor) { this.textBgColor = textBgColor; }
    public int getLeftPadding(Context context) { return px(context, leftPadding); }
    public void setLeftPadding(float leftPadding) { this.leftPadding = leftPadding; }
    public int getTopPadding(Context context) { return px(context, topPadding); }
    public void setTopPadding(float topPadding) { this.topPadding = topPadding; }
    public int getRightPadding(Context context) { return px(context, rightPadding); }
    public void setRightPadding(float rightPadding) { this.rightPadding = rightPadding; }
    public int getBottomPadding(Context context) { return px(context, bottomPadding); }
    public void setBottomPadding(float bottomPadding) { this.bottomPadding = bottomPadding; }
}
