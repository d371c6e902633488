// Stand-in for the JPush client's notification message: the fields of a received notification.
package cn.jpush.android.api

class NotificationMessage(
    @JvmField var notificationTitle: String? = null,
    @JvmField var notificationContent: String? = null,
    @JvmField var notificationExtras: String? = null
)
