/*
 * Exposes BLE beacon operations to React Native JavaScript: a beacon capability check, RSSI reads,
 * starting and stopping beacon scans, and reading or writing per-device fence settings. Scan calls
 * go to a beacon manager looked up from the BLE plugin service on every call. Fence settings live
 * in the shared BeaconTriggerHandlerManager singleton, keyed by device id. devIdSet records the
 * devices this module started scanning, so onHostDestroy can stop them. Leave-fence events go from
 * the singleton to onExit and then to JS, but only between onHostResume and onHostPause, and only
 * after initialize has registered the module for lifecycle callbacks.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconTriggerHandlerManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.ExitCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import app.matter.tlv.TlvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TRCTPublicBLEBeaconManager extends ReactContextBaseJavaModule implements ITRCTPublicBLEBeaconManagerSpec, LifecycleEventListener, ExitCallback {

    private static final String TAG = "TRCTPublicBLEBeaconManager";

    /**
     * Ids of devices whose scan was started here and not yet stopped. Being a set, starting the
     * same device twice still gives one entry, and one stop removes it.
     */
    private final Set<String> devIdSet = new ArraySet<>(0);

    public TRCTPublicBLEBeaconManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    public static IThingBeaconManager getBeaconManager() {
        IThingBlePlugin blePlugin = PluginManager.service(IThingBlePlugin.class);
        if (blePlugin == null) {
            return null;
        }
        return blePlugin.getThingBeaconManager();
    }

    @Override
    @ReactMethod
    public void bluetoothCapabilityOfBLEBeacon(String devId, Callback callback) {
        // If the device is unknown or its business properties are not loaded yet, the answer is
        // false rather than an error, so JS always gets a boolean.
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
            boolean isBeaconCap = ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 2);
            L.d(TAG, "devId: " + devId + ", isBeaconCap: " + isBeaconCap);
            if (callback != null) {
                callback.invoke(isBeaconCap);
            }
        } else {
            L.w(TAG, "devId: " + devId + " is not exist or deviceBizPropBean not ready yet!");
            if (callback != null) {
                callback.invoke(false);
            }
        }
    }

    @Override
    @ReactMethod
    public void getCurrentBluetoothSignalRSSI(String devId, Callback success, Callback failure) {
        // Three conditions all go to failure(false): the device is unknown, it is not online over
        // BLE, or no BLE plugin is available. Only when all three checks pass does the
        // asynchronous RSSI read start, and BleRssiListenerCallback then delivers its result.
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        if (deviceBean != null) {
            if (!deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                failure.invoke(false);
                return;
            }
            IThingBlePlugin blePlugin = PluginManager.service(IThingBlePlugin.class);
            if (blePlugin == null) {
                failure.invoke(false);
                return;
            }
            blePlugin.getThingBleManager().readBleRssi(devId, new BleRssiListenerCallback(success, failure));
        } else {
            failure.invoke(false);
        }
    }

    @Override
    @NonNull
    public String getName() {
        // JavaScript looks the module up by this string, not by the class name.
        return "TYRCTPublicBLEBeaconManager";
    }

    @Override
    public void initialize() {
        // Without this registration the onHost* callbacks never run, so no leave-fence events
        // would reach JS.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        L.d(TAG, "onCatalystInstanceDestroy");
    }

    @Override
    public void onExit(String entity) {
        WritableMap resultMap = Arguments.createMap();
        resultMap.putString("text", entity);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("postNotifyWhenLeaveBeaconFence", resultMap);
    }

    @Override
    public void onHostDestroy() {
        L.d(TAG, "onHostDestroy");
        try {
            IThingBeaconManager beaconManager;
            if (devIdSet != null && !devIdSet.isEmpty()) {
                L.d(TAG, "stopScanBeacon, size: " + devIdSet.size());
                List<String> devList = new ArrayList<>();
                devList.addAll(devIdSet);
                beaconManager = getBeaconManager();
                beaconManager.stopScanBeacon(Collections.unmodifiableList(devList));
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onHostPause() {
        L.d(TAG, "onHostPause");
        // Paired with onHostResume: while the host is paused the singleton holds no reference to
        // this module, so no leave events are emitted.
        BeaconTriggerHandlerManager.INSTANCE.unRegisterExitListener(this);
    }

    @Override
    public void onHostResume() {
        L.d(TAG, "onHostResume");
        BeaconTriggerHandlerManager.INSTANCE.registerExitListener(this);
    }

    @Override
    public void postNotifyWhenLeaveBeaconFence(ReadableMap resultMap) {

    }


    @Override
    @ReactMethod
    public void readBeaconFenceConfig(String devId, Callback success, Callback failure) {
        // Only an empty or null id is rejected. For an unknown device the singleton's getters
        // supply whatever values they return for it.
        if (TextUtils.isEmpty(devId)) {
            failure.invoke(false);
            return;
        }

        // Uses the same four keys that writeBeaconFenceConfig accepts, so a map read here can be
        // written back unchanged.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt(beaconFenceRssi, BeaconTriggerHandlerManager.INSTANCE.getConfigRssi(devId));
        writableMap.putBoolean(isOpenEventWhenApproachingBeaconFence, BeaconTriggerHandlerManager.INSTANCE.getIsOpenEventApproaching(devId));
        writableMap.putBoolean(isOpenEventWhenLeaveBeaconFence, BeaconTriggerHandlerManager.INSTANCE.getIsOpenEventLeave(devId));
        writableMap.putBoolean(isOpenNotifyWhenLeaveBeaconFence, BeaconTriggerHandlerManager.INSTANCE.getIsOpenNotify(devId));
        success.invoke(writableMap);
    }

    @Override
    @ReactMethod
    public void startBLEScanBeacon(String devId, Callback success, Callback failure) {
        LogUtils.logDebug("startBLEScanBeacon invoke, devID: ", devId, " ", TAG);
        try {
            List<String> devList = new ArrayList<>();
            // The manager takes a list, so a one-element list is built. For example,
            // startBLEScanBeacon("d1") passes ["d1"].
            devList.add(devId);
            IThingBeaconManager beaconManager = getBeaconManager();
            beaconManager.startScanBeacon(Collections.unmodifiableList(devList));
            // Added only after startScanBeacon returns normally. A start that throws leaves the id
            // untracked, so onHostDestroy will not try to stop it.
            devIdSet.add(devId);
            if (success != null) {
                success.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failure != null) {
                // The failure callback gets a map built from 1001 and this message.
                // stopBLEScanBeacon passes 1002 instead.
                failure.invoke(com.amazon.identity.auth.device.authorization.a_2.createWritableMap(1001, "code", "msg", "startBLEScanBeacon failed!"));
            }
        }
    }

    @Override
    @ReactMethod
    public void stopBLEScanBeacon(String devId, Callback success, Callback failure) {
        LogUtils.logDebug("stopBLEScanBeacon invoke, devID: ", devId, " ", TAG);
        try {
            List<String> devList = new ArrayList<>();
            devList.add(devId);
            IThingBeaconManager beaconManager = getBeaconManager();
            beaconManager.stopScanBeacon(Collections.unmodifiableList(devList));
            // Removed only after stopScanBeacon succeeds. If the stop throws, the id stays in the
            // set and onHostDestroy tries again.
            devIdSet.remove(devId);
            if (success != null) {
                success.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failure != null) {
                failure.invoke(com.amazon.identity.auth.device.authorization.a_2.createWritableMap(1002, "code", "msg", "stopBLEScanBeacon failed!"));
            }
        }
    }

    @Override
    @ReactMethod
    public void writeBeaconFenceConfig(ReadableMap configMap, Callback success, Callback failure) {
        // The map must hold a non-empty devId. Each of the four settings is applied only when its
        // key is present, so {devId:"d1", beaconFenceRssi:-70} changes the RSSI threshold and
        // leaves the three flags as they were.
        if (configMap == null) {
            failure.invoke(false);
            return;
        }
        if (!configMap.hasKey(DEVID)) {
            failure.invoke(false);
            return;
        }
        String devId = configMap.getString(DEVID);
        if (TextUtils.isEmpty(devId)) {
            failure.invoke(false);
            return;
        }
        if (configMap.hasKey(beaconFenceRssi)) {
            BeaconTriggerHandlerManager.INSTANCE.setConfigRssi(devId, configMap.getInt(beaconFenceRssi));
        }
        if (configMap.hasKey(isOpenEventWhenApproachingBeaconFence)) {
            BeaconTriggerHandlerManager.INSTANCE
                    .setIsOpenEventApproaching(devId, configMap.getBoolean(isOpenEventWhenApproachingBeaconFence));
        }
        if (configMap.hasKey(isOpenEventWhenLeaveBeaconFence)) {
            BeaconTriggerHandlerManager.INSTANCE.setIsOpenEventLeave(devId, configMap.getBoolean(isOpenEventWhenLeaveBeaconFence));
        }
        if (configMap.hasKey(isOpenNotifyWhenLeaveBeaconFence)) {
            BeaconTriggerHandlerManager.INSTANCE.setIsOpenNotify(devId, configMap.getBoolean(isOpenNotifyWhenLeaveBeaconFence));
        }
        // success is posted to the UI thread, so it fires after all setters have returned. No path
        // in this method calls failure once the devId checks pass.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                success.invoke(true);
            }
        });
    }


    /**
     * Adapts the plugin's RSSI listener to the two JS callbacks: success(rssi) on a good read,
     * failure(false) otherwise.
     */
    public static class BleRssiListenerCallback implements BleRssiListener {

        Callback success;
        Callback failure;

        public BleRssiListenerCallback(Callback success, Callback failure) {
            this.success = success;
            this.failure = failure;
        }

        @Override
        public void onResult(boolean success, int rssi) {
            if (success) {
                this.success.invoke(rssi);
            } else {
                this.failure.invoke(false);
            }
        }
    }

    /**
     * Key names shared by the JS config maps in readBeaconFenceConfig and writeBeaconFenceConfig.
     * Changing one breaks the JS side.
     */
    private static final String isOpenEventWhenApproachingBeaconFence = "isOpenEventWhenApproachingBeaconFence";
    private static final String isOpenEventWhenLeaveBeaconFence = "isOpenEventWhenLeaveBeaconFence";
    private static final String isOpenNotifyWhenLeaveBeaconFence = "isOpenNotifyWhenLeaveBeaconFence";
    private static final String DEVID = "devId";
    private static final String ISOPEN = "isOpen";
    private static final String MINSIGNAL = "minSignal";
    private static final String beaconFenceRssi = "beaconFenceRssi";
}
