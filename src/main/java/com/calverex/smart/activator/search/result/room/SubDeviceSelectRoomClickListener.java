/*
 * Forwards a click to one of two static handlers on SubDeviceSelectRoomActivity, chosen by an
 * action id fixed at construction: 0 calls onDoneClick and every other value calls onCloseClick,
 * each given the stored activity and the clicked view.
 */
package com.calverex.smart.activator.search.result.room;

import android.view.View;

public final class SubDeviceSelectRoomClickListener implements View.OnClickListener {
    public final int actionId;

    public final SubDeviceSelectRoomActivity activity;

    public SubDeviceSelectRoomClickListener(SubDeviceSelectRoomActivity subDeviceSelectRoomActivity, int i) {
        this.actionId = i;
        this.activity = subDeviceSelectRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                SubDeviceSelectRoomActivity.onDoneClick(this.activity, view);
                return;
            default:
                SubDeviceSelectRoomActivity.onCloseClick(this.activity, view);
                return;
        }
    }
}
