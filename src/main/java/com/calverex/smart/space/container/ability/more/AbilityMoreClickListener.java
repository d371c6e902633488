/*
 * Routes one View.OnClickListener type to one of four static click handlers on the fragment,
 * picked by the mode fixed at construction. Each handler gets the stored fragment and the clicked
 * view.
 */
package com.calverex.smart.space.container.ability.more;

import android.view.View;

public final class AbilityMoreClickListener implements View.OnClickListener {
    public final int mode;
    public final AbilityMoreEditFragment fragment;

    public AbilityMoreClickListener(AbilityMoreEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0, 1 and 2 each select their own handler. Any other value, such as 3 or -1, falls
        // through to the fourth handler.
        switch (this.mode) {
            case 0:
                AbilityMoreEditFragment.handleFirstClick(this.fragment, view);
                return;
            case 1:
                AbilityMoreEditFragment.handleSecondClick(this.fragment, view);
                return;
            case 2:
                AbilityMoreEditFragment.handleThirdClick(this.fragment, view);
                return;
            default:
                AbilityMoreEditFragment.handleFourthClick(this.fragment, view);
                return;
        }
    }
}
