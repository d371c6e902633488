// Stand-in for the maker's UI kit bean SceneAutoCardViewFeatureBean: the configured minimum widths
// (in dp) of an automation card.
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import android.content.Context;

public class SceneAutoCardViewFeatureBean {
    private int minWidth;
    private int padMinWidth;

    public void setMinWidth(int minWidthDp) { this.minWidth = minWidthDp; }
    public void setPadMinWidth(int padMinWidthDp) { this.padMinWidth = padMinWidthDp; }

    /** The card's minimum width on a phone, in pixels. */
    public int getMinWidth(Context context) {
        return Math.round(minWidth * context.getResources().getDisplayMetrics().density);
    }

    /** The card's minimum width on a pad, in pixels. */
    public int getPadMinWidth(Context context) {
        return Math.round(padMinWidth * context.getResources().getDisplayMetrics().density);
    }
}
