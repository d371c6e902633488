/*
 * Lets one listener class serve two click targets of a panel container fragment, chosen by the int
 * type: 0 runs onPanelBack, and any other value goes to onErrorEditClick.
 */
package com.calverex.smart.panel.react_native.ui;

import android.view.View;

// Dispatches clicks to a ThingPanelContainerFragment handler chosen by type.
public final class PanelFragmentClickListener implements View.OnClickListener {
    public final ThingPanelContainerFragment fragment;
    public final int type;

    public PanelFragmentClickListener(ThingPanelContainerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                this.fragment.onPanelBack(view);
                break;
            // Any type other than 0, negatives included, ends up here.
            default:
                ThingPanelContainerFragment.onErrorEditClick(this.fragment, view);
        }

    }
}
