// Stand-in for the maker's common utilities: builds the app's common notification channel.
package com.calverex.smart.android.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public final class NotificationChannelUtils {
    /** The id of the app's common channel. */
    public static final String COMMON_CHANNEL_ID = "thing_common";

    private NotificationChannelUtils() {
    }

    /** The common channel under the given name, at high importance. */
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(COMMON_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Shows a badge on the app's icon. */
    public static void applyChannelDefaults(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /** Lights and vibration on each notification. */
    public static void applyChannelAlerts(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(true);
    }

    /** Shown in full on the lock screen. */
    public static void applyChannelDisplay(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
