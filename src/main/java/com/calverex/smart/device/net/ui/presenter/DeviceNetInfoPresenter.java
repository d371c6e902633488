package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.net.ui.activity.DeviceNetListActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * Reads the network of the device the page was opened for (its id under "devId") and opens the
 * standby network and network list pages for it.
 */
public class DeviceNetInfoPresenter extends DeviceNetPresenter<IDeviceNetInfoView> {
    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context, view, intent);
    }

    /** Asks the device for its current network; an offline (or unknown) device gets the offline dialog. */
    public void getDeviceNetInfo() {
        if (showOfflineDialogIfOffline()) {
            return;
        }
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (view != null && result != null) {
                    view.showWifiInfo(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
    }

    public void goStandbyNetActivity() {
        open(StandbyNetActivity.class);
    }

    public void goDeviceNetListActivity() {
        open(DeviceNetListActivity.class);
    }

    private void open(Class<?> page) {
        context.startActivity(new Intent(context, page).putExtra(KEY_ID, devId));
    }
}
