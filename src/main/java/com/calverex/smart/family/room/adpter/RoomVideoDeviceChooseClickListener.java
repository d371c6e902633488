/*
 * Click listener for a device entry in RoomVideoDeviceChooseAdapter. It holds the adapter, that
 * entry's RoomVideoDevBean and an action code, and forwards each click with the bean to a static
 * adapter handler.
 */
package com.calverex.smart.family.room.adpter;

import android.view.View;

import com.calverex.smart.family.room.bean.RoomVideoDevBean;

// Dispatches a click on a device to the adapter handler selected by action
public final class RoomVideoDeviceChooseClickListener implements View.OnClickListener {

    public final int action;

    public final RoomVideoDeviceChooseAdapter adapter;

    /**
     * The bean object itself is held, so the handler gets the instance passed at construction
     * rather than a lookup by position.
     */
    public final RoomVideoDevBean devBean;

    public RoomVideoDeviceChooseClickListener(RoomVideoDeviceChooseAdapter roomVideoDeviceChooseAdapter, RoomVideoDevBean roomVideoDevBean, int action) {
        this.action = action;
        this.adapter = roomVideoDeviceChooseAdapter;
        this.devBean = roomVideoDevBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 calls onRowClick; any other value calls onCheckBoxClick with the same bean.
        switch (this.action) {
            case 0:
                RoomVideoDeviceChooseAdapter.onRowClick(this.adapter, this.devBean, view);
                break;
            default:
                RoomVideoDeviceChooseAdapter.onCheckBoxClick(this.adapter, this.devBean, view);
                break;
        }
    }
}
