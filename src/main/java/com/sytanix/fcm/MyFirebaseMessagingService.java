/*
 * Handles Firebase Cloud Messaging events. Incoming messages whose notification part has both a
 * title and a body are shown as system notifications. New registration tokens are stored locally
 * and, when a user is logged in, sent to the server. onMessageReceived takes an optional testDemo
 * value from the data payload and the click action from the notification, then calls
 * sendNotification. sendNotification wraps the intent built by prepareIntent in a PendingIntent
 * and posts it. prepareIntent opens MainActivity by class name when the app process is cached or
 * no click action exists, and otherwise builds an implicit intent kept inside this package.
 */
package com.sytanix.fcm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sytanix.baselib.bean.BaseBean;
import com.sytanix.baselib.utils.AppBaseUtils;
import com.sytanix.baselib.utils.LogTools;
import com.sytanix.basesdk.usercenter.model.UpdatePushIdBean;
import com.sytanix.basesdk.utils.ActionManager;
import com.sytanix.basesdk.utils.SdkUserCenterUtil;
import com.sytanix.common.resource.R;
import com.sytanix.common.utils.UserManager;
import com.sytanix.fcm.util.FcmUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogTools.debug("FcmPush_", "onMessageReceived:"+ AppBaseUtils.Companion.toJson(remoteMessage));
        // Starts as "0", but becomes null when the data payload is non-empty and has no testDemo
        // key, since Map.get returns null for a missing key.
        String testDemo = "0";
        if (!remoteMessage.getData().isEmpty()) {
            testDemo =  remoteMessage.getData().get("testDemo");
        }
        // Messages without a notification part, or with an empty title or body, are only logged
        // and never displayed.
        if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getTitle()) && !TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
            String clickAction = remoteMessage.getNotification().getClickAction();
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), testDemo, clickAction);
        }

    }


    @Override
    public void onNewToken(@NonNull String token) {
        LogTools.debug("FcmPush_", "onNewToken ="+token +" package name："+getPackageName());
        // From Android P the process name is checked. Any process other than "com.sytanix"
        // returns without storing or sending the token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!"com.sytanix".equals(Application.getProcessName())) {
                return;
            }
        }
        // The token goes to the server only when a user is logged in and the token is non-empty;
        // otherwise this block is skipped.
        if (UserManager.Companion.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(token)) {
                LogTools.debug("FcmPush_", "onNewToken start send ="+token);
                ActionManager.Companion.executeCall(
                        new UpdatePushIdBean.Send(token,
                                SdkUserCenterUtil.Companion.getDeviceType()), new Function1<BaseBean<?>, Unit>() {
                            @Override
                            public Unit invoke(BaseBean<?> iotUserInfoBeanBaseNewRes) {
                                // Records the token again once the server call reports success;
                                // the failure callback only logs.
                                FcmUtils.Companion.setPushId(token);
                                LogTools.debug("FcmPush_", "onNewToken send success ="+token);
                                // Returning null satisfies the Unit return type of the function
                                // interface when implemented from Java.
                                return null;
                            }
                        }, new Function2<Integer, String, Unit>() {
                            @Override
                            public Unit invoke(Integer code, String message) {
                                LogTools.debug("FcmPush_", "onNewToken send failed ="+message);
                                return null;
                            }
                        });
            }
        }

        // Runs whatever the login state, and without waiting for the server call, which completes
        // later through its callbacks. Any process that passed the check above therefore stores
        // the token here.
        FcmUtils.Companion.setPushId(token);
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title received FCM title
     * @param messageBody received FCM message body.
     */
    private void sendNotification(String title, String messageBody,String testDemo,String clickAction) {
        LogTools.debug("FcmPush_", "sendNotification:"+messageBody);
        Intent intent = prepareIntent(clickAction);
        // NEW_TASK allows starting an activity from a service context. CLEAR_TOP with SINGLE_TOP
        // delivers the intent to an existing instance of the target activity instead of stacking a
        // new one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // testDemo can be null, as noted in onMessageReceived, so the extra is added only when a
        // value is present.
        if (testDemo != null && !testDemo.isEmpty()) {
            intent.putExtra("testDemo", testDemo);
        }
        // Keeps the low 8 bits of the clock, giving 0 to 255; a time of 1000 ms gives 1000 & 0xff
        // = 232. The same value serves as request code and notification ID, so two messages whose
        // times share those bits reuse the same ID, and the later notification replaces the
        // earlier one.
        int requestCode = (int) (System.currentTimeMillis() & 0xff);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability; FLAG_IMMUTABLE does so.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder;
        // Android 8 and later require a channel. Registering an already existing channel ID does
        // not add a second channel, so doing it for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "sytanix";
            notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            //创建渠道对象
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "sytanix", NotificationManager.IMPORTANCE_HIGH);
            //注册通道
            notificationManager.createNotificationChannel(channel);
        } else {
            // Before Android 8 there are no channels, so the builder is created without a channel
            // ID.
            notificationBuilder = new NotificationCompat.Builder(this);
        }
        if (title != null && !title.isEmpty()) {
            notificationBuilder.setContentTitle(title);
        } else {
            // Reached only when a caller passes an empty title; onMessageReceived never does.
            notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        }
        if (messageBody != null && !messageBody.isEmpty()) {
            notificationBuilder.setContentText(messageBody);
        }
        // PRIORITY_HIGH controls urgency before Android 8, while on later versions the channel's
        // IMPORTANCE_HIGH does. Auto-cancel removes the notification once it is tapped.
        @SuppressLint("WrongConstant") Notification notification = notificationBuilder.setSmallIcon(R.mipmap.ic_notify_logo).setAutoCancel(true).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH).setContentIntent(pendingIntent).build();
        notificationManager.notify(requestCode, notification);
    }

    /**
     * Finds the process whose name equals the package name and returns true only if its importance
     * is IMPORTANCE_CACHED. A foreground or visible process returns false, and so does the case
     * where no process name matches.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public Intent prepareIntent(String clickAction) {
        Intent intent;
        // 判断应用是否在后台
        if (isRunBackground(this) || TextUtils.isEmpty(clickAction)) {
            try {
                // Loading the activity by name needs no compile-time reference to its class. A
                // missing class is rethrown as an unchecked RuntimeException.
                intent = new Intent(this, Class.forName("com.sytanix.main.ui.activity.MainActivity"));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        } else {
           // Otherwise, the click action selects the target, and setPackage
           // keeps this implicit intent inside this app.
           intent = new Intent(clickAction);
           intent.setPackage(getPackageName());
        }
        return intent;
    }

}
