package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.ui.activity.DeviceNetListActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.net.ui.view.IDeviceNetInfoView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

/**
 * Reads the network of the device the page was opened for (its id under "devId") and opens the
 * standby network and network list pages for it.
 */
public class DeviceNetInfoPresenter extends BasePresenter {
    private static final String KEY_ID = "devId";

    private final Context context;
    private IDeviceNetInfoView view;
    private final String devId;

    public final DeviceNetSetManager deviceNetSetManager;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context);
        this.context = context;
        this.view = view;
        this.devId = intent.getStringExtra(KEY_ID);
        this.deviceNetSetManager = new DeviceNetSetManager(devId);
    }

    /** Asks the device for its current network; an offline (or unknown) device gets the offline dialog. */
    public void getDeviceNetInfo() {
        DeviceBean device = ThingOSDevice.getDeviceBean(devId);
        if (device == null || !device.isOnline()) {
            view.showOfflineDialog();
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
                if (view != null) {
                    ToastUtil.shortToast(context, errorMessage);
                }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        deviceNetSetManager.onDestroy();
    }
}
