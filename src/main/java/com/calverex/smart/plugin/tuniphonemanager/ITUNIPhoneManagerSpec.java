/*
 * Lists the phone queries and actions a mini app may call. Most methods answer asynchronously
 * through a success callback carrying a ThingPluginResult, typed where the call returns data, or
 * through an error callback. getSystemInfoSync is the exception and returns its result directly.
 * onGetWifiList and onSystemVolumeChangeEvent take a payload instead of callbacks and carry events
 * back to the page.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;

/** The phone calls a mini app may make: system info and settings, permissions, Wi-Fi, battery and volume, and the events back. */
public interface ITUNIPhoneManagerSpec {

    void deviceIsCharging(ITUNIChannelCallback<ThingPluginResult<DeviceChargingResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getBattery(ITUNIChannelCallback<ThingPluginResult<BatteryResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * params must not be null; the answer is a single WifiInfo rather than a list.
     */
    void getConnectedWifi(@NonNull GetConnectedWifiParams params, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Unlike getCurrentVolume, this takes the stream type to read from params, which must not be
     * null; both answer with a CurrentVolumeResponse fraction.
     */
    void getCurrentVolumeByMode(@NonNull CurrentVolumeParams params, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The only synchronous call here: it returns the ThingPluginResult wrapping SystemInfo instead
     * of taking callbacks, so the caller gets the result on its own thread.
     */
    ThingPluginResult<SystemInfo> getSystemInfoSync();

    void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The success result has no typed payload; WifiListResponse appears in this interface only as
     * the argument of onGetWifiList.
     */
    void getWifiList(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onGetWifiList(WifiListResponse result);

    /**
     * An event payload with the new fraction and stream type; it takes no callbacks.
     */
    void onSystemVolumeChangeEvent(VolumeResponse result);

    void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * params must not be null. Its volumeMode list starts empty, so a request that adds no stream
     * types names no stream.
     */
    void updateVolume(@NonNull UpdateVolumeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
