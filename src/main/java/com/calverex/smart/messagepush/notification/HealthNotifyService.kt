/*
 * Turns device data point maps into local health notifications. resolve looks for the
 * reminder_notification code. When its integer value equals the sedentary reminder type, it queues
 * a task on the I/O pool that builds a high-priority reminder and posts it. The notification
 * manager is obtained lazily on the first post, and on Android 8 and above that is also when the
 * channel is created. Each notification takes its own id from a counter that starts at 2000 and is
 * incremented under a lock on the service.
 */
package com.calverex.smart.messagepush.notification

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.android.material.appbar.a_2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NotificationChannelSupport
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.R
import com.calverex.smart.messagepush.notification.utils.HealthNotifyType
import com.calverex.smart.sdk.ThingBaseSdk

@SuppressLint("MissingPermission")
class HealthNotifyService {
    /**
     * Because this is lazy, the channel is created once, when the first notification is posted.
     */
    private val manager: NotificationManager by lazy {
        (ThingBaseSdk.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .apply {
                createChannel(this)
            }
    }
    /**
     * The next notification id; it is read and incremented in one synchronized step, so concurrent
     * reminders never share an id.
     */
    private var notifyId = 2000

    private fun createChannel(manager: NotificationManager) {
        // Notification channels exist only from API 26 (Android 8); earlier versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT < 26) return
        a_2.l()
        val channel = NotificationChannelSupport.newChannel(
            ThingBaseSdk.getApplication()
                .getString(R.string.push_channel_common)
        )
        NotificationChannelSupport.prepareChannel(channel)
        NotificationChannelSupport.configureChannel(channel)
        NotificationChannelSupport.completeChannel(channel)
        manager.createNotificationChannel(channel)
    }

    private fun executeSedentaryReminderService() {
        ThreadEnv.io().execute {
            runSedentaryReminder(this)
        }
    }

    /**
     * Maps without the reminder code, and null values, are ignored. The value is converted through
     * its string form, so 1 and "1" both become 1. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    fun resolve(devId: String, dpCodeMap: Map<String, Any>) {
        L.i("MessagePush_TAG", "HealthNotifyService resolve devId:$devId")
        if (dpCodeMap.containsKey(REMINDER_NOTIFICATION)) {
            val value = dpCodeMap[REMINDER_NOTIFICATION]
            if (null == value) {
                L.w("MessagePush_TAG", "HealthNotifyService resolve value is null")
                return
            }
            L.i("MessagePush_TAG", "HealthNotifyService resolve value:$value")
            val intValue = value.toString().toInt()
            if (intValue == HealthNotifyType.SEDENTARY_REMINDER.type) {
                executeSedentaryReminderService()
            }
        }
    }

    companion object {
        const val REMINDER_NOTIFICATION = "reminder_notification"

        private const val CHANNEL_ID = "thing_common"

        /**
         * Builds the reminder with auto-cancel, the reminder category and the current time, then
         * posts it. Reading manager here can trigger channel creation.
         */
        private fun runSedentaryReminder(healthNotifyService: HealthNotifyService) {
            val context: Context = ThingBaseSdk.getApplication().applicationContext
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            builder.setAutoCancel(true)
            builder.setSmallIcon(R.drawable.ic_launcher_48)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setCategory(NotificationCompat.CATEGORY_REMINDER)
            builder.setAutoCancel(true)
            builder.setContentTitle(
                ThingBaseSdk.getApplication()
                    .applicationContext
                    .getString(R.string.health_watch_sit_warn_sub_title)
            )
            builder.setContentText(
                ThingBaseSdk.getApplication()
                    .applicationContext
                    .getString(R.string.health_watch_sit_warn_body)
            )
            val currentTimeMillis = System.currentTimeMillis()
            builder.setWhen(currentTimeMillis)
            val build = builder.build()
            // For example, the first two reminders get ids 2000 and 2001.
            val id = synchronized(healthNotifyService) { healthNotifyService.notifyId++ }
            healthNotifyService.manager.notify(id, build)
        }
    }
}
