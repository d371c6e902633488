/*
 * Runs as an Android service that, once created on API level 26 or higher, moves itself into the
 * foreground with an ongoing notification. onCreate calls createNotification, which logs the SDK
 * level, builds the notification from the launcher icon, the app name and the pps_recording
 * string, registers a notification channel and then calls startForeground. Tapping the
 * notification sends a start request back to this same service. Binding gives clients no
 * interface, so the service is used only by starting it.
 */
package com.calverex.smart.rnplugin.trcthealthwatchmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.NotificationChannelUtils;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;

public class MediaCaptureService extends Service {

    public static final String TAG = "MediaCaptureService";
    private final String NOTIFICATION_CHANNEL_ID = TAG + "_nofity";
    private final String NOTIFICATION_CHANNEL_NAME = TAG;
    private final String NOTIFICATION_CHANNEL_DESC = TAG;

    /**
     * Id passed to startForeground; Android rejects 0 there, so it must stay nonzero.
     */
    private int NOTIFICATION_ID = 1000;


    public void createNotification() {
        StringBuilder logBuilder = new StringBuilder("notification: ");
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtils.appendIntInfo(
                logBuilder , sdkVersion , TAG
        );

        // Below API 26 the method only logs, so the service stays in the background with no
        // notification.
        if (sdkVersion >= 26) {

            int smallIconId = ThingUtil.getDrawableResId(
                    ThingSmartSdk.getApplication() ,
                    "ic_launcher" ,
                    android.R.drawable.sym_def_app_icon
            );

            Intent intent = new Intent(this, MediaCaptureService.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this service;
            // FLAG_IMMUTABLE is required when targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.d(BitmapFactory.decodeResource(getResources(), smallIconId));
            builder.t.icon = smallIconId;
            builder.e = NotificationCompat.Builder.b(getApplicationContext().getString(R.string.app_name));
            builder.f = NotificationCompat.Builder.b(getApplicationContext().getString(R.string.pps_recording));
            String tickText = MicroContext.getApplication().getPackageName();
            builder.t.tickerText = NotificationCompat.Builder.b(tickText);
            builder.g = pendingIntent;
            Notification notification = builder.a();


            // The channel is registered with the NotificationManager before startForeground posts
            // the notification, since from API 26 a notification is shown only on a registered
            // channel.
            NotificationChannel channel = NotificationChannelUtils.createChannel();
            NotificationChannelUtils.configureChannel(channel);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    public MediaCaptureService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotification();
    }


    @RequiresApi
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means bound clients get no interface; callers must start the service
        // instead.
        return null;
    }
}
