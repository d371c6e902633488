/*
 * One click listener shared by three device-sharing views. Kind 0 passes a DeviceBean to the
 * device list adapter's callback, kind 1 passes a share method to the options adapter's callback,
 * and any other kind goes to the archer cell.
 */
package com.tuya.appsdk.sample.sharing;

import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public DeviceShareClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // target and item are untyped, and kind alone decides how they are cast. A mismatched
        // pairing throws ClassCastException when the view is clicked, not when the listener is
        // built.
        switch (this.kind) {
            case 0:
                ((DeviceShareActivity.DeviceAdapter) this.target).onDeviceClick.invoke((DeviceBean) this.item);
                return;
            case 1:
                ((DeviceShareOptionsActivity.ShareMethodAdapter) this.target).onMethodClick.invoke((DeviceShareOptionsActivity.ShareMethod) this.item);
                return;
            default:
                // Here item is a View captured when the listener was built, while view is the one
                // actually clicked. onBindViewClick receives both.
                DeviceDetailShareArcherCell.onBindViewClick((DeviceDetailShareArcherCell) this.target, (View) this.item, view);
                return;
        }
    }
}
