/*
 * Sends clicks to one of four static handlers chosen by mode. first and second are stored untyped
 * and are cast to each handler's receiver and payload types only when a click arrives.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import android.view.View;

import com.calverex.smart.scene.model.device.StructTypePropertyData;

/**
 * OnClickListener shared by the condition detail screen and its view holders, dispatching by mode.
 */
public final class ViewHolderClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public ViewHolderClickListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 expects a DeviceConditionDetailActivity and StructTypePropertyData, 1 a
        // DeviceValueViewHolder and String, 2 an OtherDatapointViewHolder and OptionsUIData, and
        // any other mode a StructPropertyViewHolder and PropertyUIData; a wrong pairing throws
        // ClassCastException on click.
        switch (mode) {
            case 0:
                DeviceConditionDetailActivity$onCreate$4$1.onStructPropertyBackClick((DeviceConditionDetailActivity)first, (StructTypePropertyData)second, v);
                break;
            case 1:
                DeviceValueViewHolder.onOperatorClick((DeviceValueViewHolder)first, (String)second, v);
                break;
            case 2:
                OtherDatapointViewHolder.onDatapointClick((OtherDatapointViewHolder)first, (OptionsUIData)second, v);
                break;
            default:
                StructPropertyViewHolder.onRowClick((StructPropertyViewHolder)first, (PropertyUIData)second, v);
                break;
        }
    }
}
