/*
 * Answers a pending remote unlock request from the dialog's buttons. It sends approval or refusal
 * to the lock through a RemoteUnlockCallback, closes the dialog and clears the detail screen's
 * showing flag.
 */
package app.lock

import android.content.DialogInterface
import com.tuya.lock.demo.wifi.activity.RemoteUnlockCallback
import com.tuya.lock.demo.wifi.activity.WifiDeviceDetail

class WifiDeviceDialogClickListener(
    @JvmField val detail: WifiDeviceDetail,
    @JvmField val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // action 0 accepts the remote unlock request, any other value refuses it
        when (action) {
            0 -> {
                detail.wifiLock?.replyRemoteUnlock(true, RemoteUnlockCallback(detail))
                dialog.dismiss()
                // The flag is cleared on both branches even when wifiLock is null and the safe
                // call sends no reply.
                detail.remoteUnlockDialogShowing = false
            }

            else -> {
                detail.wifiLock?.replyRemoteUnlock(false, RemoteUnlockCallback(detail))
                dialog.dismiss()
                detail.remoteUnlockDialogShowing = false
            }
        }
    }
}
