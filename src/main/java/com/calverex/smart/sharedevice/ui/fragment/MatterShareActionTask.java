/*
 * Wraps one of two static MatterShareManagerFragment actions in a Runnable, so either can be
 * handed to any API that takes a Runnable; the integer given at construction picks the action each
 * time run executes.
 */
package com.calverex.smart.sharedevice.ui.fragment;

public final class MatterShareActionTask implements Runnable {
    /**
     * Fixed at construction, so every run of the same task performs the same action.
     */
    public final int actionId;
    public final MatterShareManagerFragment fragment;

    public MatterShareActionTask(MatterShareManagerFragment matterShareManagerFragment, int i) {
        this.actionId = i;
        this.fragment = matterShareManagerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            // Only 0 selects runStopRefresh; every other value falls to runRemoveItem.
            case 0:
                MatterShareManagerFragment.runStopRefresh(this.fragment);
                break;
            default:
                MatterShareManagerFragment.runRemoveItem(this.fragment);
                break;
        }
    }
}
