/*
 * Serves two buttons of the BLE pairing screen, picked by the action code fixed at construction.
 * Action 0 first checks that Bluetooth is on, and if it is off shows a long toast and stops.
 * Otherwise it fetches the current home, marks the activity as scanning and starts a single BLE
 * scan with a BleScanResultListener bound to the same activity. Any other action closes the
 * activity.
 */
package app.ble;

import android.view.View;
import android.widget.Toast;

import com.sytanix.R;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.appsdk.sample.device.config.ble.DeviceConfigBleActivity;
import com.tuya.appsdk.sample.resource.HomeModel;

public final class BleConfigClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceConfigBleActivity activity;

    public BleConfigClickListener(DeviceConfigBleActivity deviceConfigBleActivity, int i) {
        this.action = i;
        this.activity = deviceConfigBleActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        DeviceConfigBleActivity deviceConfigBleActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = DeviceConfigBleActivity.initMarker;
                if (!ThingHomeSdk.getBleOperator().isBluetoothOpened()) {
                    // The third argument 1 is Toast.LENGTH_LONG.
                    Toast.makeText(deviceConfigBleActivity, R.string.device_config_enable_bluetooth, 1).show();
                    return;
                }
                HomeModel homeModel = HomeModel.INSTANCE;
                homeModel.getCurrentHome(deviceConfigBleActivity);
                deviceConfigBleActivity.setScanning(true);
                ThingHomeSdk.getBleOperator().startLeScan(60000, ScanType.SINGLE, new BleScanResultListener(deviceConfigBleActivity, 0));
                return;
            default:
                int i3 = DeviceConfigBleActivity.initMarker;
                deviceConfigBleActivity.finish();
        }
    }
}
