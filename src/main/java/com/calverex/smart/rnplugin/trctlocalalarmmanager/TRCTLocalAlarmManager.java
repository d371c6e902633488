/*
 * Exposes local alarm scheduling to React Native JavaScript under the module name returned by
 * getName, and sends ringing alarms back to JavaScript as device events. The add, edit, delete and
 * set-all calls first check exact-alarm permission on Android 12 and later. They then hand the
 * work to the LocalAlarmManager singleton and answer through the success or failure callback. JS
 * maps become AlarmBean objects in toAlarmBean, and beans from the alarm-ring bus become maps in
 * alarmBeanToMap. The bus observer is attached in the constructor and detached on host destroy or
 * invalidate.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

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
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.LocalAlarmManager;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.event.EventOfAlarm;

public class TRCTLocalAlarmManager extends ReactContextBaseJavaModule implements ITRCTLocalAlarmManagerSpec, LifecycleEventListener {

  /**
   * Runs for each AlarmBean posted on the alarm-ring bus and emits it to JavaScript as the
   * thing_panel_alarm_notify event. The emit is posted to the UI thread, and a null bean is sent
   * as a null payload.
   */
  private Observer alarmObserver = new Observer<AlarmBean>() {
    @Override
    public void onChanged(AlarmBean alarmBean) {
      if (getReactApplicationContext() != null) {
        UiThreadUtil.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("thing_panel_alarm_notify",alarmBeanToMap(alarmBean));
          }
        });
      }
    }
  };

  /**
   * Fetched once from the application context and used only for the Android 12+
   * canScheduleExactAlarms check that runs before each alarm call.
   */
  private AlarmManager alarmManager;

  public TRCTLocalAlarmManager(ReactApplicationContext reactContext) {
    super(reactContext);
    // Registering as a lifecycle listener is what makes onHostDestroy run, and that is where the
    // bus observer gets removed.
    reactContext.addLifecycleEventListener(this);
    // The observer is registered on the UI thread. It is removed in onHostDestroy or invalidate.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ThingLiveBus.of(EventOfAlarm.class).alarmRing().observeForever(alarmObserver);
      }
    });
    this.alarmManager = (AlarmManager) reactContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up by this exact string, so changing it breaks existing callers.
    return "TYRCTLocalAlarmManager";
  }

  @ReactMethod
  @Override
  public void addAlarm(ReadableMap alarmDict, Callback successCallback, Callback failureCallback) {
    // On Android 12 (S) and later, exact alarms need a permission the user grants. Without it the
    // call fails with "no permission" and no alarm is touched. Older versions skip the check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if(!alarmManager.canScheduleExactAlarms()) {
        failureCallback.invoke("no permission");
        return;
      }
    }
      // Adding goes through the same editAlarm call as editing, so the two methods behave alike
      // here. Success is reported with no arguments as soon as the call returns.
      LocalAlarmManager.getInstance().editAlarm(toAlarmBean(alarmDict));
      successCallback.invoke();
  }

  @ReactMethod
  @Override
  public void deleteAlarm(String alarmId, Callback successCallback, Callback failureCallback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if(!alarmManager.canScheduleExactAlarms()) {
        failureCallback.invoke("no permission");
        return;
      }
    }
      // Only the id string is passed, and success follows as soon as deleteAlarm returns.
      LocalAlarmManager.getInstance().deleteAlarm(alarmId);
      successCallback.invoke();
  }

  @ReactMethod
  @Override
  public void editAlarm(ReadableMap alarmDict, Callback successCallback, Callback failureCallback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if(!alarmManager.canScheduleExactAlarms()) {
        failureCallback.invoke("no permission");
        return;
      }
    }
      LocalAlarmManager.getInstance().editAlarm(toAlarmBean(alarmDict));
      successCallback.invoke();
  }

  /**
   * Left empty because LifecycleEventListener requires it; only destroy needs handling.
   */
  @Override
  public void onHostResume() {
      
  }

  @Override
  public void onHostPause() {
      
  }

  @Override
  public void onHostDestroy() {
    // Detaches the bus observer so later alarm rings are no longer emitted into a destroyed React
    // host.
    if (alarmObserver != null) {
      ThingLiveBus.of(EventOfAlarm.class).alarmRing().removeObserver(alarmObserver);
    }
  }

  @Override
  public void invalidate() {
    // Teardown runs in this order: stop lifecycle callbacks, queue the observer removal on the UI
    // thread as the registration was, then let the base class finish.
    getReactApplicationContext().removeLifecycleEventListener(this);
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ThingLiveBus.of(EventOfAlarm.class).alarmRing().removeObserver(alarmObserver);
      }
    });
    super.invalidate();
  }

  @ReactMethod
  @Override
  public void setAllAlarm(String bizId, String homeId, Callback successCallback, Callback failureCallback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if(!alarmManager.canScheduleExactAlarms()) {
        failureCallback.invoke("no permission");
        return;
      }
    }
      // A null or empty result counts as failure, and the failure callback then gets no arguments.
      // Any other string goes to the success callback unchanged.
      String result = LocalAlarmManager.getInstance().setAllAlarm(bizId, homeId);
      if(TextUtils.isEmpty(result)) {
        failureCallback.invoke();
      } else {
          successCallback.invoke(result);
      }
  }

  /**
   * Copies every field into the event payload. The int flags and the type use putInt, and the
   * other numbers go through putDouble because the bridge carries JS numbers as doubles.
   */
  private static ReadableMap alarmBeanToMap(AlarmBean bean) {
    if (bean == null) {
      return null;
    } else {
      WritableMap writableMap = Arguments.createMap();
      writableMap.putString("name", bean.getName());
      writableMap.putString("content", bean.getContent());
      writableMap.putDouble("countdown", bean.getCountdown());
      writableMap.putDouble("notifyTime", bean.getNotifyTime());
      writableMap.putString("bizId", bean.getBizId());
      writableMap.putInt("isPush", bean.getIsPush());
      writableMap.putInt("isPause", bean.getIsPause());
      writableMap.putDouble("homeId", bean.getHomeId());
      writableMap.putDouble("pauseTime", bean.getPauseTime());
      writableMap.putString("identify", bean.getIdentify());
      writableMap.putString("id", bean.getId());
      writableMap.putInt("type", bean.getType());
      return writableMap;
    }
  }

  /**
   * Only keys present in the map are copied, so absent ones keep the AlarmBean defaults. For
   * example, {id: "a1", isPause: 1} sets just id and isPause. A null map returns null, and that
   * null is passed on to editAlarm.
   */
  private static AlarmBean toAlarmBean(ReadableMap map) {
    if (map == null) {
      return null;
    }
    AlarmBean bean = new AlarmBean();
    if (map.hasKey("identify")) {
      bean.setIdentify(map.getString("identify"));
    }
    if (map.hasKey("name")) {
      bean.setName(map.getString("name"));
    }
    if (map.hasKey("content")) {
      bean.setContent(map.getString("content"));
    }
    if (map.hasKey("countdown")) {
      bean.setCountdown(map.getDouble("countdown"));
    }
    if (map.hasKey("notifyTime")) {
      bean.setNotifyTime(map.getDouble("notifyTime"));
    }
    if (map.hasKey("bizId")) {
      bean.setBizId(map.getString("bizId"));
    }
    if (map.hasKey("isPause")) {
      bean.setIsPause(map.getInt("isPause"));
    }
    if (map.hasKey("pauseTime")) {
      bean.setPauseTime(map.getDouble("pauseTime"));
    }
    if (map.hasKey("isPush")) {
      bean.setIsPush(map.getInt("isPush"));
    }
    if (map.hasKey("homeId")) {
      bean.setHomeId(map.getDouble("homeId"));
    }
    if (map.hasKey("id")) {
      bean.setId(map.getString("id"));
    }
    if (map.hasKey("type")) {
      bean.setType(map.getInt("type"));
    }

    return bean;
  }
}
