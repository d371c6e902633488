/*
 * Handles Firebase messages by posting a local notification whose tap opens MainSampleListActivity
 * with the message data as extras; new tokens go to SytaNixPushManager. The title falls back from
 * the notification block to data fields and finally to the app name. A message with no body from
 * any source is dropped without a notification.
 */
package com.tuya.appsdk.sample.push

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity

class SytaNixFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title
            ?: message.data["title"]
            ?: message.data["subject"]
            ?: getString(R.string.app_name)
        val body = message.notification?.body
            ?: message.data["body"]
            ?: message.data["content"]
            ?: message.data["message"]
            ?: return
        val launchIntent = Intent(this, MainSampleListActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            PushLaunchRouter.putPayloadExtras(this, message.data)
            // When the data yields neither a device nor a message-center route, the message-center
            // flag is added, so the launch intent always carries a destination.
            if (PushLaunchRouter.resolveDestination(this) == null) {
                putExtra("sytanix.push.OPEN_MESSAGE_CENTER", true)
            }
        }
        // The message id, or the current time when the id is absent, is hashed into both the
        // PendingIntent request code and the notification id. A repeated message id therefore
        // reuses the same notification, and FLAG_UPDATE_CURRENT refreshes its extras.
        val requestCode = (message.messageId ?: System.currentTimeMillis().toString()).hashCode()
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, "tuya_common")
            .setSmallIcon(R.drawable.ic_notification_sytanix)
            .setColor(getColor(R.color.auth_primary))
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // With notifications disabled, the message is dropped without any notice.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            NotificationManagerCompat.from(this).notify(requestCode, notification)
        }
    }

    override fun onNewToken(token: String) {
        SytaNixPushManager.onToken(this, PushProvider.FCM, token)
    }
}
