/*
 * Dialog click handler for two confirmations in DeleteDeviceActivity. Type 0 factory-resets the
 * device held in the activity's b field, and any other type removes it; each call passes a
 * callback object built from the view and the activity. When b is null, a click does nothing.
 */
package app.device;

import android.content.DialogInterface;
import android.view.View;

import com.calverex.smart.sdk.api.IThingDevice;
import com.tuya.lock.demo.ble.activity.DeleteDeviceActivity;
import com.tuya.lock.demo.ble.activity.DeleteDeviceActivity$onCreate$2$1$1;
import com.tuya.lock.demo.ble.activity.DeleteDeviceActivity$onCreate$3$1$1;

public final class DeleteDeviceClickListener implements DialogInterface.OnClickListener {
    public final DeleteDeviceActivity activity;
    public final View view;
    public final int type;

    public DeleteDeviceClickListener(DeleteDeviceActivity activity, View view, int type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                IThingDevice device = activity.b;
                if(device != null) {
                    device.resetFactory(new DeleteDeviceActivity$onCreate$3$1$1(view, activity));
                }
                return;
            }
            default: {
                IThingDevice device = this.activity.b;
                if(device != null) {
                    device.removeDevice(new DeleteDeviceActivity$onCreate$2$1$1(this.view, this.activity));
                }
                return;
            }
        }
    }
}
