/*
 * Starts a drag for one reorder row as soon as a finger touches the view. It does this by handing
 * the row's holder to the adapter's onDragStart function.
 */
package com.tuya.appsdk.sample.main;

import android.view.MotionEvent;
import android.view.View;

public final class ReorderTouchListener implements View.OnTouchListener {
    public final MainSampleListActivity.DeviceReorderAdapter adapter;
    public final MainSampleListActivity.DeviceReorderAdapter.Holder holder;

    public ReorderTouchListener(MainSampleListActivity.DeviceReorderAdapter adapter, MainSampleListActivity.DeviceReorderAdapter.Holder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.onDragStart.invoke(holder);
        }
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs.
        return false;
    }
}
