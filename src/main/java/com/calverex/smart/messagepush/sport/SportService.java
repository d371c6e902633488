/*
 * Foreground service that runs one exercise session. onStartCommand parses the JSON request from
 * the intent, shows the ongoing notification and starts SportLocationManager. Status events from
 * the SDK event bus pause or resume the session, and onDestroy removes the notification and ends
 * the session. On Android 14 and later the notification is shown or removed only when
 * PermissionsUtils reports both foreground-service permissions; below Android O no notification is
 * shown.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.utils.NotificationUtils;
import com.calverex.smart.messagepush.utils.PermissionsUtils;

/**
 * 开启运动 前台进程服务
 * start sports, foreground service
 */
public class SportService extends Service {
    //启动参数 key / intent extra key
    public static final String SPORT_DATA_REQUEST = "sportRequest";
    //渠道id
    public static final String CHANNEL_ID = "watch_sports_notification";
    /**
     * Request parsed by the latest start command; it also supplies the notification texts.
     */
    private SportRequest sportRequest;
    /**
     * Kept so that onDestroy can pass it to end.
     */
    private String mDevId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        L.i("MessagePush_TAG", "onBind");
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy lets onEvent receive status events for
        // the whole life of the service.
        L.i("MessagePush_TAG", "SportService onCreate");
        //开启event 订阅注册
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("MessagePush_TAG", "SportService onStartCommand");
        if (intent == null) {
            L.e("MessagePush_TAG", "SportService onStartCommand intent is null");
        } else {
            //获取启动参数
            Bundle extras = intent.getExtras();
            // The request travels as a JSON string under SPORT_DATA_REQUEST and is parsed into
            // SportRequest with fastjson.
            String request = extras.getString(SPORT_DATA_REQUEST);
            if (TextUtils.isEmpty(request)) {
                L.w("MessagePush_TAG", "request is null");
            } else {
                L.i("MessagePush_TAG", "startRunning: " + request);
                sportRequest = JSON.parseObject(request, SportRequest.class);
                mDevId = sportRequest.devId;
                //Notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Android14 适配 / adaptation
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        //判断权限
                        if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE)
                                        && PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
                            //创建渠道
                            NotificationUtils.createNotificationChannel(this, CHANNEL_ID);
                            //开启前台服务
                            onStartForeground();
                        }
                    } else {
                        //创建渠道
                        NotificationUtils.createNotificationChannel(this, CHANNEL_ID);
                        //开启前台服务
                        onStartForeground();
                    }
                }
                //开始运动
                SportLocationManager.getInstance().start(sportRequest);
            }
        }
        // A command with no request leaves any running session as it was; the result is whatever
        // the base Service implementation returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notification is removed under the same conditions under which it was shown; end then
        // posts the final snapshot with status 2.
        L.i("MessagePush_TAG", "SportService onDestroy");
        //停止前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android14
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                //判断权限
                if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE)
                                && PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
                    stopForeground(STOP_FOREGROUND_REMOVE);
                }
            } else {//低版本
                stopForeground(STOP_FOREGROUND_REMOVE);
            }

        }
        //结束运动
        SportLocationManager.getInstance().end(mDevId);
        //取消event 订阅注册
        ThingSmartSdk.getEventBus().unregister(this);
    }

    /**
     * 接受 event, 定义此方法
     * receive event , define the method
     */
    public void onEvent(SportStatusEvent event) {
        //区分 event
        switch (event.statusEnum) {
            // Only PAUSE and CONTINUE are handled; all other statuses are ignored here.
            case PAUSE://暂停运动 / pause exercise
                pauseRunning(event.devId);
                break;
            case CONTINUE://继续运动 / continue exercise
                recoverRunning(event.devId);
                break;
            default:
                break;
        }
    }

    /**
     * 开启前台服务
     * start foreground service
     */
    private void onStartForeground() {
        // The texts stay null when no request has been parsed.
        String exerciseString = null;
        String locationString = null;
        if (sportRequest != null) {
            exerciseString = sportRequest.exerciseString;
            locationString = sportRequest.locationString;
        }
        //通过Notification将前台服务绑定到通知栏
        Notification notification = NotificationUtils.createServerNotification(this, exerciseString, locationString, CHANNEL_ID);
        // The same id goes to NotificationManager and to startForeground, so a single notification
        // entry is used.
        NotificationUtils.getNotificationManager(this).notify(NotificationUtils.NOTIFICATION_ID, notification);
        startForeground(NotificationUtils.NOTIFICATION_ID, notification);
    }

    /**
     * 暂停 运动
     * pause exercise
     *
     * @param devId 设备id / device id
     */
    private void pauseRunning(String devId) {
        // Pausing stops location updates. When both permissions are present, it also drops
        // foreground status and removes the notification; recoverRunning shows the notification
        // again through onStartForeground.
        SportLocationManager.getInstance().pause(devId);
        //停止前台服务
        if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE)
                        && PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
            stopForeground(true);
        }
    }

    /**
     * 恢复、继续 运动
     * recover/ continue exercise
     *
     * @param devId 设备id / device id
     */
    private void recoverRunning(String devId) {
        SportLocationManager.getInstance().recover(devId);
        if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE)
                        && PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
            onStartForeground();
        }
    }
}
