/*
 * Answers React Native queries about a device, looked up by id, and opens that device's detail
 * page. Every query that needs the device reports code 1001 through errorCallback when the lookup
 * returns null, and otherwise answers through successCallback. The two online-status methods pass
 * the local and cloud online flags. isExtModuleActive and isExtModuleIn both read the
 * ext_module_in entry of the device meta map but treat it differently. Error payloads are built
 * from the three code and message pairs declared at the top.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.identity.auth.device.authorization.a_2;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class TRCTBleExtDeviceManager extends ReactContextBaseJavaModule implements ITRCTBleExtDeviceManagerSpec {

    /**
     * Each failure has its own code, so the caller can tell apart a missing device (1001), a
     * missing activity (1002) and a device with no ext_module_in entry (1003).
     */
    private static final int ERROR_DEVICE_NULL_CODE = 1001;
    private static final String ERROR_DEVICE_NULL_MSG = "device is null";
    private static final int ERROR_ACTIVITY_NULL_CODE = 1002;
    private static final String ERROR_ACTIVITY_NULL_MSG = "activity is null";
    private static final int ERROR_NOT_EXT_DEVICE_CODE = 1003;
    private static final String ERROR_NOT_EXT_DEVICE_MSG = "not ext module deice";

    public TRCTBleExtDeviceManager(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Annotated nullable for an unknown id. Each of the four query methods checks for null before
     * using the result.
     */
    @Nullable
    private DeviceBean getDeviceBean(String devId) {
        return InnerDeviceCoreProxy.getDeviceBean(devId);
    }

    @Override
    @ReactMethod
    public void bleOnlineStatus(String devId, Callback successCallback, Callback errorCallback) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            errorCallback.invoke(a_2.createWritableMap(ERROR_DEVICE_NULL_CODE, "code", "msg",
                ERROR_DEVICE_NULL_MSG));
        } else {
            // Passes isLocalOnline, whereas extModuleOnlineStatus passes isCloudOnline for the
            // same device.
            successCallback.invoke(deviceBean.isLocalOnline());
        }
    }

    @Override
    @ReactMethod
    public void extModuleOnlineStatus(String devId, Callback successCallback, Callback errorCallback) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            errorCallback.invoke(a_2.createWritableMap(ERROR_DEVICE_NULL_CODE, "code", "msg",
                ERROR_DEVICE_NULL_MSG));
        } else {
            successCallback.invoke(deviceBean.isCloudOnline());
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "TYRCTBleExtDeviceManager";
    }

    @Override
    @ReactMethod
    public void isExtModuleActive(String devId, Callback successCallback, Callback errorCallback) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            errorCallback.invoke(a_2.createWritableMap(ERROR_DEVICE_NULL_CODE, "code", "msg",
                ERROR_DEVICE_NULL_MSG));
        } else {
            Map<String, Object> meta = deviceBean.getMeta();
            if (meta != null) {
                // The cast expects the meta value to be an Integer. A stored 0 yields false, and
                // any other number, such as 1, yields true.
                Integer extModuleIn = (Integer) meta.get("ext_module_in");
                if (extModuleIn != null) {
                    successCallback.invoke(extModuleIn != 0);
                    return;
                }
            }
            // Reached when meta is null or has no ext_module_in entry. Such a device is an error
            // here, but a plain false in isExtModuleIn.
            errorCallback.invoke(a_2.createWritableMap(ERROR_NOT_EXT_DEVICE_CODE, "code", "msg",
                ERROR_NOT_EXT_DEVICE_MSG));
        }
    }

    @Override
    @ReactMethod
    public void isExtModuleIn(String devId, Callback successCallback, Callback errorCallback) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            errorCallback.invoke(a_2.createWritableMap(ERROR_DEVICE_NULL_CODE, "code", "msg",
                ERROR_DEVICE_NULL_MSG));
        } else {
            Map<String, Object> meta = deviceBean.getMeta();
            if (meta != null) {
                Integer extModuleIn = (Integer) meta.get("ext_module_in");
                if (extModuleIn != null) {
                    // Only the presence of the entry matters here: a stored 0 still answers true,
                    // where isExtModuleActive would answer false.
                    successCallback.invoke(true);
                    return;
                }
            }
            successCallback.invoke(false);
        }
    }

    @Override
    @ReactMethod
    public void toDeviceDetailPage(String devId, Callback successCallback, Callback errorCallback) {
        // The route builder is given the current activity. With none, nothing is routed and code
        // 1002 is reported.
        if (getCurrentActivity() == null) {
            errorCallback.invoke(a_2.createWritableMap(ERROR_ACTIVITY_NULL_CODE, "code", "msg",
                ERROR_ACTIVITY_NULL_MSG));
            return;
        }
        // The device id is the only data handed to the panel_more route, under the key
        // extra_panel_dev_id.
        Bundle bundle = a_2.createStringBundle("extra_panel_dev_id", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "panel_more", bundle));
        // Success carries no arguments, unlike the query methods, which each pass a boolean.
        successCallback.invoke();
    }
}
