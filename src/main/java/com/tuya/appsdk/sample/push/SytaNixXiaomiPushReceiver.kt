/*
 * Handles Xiaomi push callbacks. A successful register command, reported through either the
 * registration callback or the general command callback, forwards the first command argument as a
 * token to SytaNixPushManager. A notification tap builds a string payload that opens
 * MainSampleListActivity in a new task.
 */
package com.tuya.appsdk.sample.push

import android.content.Context
import android.content.Intent
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class SytaNixXiaomiPushReceiver : PushMessageReceiver() {
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        forwardRegistration(context, message)
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        forwardRegistration(context, message)
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        // Extras go in first, so the content stored as "payload" and the messageId replace
        // same-named extras. "payload" is one of the parser's container keys, so JSON or link
        // content can supply a device id.
        val payload = HashMap<String, String>().apply {
            message.extra?.let { putAll(it) }
            message.content?.takeIf(String::isNotBlank)?.let { put("payload", it) }
            message.messageId?.takeIf(String::isNotBlank)?.let { put("messageId", it) }
        }
        context.startActivity(
            Intent(context, MainSampleListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
                PushLaunchRouter.putPayloadExtras(this, payload)
                if (PushLaunchRouter.resolveDestination(this) == null) {
                    putExtra("sytanix.push.OPEN_MESSAGE_CENTER", true)
                }
            },
        )
    }

    private fun forwardRegistration(context: Context, message: MiPushCommandMessage) {
        // Only a register command with result code 0 is forwarded. A missing argument list passes
        // a null token.
        if (message.command == "register" && message.resultCode == 0L) {
            SytaNixPushManager.onToken(
                context = context,
                provider = PushProvider.XIAOMI,
                rawToken = message.commandArguments?.firstOrNull(),
            )
        }
    }
}
