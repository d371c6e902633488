/*
 * Handles an alarm broadcast whose action string is the alarm's identify. It loads the stored
 * alarm and drops it if push is off, if it is paused, or if the current time is not within 20
 * seconds after notifyTime. Otherwise it forwards the identify to NotifyPanelReceiver and plays
 * the alarm through FindAlarmNotifyInstance. With a network, both steps wait until the device list
 * manager finds the device for the alarm's bizId; without a network they run at once. If no user
 * is logged in, every stored alarm is deleted instead.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.FindAlarmNotifyInstance;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.DeviceCoreHelper;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.UserHelper;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class LocalAlarmReceiver extends BroadcastReceiver {
  private static final String TAG = "LocalAlarmReceiver";

  /**
   * 网络是否可用
   */
  public static boolean isNetworkAvailable(Context context) {
    // Returns true only when the connectivity service exists and the active network reports itself
    // available.
    ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity == null) {
      return false;
    } else {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      if (info != null) {
        if (info.isAvailable()) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onReceive(final Context context, Intent intentCall) {
    String action = intentCall.getAction();
    L.d(TAG, action);
    if (TextUtils.isEmpty(action)) {
      L.d(TAG, "no action");
      return;
    }

    // Null when no row has this identify, for example after the alarm was deleted.
    final AlarmBean alarmBean = AlarmDao.queryAlarmByIdentify(action);

    if (alarmBean == null) {
      L.d(TAG, "no alarmbean");
      return;
    }

    //关闭推送不上报
    if (alarmBean.getIsPush() == 0 || alarmBean.getIsPause() == 1) {
      return;
    }

    //超过几秒进系统也不推送
    if (alarmBean.getNotifyTime() > System.currentTimeMillis()) {
      L.d(TAG, "is early");
      return;
    }

    // Example: notifyTime 1,000,000 and now 1,015,000 give 15000 ms, which passes; now 1,025,000
    // gives 25000 ms, and the alarm is dropped as late.
    if ((System.currentTimeMillis() - alarmBean.getNotifyTime()) > 20000) {
      L.d(TAG, "is late");
      return;
    }

    if (!UserHelper.isLogin()) {
      L.d(TAG, "no login");
      // Clears every stored alarm, not only this one.
      AlarmDao.deleteAllAlarm();
      return;
    }

    if (TextUtils.isEmpty(alarmBean.getBizId())) {
      L.d(TAG, "no bizId");
      return;
    }

    if (isNetworkAvailable(ThingSdk.getApplication())) {
      IThingDeviceListManager deviceListManager = DeviceCoreHelper.getDeviceListManager();
      if (null != deviceListManager) {
        // Nothing is shown or played if the manager is null or the query reports an error.
        deviceListManager.queryDev(alarmBean.getBizId(), new IThingDataCallback<DeviceBean>() {
          @Override
          public void onSuccess(DeviceBean deviceBean) {
            Intent intent = new Intent(context, NotifyPanelReceiver.class);
            // Passes the identify on as the action, the same way this receiver got it; setPackage
            // keeps the broadcast inside this app.
            intent.setAction(alarmBean.getIdentify());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            FindAlarmNotifyInstance.getInstance().playAlarm(alarmBean, context);
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            L.d(TAG, "query device error");
          }
        });
      }

    } else {
      // 断网处理
      Intent intent = new Intent(context, NotifyPanelReceiver.class);
      intent.setAction(alarmBean.getIdentify());
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
      FindAlarmNotifyInstance.getInstance().playAlarm(alarmBean, context);
    }
  }
}
