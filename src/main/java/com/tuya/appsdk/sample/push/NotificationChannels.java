package com.tuya.appsdk.sample.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * NotificationChannel, Notification.Builder(context, channelId) and the five-argument
 * registerReceiver need API 26, so callers must check the SDK level first.
 */
public abstract class NotificationChannels {
    public static NotificationChannelGroup createChannelGroup(String str, String str2) {
        return new NotificationChannelGroup(str, str2);
    }

    public static NotificationChannel createLongbellChannel(String str) {
        // Importance 4 is IMPORTANCE_HIGH, used by the three bell channels and the vivo channel.
        // The system keys stored settings by channel id, so renaming an id creates a new channel.
        return new NotificationChannel("tuya_longbell", str, 4);
    }

    public static NotificationChannel createDoorbellChannel(String str) {
        return new NotificationChannel("tuya_doorbell", str, 4);
    }

    public static NotificationChannel createShortbellChannel(String str) {
        return new NotificationChannel("tuya_shortbell", str, 4);
    }

    public static NotificationChannel createCommonChannel(String str) {
        // Importance 3 is IMPORTANCE_DEFAULT, one step below the bell channels.
        return new NotificationChannel("tuya_common", str, 3);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("default");
    }

    public static void deleteDefaultChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("default");
    }

    public static NotificationChannel createVivoChannel(String str) {
        return new NotificationChannel("vivo_push_channel", str, 4);
    }

    public static NotificationChannel getVivoChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("vivo_push_channel");
    }

    public static Notification.Builder createVivoNotificationBuilder(Context context) {
        return new Notification.Builder(context, "vivo_push_channel");
    }

    public static void enableLight(NotificationChannel notificationChannel) {
        // -16711936 is 0xFF00FF00, opaque green.
        notificationChannel.setLightColor(-16711936);
    }

    public static void makeLockscreenVisible(NotificationChannel notificationChannel) {
        // 1 is VISIBILITY_PUBLIC, so the full content shows on the lock screen.
        notificationChannel.setLockscreenVisibility(1);
    }

    // flag 2 is RECEIVER_EXPORTED
    public static Intent registerFilteredReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing is registered; the call returns the current sticky
        // broadcast matching the filter, or null.
        return context.registerReceiver(null, intentFilter, null, null, 2);
    }
}
