/*
 * Bridges device status to React Native under the JS name TYRCTDeviceMultiManager.
 * registerDeviceListStatus fills mDevList with the device ids to watch and registers the module as
 * device and group listener on the AbsDeviceService found through MicroServiceManager. After that,
 * info, dp and online changes for listed ids go through updateDevInfo, which builds a map from the
 * device bean and emits it as the onDevInfoUpdate event. putDpWithList publishes dps for several
 * devices and reports only the first outcome to JS. When the host is destroyed, the module clears
 * the list and unregisters its listeners.
 */
package com.calverex.smart.rnplugin.trctdevicemultimanager;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import app.matter.tlv.TlvUtils;

public class TRCTDeviceMultiManager extends ReactContextBaseJavaModule implements ITRCTDeviceMultiManagerSpec, OnDeviceStatusListener, OnGroupStatusListener, LifecycleEventListener {
    /**
     * Each React method looks the service up again before use, so this field holds whatever the
     * latest lookup returned, possibly null.
     */
    private AbsDeviceService mDeviceService;

    public TRCTDeviceMultiManager(ReactApplicationContext context) {
        super(context);
        // This registration is what makes onHostDestroy run, and that callback removes the status
        // listeners.
        context.addLifecycleEventListener(this);
    }

    /**
     * Filters incoming device callbacks. Group callbacks do not consult it.
     */
    private List<String> mDevList = new ArrayList<>();
    @Override
    public String getName() {
        return "TYRCTDeviceMultiManager";
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Ids that were not registered through registerDeviceListStatus are dropped.
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    @Override
    public void onDevInfoUpdate(ReadableMap map) {
        // updateDevInfo calls this, so each change to a listed device reaches JS as an
        // onDevInfoUpdate event.
        if (getReactApplicationContext()!=null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDevInfoUpdate", map);
        }
    }
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    /**
     * Group dp and group info changes are received but not forwarded.
     */
    @Override
    public void onDpUpdate(long groupId, String dpStr) {
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Clearing the list first means any late device callback finds no listed id and emits
        // nothing.
        mDevList.clear();
        if (mDeviceService!=null) {
            mDeviceService.unregisterClientStatusListener(this,this);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    /**
     * Reads the device's current state instead of the callback arguments, so dp, info and online
     * changes all produce the same full snapshot: id, name, icon, dps, schema, online flag and
     * activeTime.
     */
    private void updateDevInfo(String devId) {
        WritableMap map = Arguments.createMap();
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        // If no bean is found, an empty map is still emitted.
        if (deviceBean!=null) {
            map.putString("devId",deviceBean.getDevId());
            map.putString("name",deviceBean.getName());
            map.putString("iconUrl",deviceBean.getIconUrl());
            map.putMap("dps",TRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
            map.putArray("schema",TRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
            map.putBoolean("isOnline",deviceBean.isOnline());
            map.putDouble("activeTime",deviceBean.getTime());
        }
        onDevInfoUpdate(map);
    }

    @Override
    @ReactMethod
    public void unRegisterDeviceListStatus(ReadableArray devIds, Callback resolve) {
        // Returns without invoking resolve, so JS gets no reply for a null or empty list.
        if (devIds==null || devIds.size() == 0) {
            return;
        }
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        for (int i = 0; i < devIds.size(); i++) {
            String devId = devIds.getString(i);
            mDevList.remove(devId);
        }
        if (mDeviceService != null) {
            // This unregisters the listeners as a whole, so callbacks stop even for ids still in
            // the list until registerDeviceListStatus is called again.
            mDeviceService.unregisterClientStatusListener(this, this);
            // resolve runs only when the service lookup succeeds.
            resolve.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
        }
    }

    @Override
    @ReactMethod
    public void registerDeviceListStatus(ReadableArray devIds, Callback resolve) {
        if (devIds==null) {
            return;
        }
        // Replaces the watched set instead of extending it. An empty array clears the set and
        // returns without a reply.
        mDevList.clear();
        if (devIds.size() > 0) {
            for (int i = 0; i < devIds.size(); i++) {
                String devId = devIds.getString(i);
                mDevList.add(devId);
            }
            mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
            if (mDeviceService != null) {
                mDeviceService.registerClientStatusListener(this, this);
                resolve.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
            }
        }
    }

    @Override
    @ReactMethod
    public void putDpWithList(ReadableArray array, final Callback successcallback, final Callback failurecallback) {
        // Each element must carry a devId string and a dps map.
        final int size = array.size();
        // The lists act as counters that the anonymous callback can change, since captured locals
        // must be effectively final; only their sizes are read.
        final List<Integer> putSuccessSize = new ArrayList<>();
        final List<Integer> putFailureSize = new ArrayList<>();
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (mDeviceService!=null) {
            for (int i = 0; i < size; i++) {
                ReadableMap map = array.getMap(i);
                String devId = map.getString("devId");
                ReadableMap dps = map.getMap("dps");
                DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
                // Devices with no bean are skipped. If no device publishes, neither JS callback is
                // invoked.
                if (deviceBean!=null) {
                    mDeviceService.update(deviceBean);
                    // dps is turned into a HashMap and serialised to a JSON string with fastjson
                    // before it is published.
                    mDeviceService.publishDps(devId, JSON.toJSONString(dps.toHashMap()), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            // Only the first error reaches JS, and only if no success was
                            // reported; later errors are counted but dropped.
                            putFailureSize.add(0);
                            if (putFailureSize.size() == 1 && putSuccessSize.isEmpty()) {
                                failurecallback.invoke(error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Fires once, for the first success, and only if no error was
                            // reported before it.
                            putSuccessSize.add(0);
                            if (putSuccessSize.size() == 1 && putFailureSize.isEmpty()) {
                                successcallback.invoke();
                            }
                        }
                    });
                }
            }
        }
    }
}
