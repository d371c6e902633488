/*
 * Turns a view click into one of two toolbar actions on the owning EffectivePeriodActivity, chosen
 * once by the mode given at construction.
 */
package com.calverex.smart.scene.construct.extension;

import android.view.View;

public final class EffectivePeriodClickListener implements View.OnClickListener {
    // Selects which toolbar action this listener triggers.
    public final int mode;
    public final EffectivePeriodActivity activity;

    public EffectivePeriodClickListener(EffectivePeriodActivity effectivePeriodActivity, int i) {
        this.mode = i;
        this.activity = effectivePeriodActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 means done, and every other value, not just 1, means cancel.
        switch (this.mode) {
            case 0:
                EffectivePeriodActivity.onToolbarDone(this.activity, view);
                return;
            default:
                EffectivePeriodActivity.onToolbarCancel(this.activity, view);
                return;
        }
    }
}
