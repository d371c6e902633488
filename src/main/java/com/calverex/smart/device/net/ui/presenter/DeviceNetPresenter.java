package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.ui.view.IDeviceNetView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

/**
 * What the device network pages' presenters share: the device the page was opened for (its id
 * under "devId"), its net-set manager, the offline check and toasts while the page lives.
 */
public abstract class DeviceNetPresenter<V extends IDeviceNetView> extends BasePresenter {
    static final String KEY_ID = "devId";

    protected final Context context;
    protected V view;
    protected final String devId;

    public final DeviceNetSetManager deviceNetSetManager;

    protected DeviceNetPresenter(Context context, V view, Intent intent) {
        super(context);
        this.context = context;
        this.view = view;
        this.devId = intent.getStringExtra(KEY_ID);
        this.deviceNetSetManager = new DeviceNetSetManager(devId);
    }

    /** An offline (or unknown) device gets the offline dialog; returns whether it did. */
    protected boolean showOfflineDialogIfOffline() {
        DeviceBean device = ThingOSDevice.getDeviceBean(devId);
        if (device == null || !device.isOnline()) {
            view.showOfflineDialog();
            return true;
        }
        return false;
    }

    protected void toast(String message) {
        if (view != null) {
            ToastUtil.shortToast(context, message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        deviceNetSetManager.onDestroy();
    }
}
