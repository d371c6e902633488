/*
 * Runnable that clears a panel container fragment's loading view: type 0 calls
 * removeLoadingViewOn, and every other value calls removeLoadingViewAfterDelay. The fragment and
 * type are fixed at construction.
 */
package com.calverex.smart.panel.react_native.ui;

// Dispatches to a ThingPanelContainerFragment callback chosen by type.
public final class PanelFragmentRunnable implements Runnable {
    public final ThingPanelContainerFragment fragment;
    public final int type;

    public PanelFragmentRunnable(ThingPanelContainerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                ThingPanelContainerFragment.removeLoadingViewOn(this.fragment);
                break;
            default:
                ThingPanelContainerFragment.removeLoadingViewAfterDelay(this.fragment);
        }

    }
}
