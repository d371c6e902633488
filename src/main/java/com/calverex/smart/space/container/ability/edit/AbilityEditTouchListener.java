package com.calverex.smart.space.container.ability.edit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Adapter that routes one touch listener type to one of two screen handlers, chosen by the mode
 * fixed at construction.
 */
public final class AbilityEditTouchListener implements View.OnTouchListener {
    public final int mode;
    public final AbilityEditActivity fragment;

    public AbilityEditTouchListener(AbilityEditActivity fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only mode 0 reaches handleFirstTouch; every other value, not just 1, goes to
        // handleSecondTouch, whose result decides whether the touch is consumed.
        switch (this.mode) {
            case 0:
                return AbilityEditActivity.handleFirstTouch(this.fragment, view, motionEvent);
            default:
                return AbilityEditActivity.handleSecondTouch(this.fragment, view, motionEvent);
        }
    }
}
