/*
 * Click listener that forwards a view click to one of two static handlers on
 * SunTimerDialogFragment, chosen by the mode it was built with.
 */
package com.calverex.smart.scene.condition.weather.detail;

import android.view.View;

public final class SunTimerClickListener implements View.OnClickListener {
    public final int mode;

    public final SunTimerDialogFragment fragment;

    public SunTimerClickListener(SunTimerDialogFragment sunTimerDialogFragment, int i) {
        this.mode = i;
        this.fragment = sunTimerDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the primary handler; any other value, such as 1 or 7, falls to the
        // secondary one.
        switch (this.mode) {
            case 0:
                SunTimerDialogFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                SunTimerDialogFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
