/*
 * Forwards recycler-view clicks on timer rows to static handlers on TimerActivity. Each call
 * passes the adapter, the activity, the clicked view and its position.
 */
package com.calverex.smart.timer.ui.activity;

import android.view.View;

import com.calverex.smart.timer.ui.adapter.TimerListAdapter;
import com.calverex.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.OnItemLongClickListener;

/**
 * One object serves as both the click and long-click listener, so both gestures reach the same
 * adapter and activity.
 */
public final class TimerItemListener implements OnItemClickListener, OnItemLongClickListener {
    public final TimerActivity activity;
    public final TimerListAdapter adapter;

    public TimerItemListener(TimerListAdapter timerListAdapter, TimerActivity timerActivity) {
        this.adapter = timerListAdapter;
        this.activity = timerActivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        // A tap goes to onTimerItemEdit; a long press goes to onTimerItemDelete.
        TimerActivity.onTimerItemEdit(this.adapter, this.activity, view, i);
    }

    @Override
    public void onItemLongClick(View view, int i) {
        TimerActivity.onTimerItemDelete(this.adapter, this.activity, view, i);
    }
}
