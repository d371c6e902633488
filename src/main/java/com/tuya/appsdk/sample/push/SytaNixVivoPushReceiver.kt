/*
 * Handles vivo push callbacks. A notification tap becomes a string payload that opens
 * MainSampleListActivity in a new task with routing extras. A registration id is saved in private
 * preferences only after the blank, consent and login checks pass.
 */
package com.tuya.appsdk.sample.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class SytaNixVivoPushReceiver : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context, message: UPSNotificationMessage) {
        // Params go in first, so the custom, skipContent and targetContent entries replace
        // same-named params. Because the router and parser lowercase keys, skipContent and
        // targetContent match link keys and custom matches a container key.
        val payload = HashMap<String, String>().apply {
            message.params?.let { putAll(it) }
            message.customValue?.takeIf(String::isNotBlank)?.let { put("custom", it) }
            message.skipContent?.takeIf(String::isNotBlank)?.let { put("skipContent", it) }
            message.targetContent?.takeIf(String::isNotBlank)?.let { put("targetContent", it) }
            // msgId is stringified even when the SDK returns a number. The key lowercases to
            // "messageid", which is one of the router's route keys, so a tap without a device id
            // still resolves to the message center.
            put("messageId", message.msgId.toString())
        }
        context.startActivity(
            Intent(context, MainSampleListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    // NEW_TASK is required because the activity is started from a receiver's
                    // context, not from an activity.
                    Intent.FLAG_ACTIVITY_NEW_TASK
                PushLaunchRouter.putPayloadExtras(this, payload)
                if (PushLaunchRouter.resolveDestination(this) == null) {
                    putExtra("sytanix.push.OPEN_MESSAGE_CENTER", true)
                }
            },
        )
    }

    override fun onReceiveRegId(context: Context, regId: String?) {
        // Null and whitespace-only ids both become empty and are only logged.
        val token = regId?.trim().orEmpty()
        if (token.isEmpty()) {
            Log.w("SytaNixPush", "vivo receiver returned an empty registration token")
            return
        }

        val applicationContext = context.applicationContext
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(applicationContext)) return

        // The token is cached only while a Tuya user is logged in.
        if (!ThingHomeSdk.getUserInstance().isLogin) return
        // Stored under "token_" plus the provider's tuyaValue rather than passed to
        // SytaNixPushManager.
        applicationContext
            .getSharedPreferences("sytanix_push_registration", Context.MODE_PRIVATE)
            .edit()
            .putString("token_" + PushProvider.VIVO.tuyaValue, token)
            .apply()
    }
}
