/*
 * Routes a click to one of two static handlers chosen by kind. Kind 0 treats target as an
 * IDeviceListController and runs the empty-list add-device handler. Any other value treats it as a
 * DeviceNewViewHolder and dispatches an item click.
 */
package com.calverex.smart.device.list.delegate;

import android.view.View;

import com.calverex.smart.device.list.api.ui.IDeviceListController;

public final class DelegateClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DelegateClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The cast happens only at click time, so a target whose type doesn't match kind fails
        // then, not at construction.
        switch (this.kind) {
            case 0:
                NaEmptyTipDelegate.ViewHolder.handleAddDeviceClick((IDeviceListController) this.target, view);
                break;
            default:
                DeviceNewViewHolder.dispatchItemClick((DeviceNewViewHolder) this.target, view);
                break;
        }
    }
}
