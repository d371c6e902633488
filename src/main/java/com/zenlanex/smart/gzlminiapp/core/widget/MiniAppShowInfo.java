/*
 * Holds the measured size, computed position, arrow side and spacing, and anchor geometry shared
 * by MiniAppPopArrow's placement steps.
 */
package com.zenlanex.smart.gzlminiapp.core.widget;

import android.graphics.Rect;
import android.view.View;

public class MiniAppShowInfo {

    public int x, y, width, height;
    public int[] rootLocation, anchorLocation;
    public int arrowPosition;
    public Rect anchorRect;
    public int arrowBottomSpace, arrowTopSpace;
    public int anchorCenterX;
    public int widthSpec, heightSpec;
    public View anchor;
}
