/*
 * Subscribes to JPush notification and custom-message callbacks. Both overrides only delegate to
 * JPushMessageReceiver, so arriving messages get the base class's handling.
 */
package com.sytanix.jiguang

import android.content.Context

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class SytanixPushReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageArrived(
        context: Context?,
        message: NotificationMessage?
    ) {
        super.onNotifyMessageArrived(context, message)

    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        super.onMessage(context, message)
    }
}
