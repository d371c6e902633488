package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.presenter.v2.BaseDeviceRNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.location.LocationService;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.Collections;

/**
 * The panel's native module: the device or group of the panel activity shown, through the presenter
 * {@link PanelManagerPresenterFactory} builds for it (one a package's create time), its info, its
 * data points sent and read, and its more page.
 */
@ReactModule(name = TRCTPanelManager.NAME)
public class TRCTPanelManager extends ReactContextBaseJavaModule implements LifecycleEventListener {
    public static final String NAME = "TRCTPanelManager";
    private final long mCreateTime;
    private RNPanelPresenter mPresenter;

    public TRCTPanelManager(ReactApplicationContext reactContext, long createTime) {
        super(reactContext);
        mCreateTime = createTime;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /** The panel activity's presenter, or null while no activity is attached. */
    private RNPanelPresenter getPresenter() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (mPresenter == null) {
            mPresenter = PanelManagerPresenterFactory.getPanelPresenter(getPanelConfig(activity), activity);
            if (mPresenter instanceof BaseDeviceRNPanelPresenter) {
                ((BaseDeviceRNPanelPresenter) mPresenter).init();
            }
        }
        return mPresenter;
    }

    /** A group id in the intent makes a group panel (a mesh one for a mesh group); else a mesh device's or a device's. */
    private PanelConfig getPanelConfig(Activity activity) {
        String devId = PanelActivityParameterUtil.getPanelDeviceID(activity);
        long groupId = PanelActivityParameterUtil.getGroupId(activity);
        boolean vDevice = PanelActivityParameterUtil.isVDevice(activity);
        int type;
        if (groupId != -1) {
            GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
            type = groupBean != null && groupBean.getMeshId() != null && !groupBean.getMeshId().isEmpty()
                    ? PanelConfig.TYPE_MESH_GROUP : PanelConfig.TYPE_GROUP;
        } else {
            DeviceBean deviceBean = vDevice ? null : InnerDeviceCoreProxy.getDeviceBean(devId);
            type = deviceBean != null && (deviceBean.isBleMesh() || deviceBean.isSigMesh())
                    ? PanelConfig.TYPE_MESH_DEVICE : PanelConfig.TYPE_DEVICE;
        }
        return new PanelConfig(type, devId, groupId, vDevice, mCreateTime);
    }

    /** The panel's device info; null once the device is gone. */
    @ReactMethod
    public void getDevInfo(Callback callback) {
        RNPanelPresenter presenter = getPresenter();
        if (presenter != null) {
            callback.invoke(presenter.getDevInfo());
        }
    }

    /** Sends params.command (data point id to value) to the panel's device or group. */
    @ReactMethod
    public void putDpData(ReadableMap params, Callback success, Callback fail) {
        RNPanelPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        ReadableMap command = params.hasKey("command") ? params.getMap("command") : null;
        if (command == null) {
            fail.invoke(TRCTCommonUtil.toErrorResult("no command"));
            return;
        }
        presenter.send(JSON.toJSONString(TRCTCommonUtil.parseToMap(command)), once(success, fail));
    }

    /** Asks the device for one data point's value. */
    @ReactMethod
    public void getDpData(String dpId, Callback success, Callback fail) {
        RNPanelPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.getDp(dpId, once(success, fail));
        }
    }

    /** Opens the panel's more page. */
    @ReactMethod
    public void showDeviceMenu() {
        RNPanelPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.gotoMoreActivity();
        }
    }

    /** The phone's position ({latitude, longitude}), from the location service the host registers. */
    @ReactMethod
    public void getCurrentLocation(Callback callback) {
        requestLocation(callback, 0);
    }

    /** The address of the phone's position ({address, subAddress, latitude, longitude}). */
    @ReactMethod
    public void getCurrentLocationAddress(Callback callback) {
        requestLocation(callback, 1);
    }

    /** With no location service registered, the callback is never called. */
    private void requestLocation(Callback callback, int mode) {
        LocationService service = MicroServiceManager.getInstance().findServiceByInterface(LocationService.class.getName());
        if (service != null) {
            service.getLocationImmediate(new LocationResultAdapter(this, new ThingLatLonPoint(), callback, mode));
        }
    }

    /** The position goes to the panel as it came. */
    static void deliverLocationResult(TRCTPanelManager manager, ThingLatLonPoint point, Callback callback, double lat, double lon) {
        point.latitude = lat;
        point.longitude = lon;
        callback.invoke(TRCTCommonUtil.parseToWritableMap(point));
    }

    /** The position is reverse-geocoded by the account's map service; its first address goes to the panel. */
    static void applyLocationResult(TRCTPanelManager manager, ThingLatLonPoint point, final Callback callback, double lat, double lon) {
        point.latitude = lat;
        point.longitude = lon;
        new ThingGeocodeSearch().getThingLocationAddress(manager.getCurrentActivity(), Collections.singletonList(point), addresses -> {
            ThingLatLonAddress address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
            callback.invoke(TRCTCommonUtil.parseToWritableMap(address));
        });
    }

    /** A React Native callback may be called once: only the first answer goes to JS. */
    private static IResultCallback once(final Callback success, final Callback fail) {
        final boolean[] answered = {false};
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!answered[0]) {
                    answered[0] = true;
                    fail.invoke(TRCTCommonUtil.toErrorResult(error));
                }
            }

            @Override
            public void onSuccess() {
                if (!answered[0]) {
                    answered[0] = true;
                    success.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                }
            }
        };
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    /** The panel closed: its presenter stops watching and the factory lets it go. */
    @Override
    public void onHostDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
            PanelManagerPresenterFactory.clear();
        }
    }
}
