package com.calverex.smart.panel.base.presenter;

import android.app.Activity;

import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * The native side of a React Native panel: what the panel's JavaScript asks of the device or group
 * it shows (its title, info, properties and data points, its pages), with the panel's events going
 * back through {@link RNPanelEventManager}.
 */
public abstract class RNPanelPresenter {
    protected final Activity mContext;
    protected final RNPanelEventManager mManager;

    public RNPanelPresenter(Activity activity) {
        mContext = activity;
        mManager = new RNPanelEventManager(activity);
    }

    public abstract String getTitle();

    /** The panel's device info, or null when its device is unknown. */
    public abstract Object getDevInfo();

    public abstract WritableMap getDevInfo(DeviceBean deviceBean);

    /** The kind of more page the panel opens (see the panel top bar kits). */
    public abstract int getMenuType();

    public abstract void gotoMoreActivity();

    public abstract void send(String properties, IResultCallback callBack);

    public abstract void getDeviceProperty(IPropertyCallback<Map> callback);

    public abstract void saveDeviceProperty(String properties, String config, IResultCallback callback);

    public abstract void getDp(String dpName, IResultCallback callBack);

    public abstract void sendByInternet(String properties, IResultCallback callBack);

    public abstract void sendByIntranet(String properties, IResultCallback callBack);

    public void gotoAlarmActivity(String dp) {
    }

    public void gotoDpAlarmActivity(String dp, String name, int mode, int bgColor) {
    }

    public void gotoBleAlarmActivity(String dp, String name, int mode, int bgColor) {
    }

    /** Whether the panel was opened for a device or group shared with the user. */
    public boolean isShare() {
        return PanelActivityParameterUtil.isShareData(mContext);
    }

    public void onDestroy() {
    }
}
