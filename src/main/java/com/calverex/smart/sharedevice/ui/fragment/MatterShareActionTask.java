package com.calverex.smart.sharedevice.ui.fragment;

/**
 * Runs one of two fragment tasks, chosen by actionId, so a single Runnable class serves both
 * scheduled callbacks.
 */
public final class MatterShareActionTask implements Runnable {
    public final int actionId;
    public final MatterShareManagerFragment fragment;

    public MatterShareActionTask(MatterShareManagerFragment matterShareManagerFragment, int i) {
        this.actionId = i;
        this.fragment = matterShareManagerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            // Only 0 selects runScheduledTask; every other value falls to the default task.
            case 0:
                MatterShareManagerFragment.runScheduledTask(this.fragment);
                break;
            default:
                MatterShareManagerFragment.runDefaultScheduledTask(this.fragment);
                break;
        }
    }
}
