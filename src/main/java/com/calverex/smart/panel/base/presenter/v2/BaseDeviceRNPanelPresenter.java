/*
 * The constructor fetches one device's bean and SDK handle and registers the presenter on the SDK
 * event bus. init then runs the subclass's initDevice at most once. Data point commands and reads
 * go to the device handle, and the internet and intranet variants share one send path. Cloud
 * properties are read and saved through RNPanelBusiness, with each listener result passed on to
 * the panel's callback. onDestroy removes the device listener and undoes the event bus
 * registration.
 */
package com.calverex.smart.panel.base.presenter.v2;

import android.app.Activity;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.business.RNPanelBusiness;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.global.model.ThingSmartTasteDevice;
import com.facebook.react.bridge.WritableMap;

import java.util.Collections;
import java.util.Map;

/**
 * The panel of one device: its bean and SDK handle, commands sent to it, its cloud properties and
 * its more page. A subclass watches the device (initDevice) and says which more page it opens.
 */
public abstract class BaseDeviceRNPanelPresenter extends RNPanelPresenter {
    protected final String mDevId;
    protected final boolean mIsTasteDevice;
    /**
     * Taken once at construction. For a taste device it is the only bean source, while getTitle
     * re-reads a real device's bean on each call.
     */
    protected DeviceBean deviceBean;
    protected IThingDevice mDevice;
    /**
     * Set true when a SelfRemove event arrives on the event bus, and never reset in this class.
     */
    protected boolean isSelfRemove;
    protected final RNPanelBusiness mRNPanelBusiness = new RNPanelBusiness();
    /**
     * Guards init so a repeated call does not run initDevice again.
     */
    private boolean mInitialized;

    public BaseDeviceRNPanelPresenter(Activity activity, String devId) {
        this(activity, devId, false);
    }

    public BaseDeviceRNPanelPresenter(Activity activity, String devId, boolean isVDevice) {
        super(activity);
        mDevId = devId;
        mIsTasteDevice = isVDevice;
        // Either source may give null; getTitle turns that into an empty title.
        deviceBean = isVDevice ? ThingSmartTasteDevice.getInstance().getDev(devId) : InnerDeviceCoreProxy.getDeviceBean(devId);
        mDevice = InnerDeviceCoreProxy.newDeviceInstance(devId);
        // Registration is what lets onEvent receive SelfRemove; onDestroy unregisters it.
        ThingSmartSdk.getEventBus().register(this);
    }

    /** Starts watching the device, once, after the presenter is built. */
    public final void init() {
        if (!mInitialized) {
            mInitialized = true;
            initDevice();
        }
    }

    public abstract void initDevice();

    /** Whether the panel needs the device's gateway set up first. */
    public boolean needInitGateWay() {
        return false;
    }

    /** Whether a tap on more only tells that a virtual device has no more page. */
    public boolean isTasteDeviceMoreClick() {
        return mIsTasteDevice;
    }

    /** A virtual device has no firmware to check. */
    protected boolean isOTACheckDisabled() {
        return mIsTasteDevice;
    }

    public void onEvent(SelfRemove event) {
        isSelfRemove = true;
    }

    @Override
    public String getTitle() {
        DeviceBean bean = mIsTasteDevice ? deviceBean : InnerDeviceCoreProxy.getDeviceBean(mDevId);
        return bean == null ? "" : bean.getName();
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        // Group id -1 is passed here, where the single-device launch bundle uses 0.
        return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean, mIsTasteDevice, -1, deviceBean.isBleMesh());
    }

    @Override
    public void gotoMoreActivity() {
        // The virtual flag, menu type, id and current title go to the more page, with -1 as the
        // group id.
        PanelUtil.gotoMoreActivity(mContext, isTasteDeviceMoreClick(), getMenuType(), mDevId, getTitle(), -1);
    }

    /** Sends data point values (a JSON object of id to value) to the device. */
    @Override
    public void send(String commands, IResultCallback callback) {
        // Without a device handle the callback gets DEVICE_NOT_EXIST with the id in its message,
        // and nothing is published.
        if (mDevice == null) {
            callback.onError("DEVICE_NOT_EXIST", "device " + mDevId + " not found");
            return;
        }
        mDevice.publishDps(commands, callback);
    }

    @Override
    public void sendByInternet(String properties, IResultCallback callBack) {
        // Both network variants call send, so which link carries the command is left to the device
        // handle.
        send(properties, callBack);
    }

    @Override
    public void sendByIntranet(String properties, IResultCallback callBack) {
        send(properties, callBack);
    }

    @Override
    public void getDp(String dpName, IResultCallback callBack) {
        if (mDevice == null) {
            callBack.onError("DEVICE_NOT_EXIST", "device " + mDevId + " not found");
            return;
        }
        // The single data point name is wrapped as a one-item list for the handle's query.
        mDevice.getDpList(Collections.singletonList(dpName), callBack);
    }

    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        // A failure passes the response's error code and message to the callback; a success passes
        // the property map.
        mRNPanelBusiness.getDeviceProperty(mDevId, mDevId, new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map map, String error) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map map, String error) {
                callback.onSuccess(map);
            }
        });
    }

    @Override
    public void saveDeviceProperty(String properties, String config, final IResultCallback callback) {
        // The listener's Boolean result is not read; any success is reported with no value.
        mRNPanelBusiness.saveDeviceProperty(mDevId, mDevId, properties, config, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base onDestroy has an empty body. The device listener is removed only when a handle
        // exists, and the event bus registration made in the constructor is undone.
        super.onDestroy();
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
        }
        ThingSmartSdk.getEventBus().unregister(this);
    }
}
