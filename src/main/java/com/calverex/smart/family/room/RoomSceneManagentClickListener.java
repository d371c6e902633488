/*
 * Routes clicks from RoomSceneManagentActivity's views to one of two static handlers, using an
 * action code fixed at construction.
 */
package com.calverex.smart.family.room;

import android.view.View;

// Dispatches a click to the activity handler selected by action
public final class RoomSceneManagentClickListener implements View.OnClickListener {

    public final int action;

    public final RoomSceneManagentActivity activity;

    public RoomSceneManagentClickListener(RoomSceneManagentActivity roomSceneManagentActivity, int action) {
        this.action = action;
        this.activity = roomSceneManagentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 calls onBackClick. Every other value, not just 1, calls onConfirmClick2, so an
        // unexpected code behaves as confirm.
        switch (this.action) {
            case 0:
                RoomSceneManagentActivity.onBackClick(this.activity, view);
                break;
            default:
                RoomSceneManagentActivity.onConfirmClick2(this.activity, view);
                break;
        }
    }
}
