/*
 * Exposes starting and stopping of a beacon scan for one device id to React Native, and stops any
 * scans it still tracks when the host is destroyed. Each call resolves the beacon manager through
 * the plugin service and caches the plugin once it is found. A successful start adds the id to
 * devIdSet and a successful stop removes it, so the set holds the ids this module last started.
 * initialize must run first to register the lifecycle listener, since onHostDestroy is what sends
 * the remaining tracked ids to stopScanBeacon in one call.
 */
package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.amazon.identity.auth.device.authorization.a_2;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TRCTBeaconScanAdvManager extends ReactContextBaseJavaModule implements ITRCTBeaconScanAdvManagerSpec,
    LifecycleEventListener {

  private static final String TAG = "TRCTBeaconScanAdvManager";

  private IThingBlePlugin blePlugin;

  /**
   * Holds the ids whose start call returned without throwing. Because it is a set, starting the
   * same id twice leaves one entry, and one stop clears it.
   */
  private final Set<String> devIdSet = new ArraySet<>();

  @RequiresApi
  public TRCTBeaconScanAdvManager(@Nullable ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Returns null when no plugin service is registered. A null plugin is not cached, so the lookup
   * is retried on every call until it succeeds.
   */
  private IThingBeaconManager getBeaconManager() {
    if (blePlugin == null) {
      blePlugin = PluginManager.service(IThingBlePlugin.class);
    }

    if (blePlugin != null) {
      return blePlugin.getThingBeaconManager();
    }
    return null;
  }

  @NonNull
  @Override
  public String getName() {
    return "TYRCTBeaconScanAdvManager";
  }

  @Override
  public void initialize() {
    // Without this registration onHostDestroy is not called, and tracked scans would not be
    // stopped here.
    getReactApplicationContext().addLifecycleEventListener(this);
  }

  @Override
  public void onHostDestroy() {
    L.d(TAG, "onHostDestroy");
    try {
      // Stop every beacon scan that is still running for this module
      IThingBeaconManager beaconManager = getBeaconManager();
      if (beaconManager != null && devIdSet != null && !devIdSet.isEmpty()) {
        L.d(TAG, "stopScanBeacon, size: " + devIdSet.size());
        // The set is copied into a list because stopScanBeacon takes a List. All tracked ids, for
        // example three, go out in a single call.
        List<String> devIdList = new ArrayList<>();
        devIdList.addAll(devIdSet);
        beaconManager.stopScanBeacon(Collections.unmodifiableList(devIdList));
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
    }
  }

  @Override
  public void onHostPause() {
    L.d(TAG, "onHostPause");
  }

  @Override
  public void onHostResume() {
    L.d(TAG, "onHostResume");
  }

  @ReactMethod
  @Override
  public void startScanShareBeacon(String devId, Callback successCallback, Callback errorCallback) {
    LogUtils.logDebugTriple("startScanShareBeacon invoke, devID: ", devId, " ", TAG);
    IThingBeaconManager beaconManager = getBeaconManager();
    if (beaconManager == null) {
      L.w(TAG, "IThingBeaconManager is null");
      errorCallback.invoke("IThingBeaconManager is null");
      return;
    }

    try {
      List<String> devIdList = new ArrayList<>();
      devIdList.add(devId);
      beaconManager.startScanBeacon(Collections.unmodifiableList(devIdList));
      // The id is recorded only after startScanBeacon returns. A start that throws leaves devIdSet
      // unchanged and reports code 1001 instead.
      devIdSet.add(devId);
      if (successCallback != null) {
        successCallback.invoke(true);
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
      if (errorCallback != null) {
        errorCallback.invoke(a_2.createWritableMap(1001, "code", "msg",
            "startScanShareBeacon failed!"));
      }
    }
  }

  @ReactMethod
  @Override
  public void stopScanShareBeacon(String devId, Callback successCallback, Callback errorCallback) {
    LogUtils.logDebugTriple("stopScanShareBeacon invoke, devID: ", devId, " ", TAG);
    IThingBeaconManager beaconManager = getBeaconManager();
    if (beaconManager == null) {
      L.w(TAG, "IThingBeaconManager is null");
      errorCallback.invoke("IThingBeaconManager is null");
      return;
    }

    try {
      List<String> devIdList = new ArrayList<>();
      devIdList.add(devId);
      beaconManager.stopScanBeacon(Collections.unmodifiableList(devIdList));
      // Removal happens only after a successful stop. If stopScanBeacon throws, the id stays
      // tracked, is sent again from onHostDestroy, and code 1002 is reported.
      devIdSet.remove(devId);
      if (successCallback != null) {
        successCallback.invoke(true);
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
      if (errorCallback != null) {
        errorCallback.invoke(a_2.createWritableMap(1002, "code", "msg",
            "stopScanShareBeacon failed!"));
      }
    }
  }
}
