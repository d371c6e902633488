/*
 * Forwards a view click to one of two callbacks held on the adapter, chosen by the action id fixed
 * at construction. The listener keeps no state beyond that id and the adapter.
 */
package com.tuya.smart.android.demo.camera.adapter;

import android.view.View;

// Click listener shared by the setting holders: action 0 is the header, any other value the remove row.
public final class CameraSettingClickListener implements View.OnClickListener {

    public final int actionId;

    public final CameraSettingListAdapter adapter;

    public CameraSettingClickListener(CameraSettingListAdapter cameraSettingListAdapter, int i) {
        this.actionId = i;
        this.adapter = cameraSettingListAdapter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        CameraSettingListAdapter adapter = this.adapter;
        // Any id other than 0, such as 1 or -5, falls into the default branch, so only 0 reaches
        // the header callback.
        switch (i) {
            case 0: {
                int viewType = CameraSettingListAdapter.HeaderHolder.VIEW_TYPE;
                adapter.onHeaderClick.invoke();
                return;
            }
            default: {
                int viewType = CameraSettingListAdapter.RemoveHolder.VIEW_TYPE;
                adapter.onRemoveClick.invoke();
                return;
            }
        }
    }
}
