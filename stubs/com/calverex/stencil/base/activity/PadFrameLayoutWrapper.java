// Stand-in for the maker's framework helper that fits a page's or dialog's content on a pad: the
// content goes into a frame, centred, within the width (and height) a pad allows.
package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class PadFrameLayoutWrapper {
    private final int minWidth;

    public PadFrameLayoutWrapper() {
        this(0);
    }

    public PadFrameLayoutWrapper(int minWidth) {
        this.minWidth = minWidth;
    }

    /** The frame holding [content]; on a phone the frame adds nothing but itself. */
    public View modify(Context context, View content) {
        FrameLayout frame = new FrameLayout(context);
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels;
        addViewToContainer(context, frame, content, minWidth, maxWidth, maxHeight);
        return frame;
    }

    public void addViewToContainer(Context context, FrameLayout parent, View child, int minWidth, int maxWidth, int maxHeight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(minWidth, maxWidth), maxHeight, Gravity.CENTER);
        parent.addView(child, params);
    }
}
