/*
 * Shows near-unlock status messages as one system notification through a single eagerly created
 * instance. The first showNotify call fetches the NotificationManager and, on API 26 and above,
 * creates the notification channel. Each showNotify then builds a fresh notification and posts it
 * under one fixed ID, so a new message replaces the one on screen. The NotifyType overload
 * throttles each type separately, while the String overload shows its text every time. Tapping or
 * dismissing the notification broadcasts a CANCEL_NOTIFY action to BleUnLockIBeaconScanReceiver.
 */
package com.calverex.smart.nearunlock.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.google.android.material.appbar.a_2;
import com.calverex.smart.android.common.utils.NotificationChannelUtils;
import com.calverex.smart.nearunlock.R;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FindNotifyInstance {

    private static final String TAG = "NearUnlock_FindNotifyInstance";

    /**
     * Minimum gap of 60,000 ms between two notifications of the same NotifyType; other types are
     * not affected.
     */
    private static final long NOTIFY_TYPE_INTERVAL = 60 * 1000L;

    private NotificationManager notificationManager;
    private Notification notification;

    private static final String NOTIFICATION_CANCEL_ID = "thing_common";
    /**
     * One shared ID, so posting again replaces the current notification instead of stacking a
     * second one.
     */
    private static final int NOTIFICATION_ID = 12001;

    /**
     * Maps each type to the System.currentTimeMillis() value when it was last shown; a type
     * missing from the map has never been shown.
     */
    private final Map<NotifyType, Long> notifyTimes = new ConcurrentHashMap<>();

    // 使用枚举来区分不同类型的消息
    public enum NotifyType {
        ENTER_GEOFENCE(R.string.thing_ble_unlock_notify_enter_geofence), // 进入围栏
        CONNECT_TIMEOUT(R.string.thing_ble_unlock_notify_connect_timeout), // 连接超时
        CONNECT_SUCCESS(R.string.thing_ble_unlock_notify_connect_success), // 连接成功
        QUERY_RSSI_TIMEOUT(R.string.thing_ble_unlock_notify_query_rssi_timeout), // 查询RSSI超时
        QUERY_RSSI_SUCCESS(R.string.thing_ble_unlock_notify_query_rssi_success), // 查询RSSI成功
        PUBLISH_UNLOCK_DP_FAIL(R.string.thing_ble_unlock_notify_publish_unlock_dp_fail), // 下发开锁指令失败
        UNLOCK_SUCCESS(R.string.thing_ble_unlock_notify_unlock_success), // 开锁成功
        UNLOCK_JUST_PUBLISH_SUCCESS(R.string.thing_ble_unlock_notify_unlock_just_publish_success),//只是下发开锁dp成功
        BLUETOOTH_CLOSE(R.string.thing_ble_unlock_notify_bluetooth_close), //蓝牙已关闭
        LACK_OF_LOCATION_PERMISSION(R.string.thing_ble_unlock_notify_background_location_permission_not_granted); // 后台定位权限未授予

        /**
         * String resource id of the message text shown for this type.
         */
        @StringRes
        private final int value;

        NotifyType(@StringRes int value) {
            this.value = value;
        }

        public @StringRes int getValue() {
            return value;
        }
    }

    private FindNotifyInstance() {
    }

    private static final FindNotifyInstance findNotifyInstance = new FindNotifyInstance();

    private void assembleNotification() {
        // The application context is used, so the manager does not depend on any caller's context.
        notificationManager = (NotificationManager) ThingSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so below that no channel is created.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            a_2.l();
            NotificationChannel notificationChannel = NotificationChannelUtils.createChannel(ThingSdk.getApplication().getString(R.string.push_channel_common));
            NotificationChannelUtils.setChannelDefaults(notificationChannel);
            NotificationChannelUtils.setChannelLights(notificationChannel);
            NotificationChannelUtils.setChannelBadge(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static FindNotifyInstance getInstance() {
        return findNotifyInstance;
    }

    private void notificationBuilder(Context context, String contentText) {
        //设置动作
        Intent intentCancel = new Intent(context, BleUnLockIBeaconScanReceiver.class);
        // The action and package make the broadcast explicit to this app's receiver, which can
        // tell it apart by CANCEL_NOTIFY.
        intentCancel.setAction("CANCEL_NOTIFY");
        intentCancel.setPackage(context.getPackageName());
        PendingIntent pendingIntentCancel;
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pendingIntentCancel = PendingIntent.getBroadcast(context, 1, intentCancel, PendingIntent
                    .FLAG_MUTABLE |PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntentCancel = PendingIntent.getBroadcast(context, 1, intentCancel, PendingIntent
                    .FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                NOTIFICATION_CANCEL_ID);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_48);
        // The same broadcast is used as content and delete intent, so tapping and swiping away
        // both reach the receiver.
        notificationBuilder.setContentIntent(pendingIntentCancel);
        notificationBuilder.setDeleteIntent(pendingIntentCancel);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory("call");
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notification = notificationBuilder.build();
    }


    private void showNotification() {
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * Not throttled and does not update notifyTimes, so it never delays a later NotifyType
     * message.
     */
    public void showNotify(final String showText) {
        if (notificationManager == null) {
            assembleNotification();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        notificationBuilder(context, showText);
        showNotification();
    }

    public void closeNotify() {
        // If nothing was ever shown the manager is still null and there is nothing to cancel.
        if (null != notificationManager) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public void showNotify(NotifyType type) {
        if(type==null){
            return;
        }
        if (notificationManager == null) {
            assembleNotification();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        Long lastNotifyTime = notifyTimes.get(type);

        // Example: CONNECT_TIMEOUT shown at t=0 is stored as 0; a call at t=30,000 is skipped and
        // leaves the stored time unchanged; a call at t=60,000 passes the >= check and shows
        // again.
        if (lastNotifyTime == null || System.currentTimeMillis() - lastNotifyTime >= NOTIFY_TYPE_INTERVAL) {
            // 更新通知时间记录
            notifyTimes.put(type, System.currentTimeMillis());
            // 显示通知,根据类型显示不同的消息
            notificationBuilder(context, context.getString(type.getValue()));
            showNotification();
        }
    }

}
