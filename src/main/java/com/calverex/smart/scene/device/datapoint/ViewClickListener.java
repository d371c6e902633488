/*
 * Single click listener shared by several screens; the kind fixed at construction picks which
 * static click handler runs and which type the stored target is cast to before the click is
 * forwarded.
 */
package com.calverex.smart.scene.device.datapoint;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 go to the loading fragment, a condition datapoint row and the condition
        // list activity; any other kind goes to EditActionDatapointListActivity, and a target of
        // the wrong type throws ClassCastException at click time.
        switch (this.kind) {
            case 0:
                ActionDeviceLoadingFragment.onCloseClick((ActionDeviceLoadingFragment) this.target, view);
                return;
            case 1:
                ConditionDataPointViewHolder.onItemClick((ConditionDataPointViewHolder) this.target, view);
                return;
            case 2:
                ConditionDatapointListActivity.finishOnClick((ConditionDatapointListActivity) this.target, view);
                return;
            default:
                EditActionDatapointListActivity.finishOnClick((EditActionDatapointListActivity) this.target, view);
                return;
        }
    }
}
