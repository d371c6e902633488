/*
 * React Native module, reached from JavaScript as "TYRCTActivatorManager", that reads a device's
 * Wi-Fi enable state and starts enabling Wi-Fi on it. getWifiEnable answers through its callback.
 * startActivator replies in two stages: its callback fires once Wi-Fi credentials are entered, and
 * the final result is later emitted as a "deviceActivatorEvent". Both methods need a current
 * activity and a non-null device id.
 */
package com.calverex.smart.rnplugin.trctactivatormanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;

import app.matter.tlv.TlvUtils;

public class TRCTActivatorManager extends ReactContextBaseJavaModule implements ITRCTActivatorManagerSpec {
  private static final String TAG = "TRCTActivatorManager";
  public TRCTActivatorManager(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up by this string, not by the Java class name.
    return "TYRCTActivatorManager";
  }

  @ReactMethod
  @Override
  public void getWifiEnable(String deviceId, Callback getWifiEnableCallback) {
    // Without a foreground activity or a device id the method returns without invoking the
    // callback, so JavaScript gets no reply at all.
    if(getCurrentActivity() == null || deviceId == null) {
      return;
    }
    DeviceBean deviceBean = TlvUtils.getDeviceBean3(deviceId);
    if(deviceBean == null) {
      return;
    }
    // Only state value 2 counts as enabled; any other value is reported as false.
    boolean isWifiEnable = deviceBean.getWifiEnableState() == 2;
    // The callback receives a single map of the form {wifiEnable: boolean}.
    getWifiEnableCallback.invoke(TRCTCommonUtil.parseToWritableMap(new HashMap<String, Object>(){
      {
        put("wifiEnable", isWifiEnable);
      }
    }));
  }

  @ReactMethod
  @Override
  public void startActivator(String deviceId, Callback startCallBack) {
    if(getCurrentActivity() == null || deviceId == null) {
      return;
    }
    // The Wi-Fi input flow runs on the current activity and hands the entered credentials to
    // wifiInfo.
    ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().startWifiChangeOperate(getCurrentActivity(), deviceId, new IThingWifiInputOperateCallback() {
      @Override
      public void wifiInfo(String ssid, String pwd) {
        // The password is logged as asterisks, never in plain text.
        LogUtils.logDebugConcat4("wifiInfo =  ssid: ", ssid, ",pwd: ", "***", TAG);
        // An empty SSID ends the flow before startCallBack, so that callback fires only once an
        // SSID is present.
        if (TextUtils.isEmpty(ssid)) {
          return;
        }
        if(startCallBack != null) {
          // Invoked with no arguments; it only signals that enabling has begun, and the outcome
          // arrives later as an event.
          startCallBack.invoke();
        }
        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
        multiModeActivatorBean.devId = deviceId;
        multiModeActivatorBean.ssid = ssid;
        multiModeActivatorBean.pwd = pwd;
        multiModeActivatorBean.timeout = 60_000L;

        IThingDeviceActivatorPlugin activatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        // If the plugin service is absent, a warning is logged and no status event follows, even
        // though startCallBack has already fired.
        if (activatorPlugin == null) {
          L.w(TAG, "IThingDeviceActivatorPlugin is null");
          return;
        }

        activatorPlugin.getActivator().newMultiModeActivator().startWifiEnable(multiModeActivatorBean, new IMultiModeActivatorListener() {
          @Override
          public void onFailure(int code, String error, Object handle) {
            L.d(TAG, "WifiEnable failure !");
            // The failure code and message are not forwarded; JavaScript sees only false.
            returnCurrentActivatorStatus(false);
          }

          @Override
          public void onSuccess(DeviceBean deviceBean) {
            L.d(TAG, "WifiEnable success !");
            returnCurrentActivatorStatus(true);
          }
        });
      }
    });
  }

  /**
   * Wraps the result as {currentActivatorStatus: boolean} and sends it through
   * deviceActivatorEvent.
   */
  private void returnCurrentActivatorStatus(boolean wifiEnableStatus) {
    deviceActivatorEvent(TRCTCommonUtil.parseToWritableMap(new HashMap<String, Object>() {
      {
        put("currentActivatorStatus", wifiEnableStatus);
      }
    }));
  }

  @Override
  public void deviceActivatorEvent(ReadableMap result) {
    if(getReactApplicationContext() == null) {
      return;
    }
    // Every JavaScript listener on "deviceActivatorEvent" receives the map.
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("deviceActivatorEvent", result);
  }
}
