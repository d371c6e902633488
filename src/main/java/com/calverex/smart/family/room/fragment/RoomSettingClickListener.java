/*
 * Forwards clicks from RoomSettingFragment's views to its static handlers, choosing one by an
 * action code fixed at construction. The fragment reference is held in a final field for as long
 * as the listener lives.
 */
package com.calverex.smart.family.room.fragment;

import android.view.View;

// Dispatches a click to the fragment handler selected by action
public final class RoomSettingClickListener implements View.OnClickListener {

    public final int action;

    public final RoomSettingFragment fragment;

    public RoomSettingClickListener(RoomSettingFragment roomSettingFragment, int action) {
        this.action = action;
        this.fragment = roomSettingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 6 map in order to onBackClick, onRoomNameClick, onRoomTagClick,
        // onRoomDeviceClick, onRoomSceneClick, onVideoManagerClick and onDeviceListStyleClick.
        // Code 7 and any other value, including negatives, fall through to onDeviceListClick.
        switch (this.action) {
            case 0:
                RoomSettingFragment.onBackClick(this.fragment, view);
                break;
            case 1:
                RoomSettingFragment.onRoomNameClick(this.fragment, view);
                break;
            case 2:
                RoomSettingFragment.onRoomTagClick(this.fragment, view);
                break;
            case 3:
                RoomSettingFragment.onRoomDeviceClick(this.fragment, view);
                break;
            case 4:
                RoomSettingFragment.onRoomSceneClick(this.fragment, view);
                break;
            case 5:
                RoomSettingFragment.onVideoManagerClick(this.fragment, view);
                break;
            case 6:
                RoomSettingFragment.onDeviceListStyleClick(this.fragment, view);
                break;
            default:
                RoomSettingFragment.onDeviceListClick(this.fragment, view);
                break;
        }
    }
}
