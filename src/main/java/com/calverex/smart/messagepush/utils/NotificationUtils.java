/*
 * Creates the notification channel and the ongoing notification shown while a service runs, taking
 * text and icon from app resources with fallbacks. On API 26 and later the channel has to exist
 * before a notification built for that channelId is posted, or Android does not display it, so
 * createNotificationChannel comes first for the same id.
 */
package com.calverex.smart.messagepush.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.material.appbar.a_2;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.NotificationChannelFactory;
import com.calverex.smart.android.common.utils.NotificationHelper;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.sdk.ThingBaseSdk;

public class NotificationUtils {
    public static int NOTIFICATION_ID = 345;

    /**
     * The channel name is looked up on every call, even below API 26 where it is never used. Any
     * lookup failure is caught and leaves null, which falls back to "default_channel" just as an
     * empty name does.
     */
    public static void createNotificationChannel(Context context, String channelId) {
        String channelName;
        try {
            channelName = ThingBaseSdk.getApplication().getString(NotificationHelper.getStringId(ThingBaseSdk.getApplication(), "push_channel_default"));
        } catch (Exception e) {
            channelName = null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = getNotificationManager(context);
            a_2.l();
            if (TextUtils.isEmpty(channelName)) {
                channelName = "default_channel";
            }
            notificationManager.createNotificationChannel(NotificationChannelFactory.createChannel(channelId, channelName));
        }
    }

    /**
     * A null or empty title or content is replaced by a resource string, whose defaults are the
     * app name plus " is running" and the bare app name. Tapping opens the app's launch intent,
     * and because the notification is ongoing the user cannot swipe it away, even though
     * auto-cancel is set.
     */
    public static Notification createServerNotification(Context context, String title, String content, String channelId) {
        if (TextUtils.isEmpty(title)) {
            title = ThingUtil.getString(ThingSmartSdk.getApplication(), "service_running_tips_title", ThingUtil.getApplicationName(ThingSmartSdk.getApplication()) + " is running");
        }
        if (TextUtils.isEmpty(content)) {
            content = ThingUtil.getString(ThingSmartSdk.getApplication(), "service_running_tips_content", ThingUtil.getApplicationName(ThingSmartSdk.getApplication()));
        }
        int drawableResId = ThingUtil.getDrawableResId(ThingSmartSdk.getApplication(), "ic_launcher", android.R.drawable.sym_def_app_icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setPriority(0);
        builder.setCategory("navigation");
        builder.setContentIntent(PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 201326592));
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(drawableResId);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        return builder.build();
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService("notification");
    }
}
