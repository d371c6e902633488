/*
 * Handles the privacy consent dialog's button click. Action 0 records acceptance in private shared
 * preferences and then moves the activity on; any other action finishes the activity's task stack.
 */
package app.user.funcs

import android.content.Context
import android.content.DialogInterface
import com.tuya.appsdk.sample.ui.UiActionRunnable
import com.tuya.appsdk.sample.user.main.UserFuncActivity

class PrivacyConsentClickListener(
    private val activity: UserFuncActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // commit writes synchronously and returns whether the write succeeded, so its result
            // can choose the route right here.
            0 -> {
                // Persist the accepted privacy policy version
                val accepted = activity.applicationContext
                    .getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("accepted_version", 1)
                    .commit()
                if (accepted) {
                    activity.routeAfterPrivacy()
                } else {
                    // When the write fails, the dialog reference is cleared before the posted
                    // runnable runs.
                    activity.privacyDialog = null
                    activity.window.decorView.post(UiActionRunnable(activity, 12))
                }
            }

            else -> activity.finishAffinity()
        }
    }
}
