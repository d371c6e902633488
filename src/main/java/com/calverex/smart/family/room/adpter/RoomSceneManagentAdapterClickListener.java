/*
 * Click listener for a scene row in RoomSceneManagentAdapter. It carries the adapter, the row
 * position and an action code, all fixed at construction, and passes them to a static adapter
 * handler.
 */
package com.calverex.smart.family.room.adpter;

import android.view.View;

// Dispatches a click on an item to the adapter handler selected by action
public final class RoomSceneManagentAdapterClickListener implements View.OnClickListener {

    public final int action;

    public final RoomSceneManagentAdapter adapter;

    /**
     * Fixed when the listener is created and not re-read at click time.
     */
    public final int position;

    public RoomSceneManagentAdapterClickListener(RoomSceneManagentAdapter roomSceneManagentAdapter, int position, int action) {
        this.action = action;
        this.adapter = roomSceneManagentAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 calls onRemoveSceneClick; any other value calls onAddSceneClick with the same
        // position.
        switch (this.action) {
            case 0:
                RoomSceneManagentAdapter.onRemoveSceneClick(this.adapter, this.position, view);
                break;
            default:
                RoomSceneManagentAdapter.onAddSceneClick(this.adapter, this.position, view);
                break;
        }
    }
}
