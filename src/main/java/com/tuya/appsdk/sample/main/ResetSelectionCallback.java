/*
 * Clears the activity's pending-selection flag and re-applies the selection with false. This
 * happens only if the remembered position is still the selected one.
 */
package com.tuya.appsdk.sample.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionCallback implements Function0 {
    public final int position;
    public final MainSampleListActivity activity;

    public ResetSelectionCallback(int position, MainSampleListActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // A newer selection changes selectedPosition, so a callback from an older selection does
        // nothing.
        if (position == activity.selectedPosition) {
            activity.selectionPending = false;
            activity.updateSelection(position, false);
        }
        return Unit.INSTANCE;
    }
}
