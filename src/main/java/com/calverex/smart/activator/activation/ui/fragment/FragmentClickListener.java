/*
 * One click listener class serving two buttons of an ActivatorListFragment, told apart by an id
 * fixed at construction.
 */
package com.calverex.smart.activator.activation.ui.fragment;

import android.view.View;

public final /* synthetic */ class FragmentClickListener implements View.OnClickListener {
    public final /* synthetic */ int dispatchId;
    public final /* synthetic */ ActivatorListFragment fragment;

    public FragmentClickListener(ActivatorListFragment activatorListFragment, int i) {
        this.dispatchId = i;
        this.fragment = activatorListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.dispatchId;
        ActivatorListFragment activatorListFragment = this.fragment;
        // Id 0 calls onLeftClick; every other value, not just 1, calls onRightClick, each passing
        // the fragment and the clicked view.
        switch (i) {
            case 0:
                ActivatorListFragment.onLeftClick(activatorListFragment, view);
                return;
            default:
                ActivatorListFragment.onRightClick(activatorListFragment, view);
                return;
        }
    }
}
