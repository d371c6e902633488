package com.tuya.appsdk.sample.ui;

/**
 * Delayed retry step that passes attempt + 1 back to SytaNixSystemBars, so each rerun sees a
 * count one higher. For example, attempt 2 reruns as 3.
 */
public final class ActivityDelayedTask implements java.lang.Runnable {
    /** Selects the action run by this instance. */
    public final int variant;
    public final com.zenlanex.smart.gzlminiapp.core.view.GZLActivity activity;
    public final int attempt;

    /**
     * Arguments come in the order activity, attempt, variant. Variant 0 reapplies the system bars;
     * any other value observes the page config again.
     */
    public ActivityDelayedTask(com.zenlanex.smart.gzlminiapp.core.view.GZLActivity activity, int attempt, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                com.tuya.appsdk.sample.ui.SytaNixSystemBars.applyPageContentInsets(this.activity, this.attempt + 1);
                return;
            default:
                com.tuya.appsdk.sample.ui.SytaNixSystemBars.observePageConfig(this.activity, this.attempt + 1);
                return;
        }
    }
}
