// Stand-in for the JPush client's message receiver base. It turns a broadcast handed to it (a
// registration, a custom message or a notification, as the client would send them) into the
// matching callback; the registration ID is kept for JPushInterface.getRegistrationID. The default
// callbacks do nothing.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            JPushInterface.ACTION_REGISTRATION_ID -> {
                val id = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID).orEmpty()
                if (id.isNotEmpty()) JPushInterface.registrationId = id
            }
            JPushInterface.ACTION_MESSAGE_RECEIVED -> onMessage(
                context, CustomMessage(
                    intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
                    intent.getStringExtra(JPushInterface.EXTRA_EXTRA)
                )
            )
            JPushInterface.ACTION_NOTIFICATION_RECEIVED -> onNotifyMessageArrived(
                context, NotificationMessage(
                    intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_ALERT),
                    intent.getStringExtra(JPushInterface.EXTRA_EXTRA)
                )
            )
        }
    }

    open fun onMessage(context: Context?, message: CustomMessage?) {}

    open fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {}
}
