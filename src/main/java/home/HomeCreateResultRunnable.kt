/*
 * Runs one of two UI updates on the new-home activity, chosen by mode. In mode 0 the string is
 * used as city text. In any other mode it is the failure text shown in a dialog after the creating
 * flag is cleared.
 */
package home

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity

class HomeCreateResultRunnable(
    private val activity: NewHomeActivity,
    private val errorMessage: String?,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            // Fill the city field only when the user left it blank
            0 -> {
                if (activity.cityEdit.text.isNullOrBlank()) {
                    activity.cityEdit.setText(errorMessage)
                }
            }

            // Report a failed home creation
            else -> {
                // Clearing the flag lets the create click listener submit again and lets the
                // screen close.
                activity.setCreating(false)
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(R.string.home_create_failed_title)
                // Dialog message
                builder.setMessage(
                    errorMessage?.takeIf { it.isNotBlank() }
                        ?: activity.getString(R.string.home_create_failed_message)
                )
                // A null listener means the OK button only dismisses the dialog.
                builder.setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }
}
