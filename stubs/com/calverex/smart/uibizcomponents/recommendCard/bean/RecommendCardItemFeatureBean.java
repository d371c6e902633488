// Stand-in for the maker's UI kit bean RecommendCardItemFeatureBean: the configured minimum widths
// of a recommended scene card.
package com.calverex.smart.uibizcomponents.recommendCard.bean;

import android.content.Context;

public class RecommendCardItemFeatureBean {
    private int minWidth;
    private int padMinWidth;

    public void setMinWidth(int minWidth) { this.minWidth = minWidth; }
    public void setPadMinWidth(int padMinWidth) { this.padMinWidth = padMinWidth; }

    /** The minimum width on a phone, in dp: the caller scales it by the density. */
    public int getMinWidth(Context context) { return minWidth; }

    /** The minimum width on a pad, in dp: the caller scales it by the density. */
    public int getPadMinWidth(Context context) { return padMinWidth; }
}
