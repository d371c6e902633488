package com.tuya.appsdk.sample.push

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

/** Sounds the push notification channels play, from the app's raw resources. */
internal object PushNotificationChannels {
    fun soundUri(context: Context, resId: Int): Uri =
        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
}
