/*
 * Static helpers build the app's notification channels and channel group, look up or delete
 * channels by id, and adjust light and lock-screen settings on a channel. A channel built here
 * does nothing until the caller registers it with a NotificationManager, and the id strings must
 * match between the create, get and builder methods. The last helper reads a sticky broadcast
 * without registering a receiver.
 */
package com.tuya.appsdk.sample.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;

public abstract class NotificationChannels {
    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static NotificationChannel createLongbellChannel(String name) {
        // IMPORTANCE_HIGH is used by the three bell channels and the vivo channel.
        // The system keys stored settings by channel id, so renaming an id creates a new channel.
        return new NotificationChannel("tuya_longbell", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createDoorbellChannel(String name) {
        return new NotificationChannel("tuya_doorbell", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createShortbellChannel(String name) {
        return new NotificationChannel("tuya_shortbell", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createCommonChannel(String name) {
        // IMPORTANCE_DEFAULT is one step below the bell channels.
        return new NotificationChannel("tuya_common", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * getNotificationChannel returns null when no channel with this id has been created, so
     * callers must check before using the result.
     */
    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("default");
    }

    public static void deleteDefaultChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("default");
    }

    public static NotificationChannel createVivoChannel(String name) {
        return new NotificationChannel("vivo_push_channel", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * This returns null until a channel built by createVivoChannel has been registered with the
     * manager.
     */
    public static NotificationChannel getVivoChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("vivo_push_channel");
    }

    public static Notification.Builder createVivoNotificationBuilder(Context context) {
        // The builder's channel id must match createVivoChannel's id exactly. Notifications posted
        // to a channel that was never registered are not shown on releases that use channels.
        return new Notification.Builder(context, "vivo_push_channel");
    }

    public static void enableLight(NotificationChannel notificationChannel) {
        // After a channel is registered, the app can no longer change most of its settings,
        // including this one. Call this before registration.
        notificationChannel.setLightColor(Color.GREEN);
    }

    public static void makeLockscreenVisible(NotificationChannel notificationChannel) {
        // VISIBILITY_PUBLIC shows the full content on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static Intent registerFilteredReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver, nothing is registered. The call only returns the current sticky
        // Intent that matches the filter, or null if there is none.
        return context.registerReceiver(null, intentFilter, null, null, Context.RECEIVER_EXPORTED);
    }
}
