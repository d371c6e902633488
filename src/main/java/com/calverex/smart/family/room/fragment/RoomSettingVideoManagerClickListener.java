/*
 * Forwards clicks from RoomSettingVideoManagerFragment's views to its static back or confirm
 * handler, chosen by an action code fixed at construction.
 */
package com.calverex.smart.family.room.fragment;

import android.view.View;

// Dispatches a click to the fragment handler selected by action
public final class RoomSettingVideoManagerClickListener implements View.OnClickListener {

    public final int action;

    public final RoomSettingVideoManagerFragment fragment;

    public RoomSettingVideoManagerClickListener(RoomSettingVideoManagerFragment roomSettingVideoManagerFragment, int action) {
        this.action = action;
        this.fragment = roomSettingVideoManagerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 maps to onBackClick; every other code calls onConfirmClick.
        switch (this.action) {
            case 0:
                RoomSettingVideoManagerFragment.onBackClick(this.fragment, view);
                break;
            default:
                RoomSettingVideoManagerFragment.onConfirmClick(this.fragment, view);
                break;
        }
    }
}
