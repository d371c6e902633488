/*
 * Turns RSSI readings for beacon fence devices into enter and exit events. receiveBeaconSignal
 * compares each reading and the one before it against a per-device threshold stored in MMKV,
 * counts consecutive readings beyond it, and calls enter or exit when the count reaches three.
 * Each event asks the location service for a fix and remembers the device with a timestamp,
 * publishes the device's geofence_switch data point if enabled, and on exit may post a
 * notification and call the exit listeners. When a location event arrives, onEvent uploads it as a
 * track point for every device remembered within the last two minutes.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingConcurrentList;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.business.BeaconBusiness;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.LocationUpdateEvent;
import com.calverex.stencil.event.type.LocationEventModel;
import com.calverex.stencil.location.LocationService;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum BeaconTriggerHandlerManager implements LocationUpdateEvent {

  INSTANCE;

  private static final String TAG = "BeaconTriggerHandlerManager";

  /**
   * Callers added through registerExitListener; exit passes them the leave message.
   */
  private ThingConcurrentList<ExitCallback> listeners = new ThingConcurrentList<>();
  /**
   * Per device, true once enter has fired and false after exit or resetSendState; a device with no
   * entry here can fire neither event.
   */
  private ConcurrentHashMap<String, Boolean> sendEnterState = new ConcurrentHashMap<>();
  private ConcurrentHashMap<String, Boolean> sendExitState = new ConcurrentHashMap<>();
  /**
   * Consecutive-reading counter per device, shared by the enter and exit paths; first created by
   * resetSendState.
   */
  private ConcurrentHashMap<String, Integer> receiveCount = new ConcurrentHashMap<>();
  BeaconBusiness beaconBusiness = new BeaconBusiness();
  /**
   * Device id to the time in ms of its last enter or exit; reportLocation consumes these entries.
   */
  private Map<String, Long> mLocationReqDevice = new ConcurrentHashMap<>();
  /**
   * Last RSSI seen per device, the previous reading the next one is compared with.
   */
  private Map<String, Integer> beaconDeviceSignal = new ConcurrentHashMap<>();
  /**
   * Persistent store for the per-device threshold and switches; keys are a fixed prefix followed
   * by the device id.
   */
  private MMKVManager mmkv =
      new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);
  /**
   * 120000 ms: a location event is reported for a device only if its enter or exit happened no
   * longer ago than this.
   */
  private static final long LOCATION_TIMEOUT = 2 * 60 * 1000L;

  // Enter/exit fire after three consecutive readings beyond the configured RSSI +/- 5
  public void receiveBeaconSignal(DeviceBean deviceBean, int rssi) {
    // Example with the default threshold -70: readings above -65 count toward enter and below -75
    // toward exit. The counter rises only when the previous reading was beyond the same bound too,
    // so after an earlier -70 the readings -60, -60, -60, -60 give counts 0, 1, 2, 3 and enter
    // fires on the fourth.
    if (deviceBean == null) return;
    String devId = deviceBean.getDevId();
    if (TextUtils.isEmpty(devId)) return;
    int openRssi = getConfigRssi(devId);
    // Both a previous reading and a counter must exist, or this reading is only stored; counters
    // exist once resetSendState has run for the device.
    if (beaconDeviceSignal.containsKey(devId) && receiveCount.containsKey(devId)) {
      // The state check blocks repeats: after enter, strong readings change nothing until exit or
      // a reset. A reading between the bounds matches neither branch and leaves the counter as is,
      // yet it breaks the streak because it becomes the previous reading.
      if (rssi > openRssi + 5
          && sendEnterState.containsKey(devId)
          && !sendEnterState.get(devId)) {
        if (beaconDeviceSignal.get(devId) > openRssi + 5) {
          receiveCount.put(devId, receiveCount.get(devId) + 1);
        } else {
          receiveCount.put(devId, 0);
        }
        // Reset after firing, so the next event needs a fresh streak.
        if (receiveCount.get(devId) >= 3) {
          enter(deviceBean);
          receiveCount.put(devId, 0);
        }
      } else if (rssi < openRssi - 5
          && sendExitState.containsKey(devId)
          && !sendExitState.get(devId)) {
        if (beaconDeviceSignal.get(devId) < openRssi - 5) {
          receiveCount.put(devId, receiveCount.get(devId) + 1);
        } else {
          receiveCount.put(devId, 0);
        }
        if (receiveCount.get(devId) >= 3) {
          exit(deviceBean);
          receiveCount.put(devId, 0);
        }
      }
    }
    // Stored on every call, ignored ones included, so it is the previous reading for the next
    // call.
    beaconDeviceSignal.put(devId, rssi);
  }

  private void enter(DeviceBean deviceBean) {
    if (deviceBean == null) return;
    // The timestamp lets a location event that arrives within LOCATION_TIMEOUT be uploaded for
    // this device.
    mLocationReqDevice.put(deviceBean.getDevId(), new Date().getTime());
    updateLocation();
    // The approach switch counts as on when it was never set.
    if (mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + deviceBean.getDevId(), true)) {
      sendDP(deviceBean, createCMD(deviceBean, true));
    }
    // Disarms enter and arms exit, so the next event for this device can only be exit.
    sendEnterState.put(deviceBean.getDevId(), true);
    sendExitState.put(deviceBean.getDevId(), false);
  }

  private void exit(DeviceBean deviceBean) {
    String devId = deviceBean.getDevId();
    mLocationReqDevice.put(devId, new Date().getTime());
    updateLocation();
    // The notify switch gates both the status-bar notification and the listener calls; the data
    // point below has its own switch.
    if (mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true)) {
      createNotify(deviceBean);
      for (ExitCallback listener : listeners.getList()) {
        listener.onExit(
            ThingSdk.getApplication()
                .getApplicationContext()
                .getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName()));
      }
    }
    if (mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true)) {
      sendDP(deviceBean, createCMD(deviceBean, false));
    }
    // Disarms exit and arms enter.
    sendEnterState.put(deviceBean.getDevId(), false);
    sendExitState.put(deviceBean.getDevId(), true);
  }

  private void updateLocation() {
    // Looked up on every call; with no location service no fix is requested, and the device stays
    // in mLocationReqDevice until a later location event handles it.
    LocationService loc =
        (LocationService)
            MicroContext.getServiceManager()
                .findServiceByInterface(LocationService.class.getName());
    if (loc != null) {
      loc.updateLocation();
    }
  }

  @Override
  public void onEvent(LocationEventModel locationEventModel) {
    // Turns longitude and latitude into strings for the upload.
    reportLocation(
        "" + locationEventModel.getLocation().getLon(),
        "" + locationEventModel.getLocation().getLat());
  }

  /**
   * Synchronized so two location events are not processed at the same time.
   */
  private synchronized void reportLocation(String lon, String lat) {
    try {
      if (mLocationReqDevice.size() > 0) {
        Set<String> set = mLocationReqDevice.keySet();
        for (String key : set) {
          Long time = mLocationReqDevice.get(key);
          if (time != null) {
            // Example: an enter at time t and a location event at t plus 90 s (90000 ms, within
            // 120000) uploads; an event at t plus 3 minutes only removes the entry.
            if (new Date().getTime() - time <= LOCATION_TIMEOUT) {
              L.d(
                  TAG,
                  "LocationEventModel onEvent devId:"
                      + key
                      + ", lon:"
                      + lon
                      + ", lat:"
                      + lat);
              beaconBusiness.addDeviceTrackAdd(key, lon, lat);
            }
            // The two-argument remove deletes the entry only if it still holds this timestamp, so
            // a newer enter or exit recorded meanwhile is kept for the next location event.
            mLocationReqDevice.remove(key, time);
          }
        }
        // Every handled entry is removed, including expired entries, so each event is reported at
        // most once.
      }
    } catch (Exception e) {
      e.printStackTrace();
      L.d(TAG, "reportLocation error.");
    }
  }

  private void createNotify(DeviceBean deviceBean) {
    BeaconNotifyInstance.getInstance().beaconNotify(deviceBean);
  }

  /**
   * Returns a JSON object whose single key is the id of the geofence_switch schema and whose value
   * is true for enter or false for exit; returns null when the device has no such schema.
   */
  private String createCMD(DeviceBean deviceBean, boolean isInto) {
    for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
      if (schemaBean != null) {
        if (schemaBean.code.equals("geofence_switch")) {
          JSONObject cmd = new JSONObject();
          cmd.put(schemaBean.id, isInto);
          return cmd.toString();
        }
      }
    }
    return null;
  }

  private void sendDP(DeviceBean deviceBean, String msg) {
    IThingDevice realTimeDevice =
        BusinessInjectManager.getInstance()
            .getDeviceCoreCache()
            .getThingDevice(deviceBean.getDevId());
    // A null command or a device missing from the core cache sends nothing; the publish result is
    // not used.
    if (realTimeDevice != null && msg != null) {
      realTimeDevice.publishDps(
          msg,
          new IResultCallback() {
            @Override
            public void onError(String code, String error) {}

            @Override
            public void onSuccess() {}
          });
    }
  }

  public void setConfigRssi(String devId, int rssi) {
    mmkv.putInt("BEACON_OPEN_RSSI" + devId, rssi);
  }

  public int getConfigRssi(String devId) {
    // -70 when no threshold has been stored for the device.
    return mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
  }

  public void setIsOpenEventApproaching(String devId, boolean enable) {
    mmkv.putBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, enable);
  }

  public boolean getIsOpenEventApproaching(String devId) {
    return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, true);
  }

  public void setIsOpenEventLeave(String devId, boolean enable) {
    mmkv.putBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, enable);
  }

  public boolean getIsOpenEventLeave(String devId) {
    return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true);
  }

  public void setIsOpenNotify(String devId, boolean enable) {
    mmkv.putBoolean("BEACON_IS_OPEN_NOTIFY" + devId, enable);
  }

  public boolean getIsOpenNotify(String devId) {
    return mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true);
  }

  public void registerExitListener(ExitCallback listener) {
    if (listener != null) listeners.add(listener);
  }

  public void unRegisterExitListener(ExitCallback listener) {
    if (listener != null) listeners.remove(listener);
  }

  /**
   * Arms both events and zeroes the counter, which also creates the counter entry that
   * receiveBeaconSignal needs before it counts; called when the device is not online over BLE.
   */
  public void resetSendState(String devId) {
    sendEnterState.put(devId, false);
    sendExitState.put(devId, false);
    receiveCount.put(devId, 0);
  }
}
