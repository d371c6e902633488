/*
 * Posts a high-priority status-bar notification saying that a device has left its beacon fence,
 * and can cancel all such notifications. beaconNotify runs three steps in order: it fetches the
 * notification manager and, on Android 8.0 and later, creates a notification channel; it builds
 * the notification into a shared field; then it posts it under an id taken from the device id's
 * hash and records that id. closeFindNotify cancels every recorded id. Tapping or dismissing the
 * notification sends a broadcast to BeaconFenceReceiver.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.NotificationChannelUtils;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.receiver.BeaconFenceReceiver;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class BeaconNotifyInstance {

    private static final String TAG = "FindNotifyInstance";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile BeaconNotifyInstance instance;
    private static final String NOTIFICATION_CHANNEL_ID = "thing_common";
    /**
     * Request code of the broadcast PendingIntent; since it is constant, every notification shares
     * the same PendingIntent.
     */
    private static final int NOTIFICATION_FIND_ID = 11012;
    /**
     * Written by notificationBuilder and read by showNotification, so for a given device the two
     * must run in that order.
     */
    private Notification notification;
    /**
     * Null until the first beaconNotify; closeFindNotify returns early in that case.
     */
    private NotificationManager notificationManager;
    /**
     * Ids posted since the last closeFindNotify; a set, so posting for the same device twice keeps
     * one entry.
     */
    private final Set<Integer> notifyIds = new HashSet<>();

    /**
     * 组装通知栏可设置一些基本属性
     */
    private void assembleNotification() {
        // Runs on every beaconNotify; the platform accepts repeated createNotificationChannel
        // calls for the same channel.
        notificationManager = (NotificationManager) ThingSdk.getApplication().
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel findDeviceNotificationChannel = NotificationChannelUtils.createChannel(ThingSdk.getApplication().getString(R.string.push_channel_common));
            NotificationChannelUtils.applyChannelDefaults(findDeviceNotificationChannel);
            NotificationChannelUtils.applyChannelAlerts(findDeviceNotificationChannel);
            NotificationChannelUtils.applyChannelDisplay(findDeviceNotificationChannel);
            notificationManager.createNotificationChannel(findDeviceNotificationChannel);
        }
    }

    /**
     * 单例
     */
    public static BeaconNotifyInstance getInstance() {
        // Fast path without locking; the second check inside the lock stops two threads that both
        // saw null from creating two instances.
        if (instance == null) {
            synchronized (BeaconNotifyInstance.class) {
                if (instance == null) {
                    instance = new BeaconNotifyInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 构建通知栏
     */
    private void notificationBuilder(DeviceBean deviceBean) {
        Intent intent = new Intent(ThingSdk.getApplication(), BeaconFenceReceiver.class);
        // Makes the broadcast explicit to this app's package.
        intent.setPackage(ThingSdk.getApplication().getPackageName());//指定广播接收器包名
        // FLAG_ONE_SHOT lets the PendingIntent be sent once; FLAG_IMMUTABLE, needed on Android 12
        // and later unless mutability is requested, keeps other senders from changing its intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ThingSdk.getApplication(), NOTIFICATION_FIND_ID, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ThingSdk.getApplication().
                getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_launcher_48);
        // The same PendingIntent serves for a tap and for a swipe-away, so either one reaches
        // BeaconFenceReceiver.
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_CALL);
        // The title is the fence-leave string formatted with the device name.
        builder.setContentTitle(ThingSdk.getApplication().
                getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave,
                deviceBean.getName()));
        builder.setWhen(System.currentTimeMillis());
        notification = builder.build();
    }

    private void showNotification(DeviceBean deviceBean) {
        if (deviceBean == null) return;
        // The hash of the device id is the notification id, so a second exit for the same device
        // replaces its earlier notification instead of adding another; different ids whose hashes
        // collide also replace each other.
        int id = deviceBean.getDevId().hashCode();
        notificationManager.notify(id, notification);
        notifyIds.add(id);
    }


    /**
     * 通知
     */
    public void beaconNotify(DeviceBean deviceBean) {
        assembleNotification();
        notificationBuilder(deviceBean);
        showNotification(deviceBean);
    }

    public void closeFindNotify() {
        if (notificationManager == null) return;
        for (Integer id : notifyIds) {
            notificationManager.cancel(id);
        }
        notifyIds.clear();
    }
}
