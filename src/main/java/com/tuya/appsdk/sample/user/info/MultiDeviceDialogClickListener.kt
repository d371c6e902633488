/*
 * Handles a click in one of three dialogs; the constructor's type code decides how `data` is read
 * and which activity `context` must be. Type 0 passes the chosen verification mode back to
 * MultiDeviceLoginActivity. Type 1 handles the help dialog's two options, e-mailing or copying a
 * support address. Any other type logs a device out. Each branch casts without checks, so a
 * mismatched context or data type throws ClassCastException.
 */
package com.tuya.appsdk.sample.user.info

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R

class MultiDeviceDialogClickListener(
    private val context: AppCompatActivity,
    private val data: Any,
    private val type: Int
) : DialogInterface.OnClickListener {

    /**
     * `which` is the index of the chosen list item, so its meaning depends on the order in which
     * the dialog's items were built.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            TYPE_VERIFICATION_MODE -> {
                val activity = context as MultiDeviceLoginActivity
                val account = data as MultiDeviceLoginActivity.VerificationAccount
                // True only for the second item. In the options built by
                // MultiDeviceLoginClickListener, that item is password verification and the first
                // is code verification.
                activity.showVerificationDialog(account, which == 1)
            }

            TYPE_HELP -> {
                val activity = context as HelpFeedbackActivity
                val supportEmail = data as String
                when (which) {
                    0 -> {
                        val subject = activity.getString(R.string.help_feedback_email_subject)
                        // Both parts are URI-encoded, so spaces or reserved characters in the
                        // subject or address cannot break the mailto query.
                        val uri = Uri.parse("mailto:${Uri.encode(supportEmail)}?subject=${Uri.encode(subject)}")
                        val intent = Intent(Intent.ACTION_SENDTO, uri)
                        // If no app handles SENDTO, or the launch is refused, the same "no e-mail
                        // app" toast is shown instead of crashing.
                        try {
                            activity.startActivity(intent)
                        } catch (_: ActivityNotFoundException) {
                            Toast.makeText(
                                activity,
                                R.string.help_feedback_no_email_app,
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (_: SecurityException) {
                            Toast.makeText(
                                activity,
                                R.string.help_feedback_no_email_app,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    1 -> {
                        val cm =
                            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The label is only a description of the clip; the copied text is the bare
                        // address.
                        cm.setPrimaryClip(
                            ClipData.newPlainText(
                                activity.getString(R.string.main_profile_support_email),
                                supportEmail
                            )
                        )
                        Toast.makeText(activity, R.string.help_feedback_email_copied, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            else -> {
                // The fallback branch covers every type other than 0 and 1, so any unknown code is
                // treated as a logout request for the given device.
                val activity = context as MultiDeviceLoginActivity
                val device = data as com.calverex.smart.android.user.bean.UserLoginMultiterminalBean
                activity.performDeviceLogout(device)
            }
        }
    }

    /**
     * MultiDeviceLoginClickListener passes the literal 0 rather than these private constants, so
     * the values must stay in step.
     */
    private companion object {
        const val TYPE_VERIFICATION_MODE = 0
        const val TYPE_HELP = 1
    }
}
