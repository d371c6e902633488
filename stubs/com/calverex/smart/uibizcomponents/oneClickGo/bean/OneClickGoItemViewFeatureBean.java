// Stand-in for the maker's UI kit bean OneClickGoItemViewFeatureBean: the configured look of a
// tap-to-run scene card (icon font and colour style, minimum widths in dp, margins).
package com.calverex.smart.uibizcomponents.oneClickGo.bean;

import android.content.Context;

public class OneClickGoItemViewFeatureBean {
    private String iconfontStyle;
    private int iconColorStyle;
    private int minWidth;
    private int padMinWidth;
    private String marginLeft;
    private String marginTop;
    private String marginRight;
    private String marginBottom;

    public String getIconfontStyle() { return iconfontStyle; }
    public void setIconfontStyle(String iconfontStyle) { this.iconfontStyle = iconfontStyle; }
    /** 1: the icon takes the scene colour on a plain card; otherwise the card takes it. */
    public int getIconColorStyle() { return iconColorStyle; }
    public void setIconColorStyle(int iconColorStyle) { this.iconColorStyle = iconColorStyle; }
    public void setMinWidth(int minWidthDp) { this.minWidth = minWidthDp; }
    public void setPadMinWidth(int padMinWidthDp) { this.padMinWidth = padMinWidthDp; }
    public void setMarginLeft(String marginLeft) { this.marginLeft = marginLeft; }
    public void setMarginTop(String marginTop) { this.marginTop = marginTop; }
    public void setMarginRight(String marginRight) { this.marginRight = marginRight; }
    public void setMarginBottom(String marginBottom) { this.marginBottom = marginBottom; }

    /** The card's minimum width on a phone, in pixels. */
    public int getMinWidth(Context context) {
        return Math.round(minWidth * context.getResources().getDisplayMetrics().density);
    }

    /** The card's minimum width on a pad, in pixels. */
    public int getPadMinWidth(Context context) {
        return Math.round(padMinWidth * context.getResources().getDisplayMetrics().density);
    }
}
