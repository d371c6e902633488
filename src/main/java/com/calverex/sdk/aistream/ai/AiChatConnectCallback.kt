/*
 * Handles the outcome of connecting to the app by clearing the activity's in-progress connect flag
 * on both paths. On failure it also shows the error in the status line and as a toast.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import android.widget.Toast
import com.sytanix.R
import com.calverex.sdk.aistream.ConnectCallback

internal class AiChatConnectCallback(private val activity: AiChatActivity) : ConnectCallback {
    override fun onSuccess(connectionId: String) {
        // Clearing the flag lets a later connect attempt proceed; the connection id itself is not
        // stored here.
        activity.isConnecting = false
    }

    override fun onError(code: Int, error: String) {
        activity.isConnecting = false
        Log.e("ai_stream_ChatActivity", "connectWithApp onError, code: $code, error: $error")
        // The flag is cleared and the error logged before this point, outside the UI thread; only
        // the status text and toast need it.
        activity.runOnUiThread {
            activity.tvStatus.text = activity.getString(R.string.ai_status_connect_failed, error)
            Toast.makeText(
                activity,
                activity.getString(R.string.ai_status_connect_failed, error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
