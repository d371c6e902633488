/*
 * Animation end action. Mode 0 resets a HomeSlideActionView through
 * HomeSlideActionView.resetSlide, and any other mode scales the view back to full size over 140
 * ms.
 */
package com.tuya.appsdk.sample.main;

import android.view.View;

public final class ViewAnimationRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ViewAnimationRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> HomeSlideActionView.resetSlide((HomeSlideActionView) view);
            // Undoes the 0.97 press scale that QuickControlClickListener applies.
            default -> view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(140L).start();
        }
    }
}
