/*
 * Scroller whose scrolls all last mDuration milliseconds, which is 1500 unless setmDuration
 * changes it; both startScroll overloads pass that value to the base class.
 */
package com.calverex.smart.control.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always scrolls with a configurable duration.
 */

public class SpeedScroller extends Scroller {

    private int mDuration = 1500;

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public SpeedScroller(Context context) {
        super(context);
    }

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    // the requested duration is ignored in favour of mDuration
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the four-argument call would use the base Scroller's default
        // duration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
