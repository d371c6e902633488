/*
 * Receives the result of saving an uploaded avatar and moves both outcomes onto the activity's UI
 * thread: success hands the file and URL to the activity, failure re-enables the form, deletes the
 * local file and shows the error text or a generic message.
 */
package com.tuya.appsdk.sample.user.info

import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.android.user.api.IBooleanCallback
import java.io.File

internal class AvatarUploadCallback(
    private val activity: EditProfileActivity,
    private val file: File,
    private val uploadedUrl: String,
) : IBooleanCallback {

    override fun onSuccess() {
        activity.runOnUiThread {
            activity.onAvatarUploaded(file, uploadedUrl)
        }
    }

    override fun onError(code: String?, error: String?) {
        activity.runOnUiThread {
            activity.setSaving(false)
            file.delete()

            Toast.makeText(
                activity,
                error ?: activity.getString(R.string.auth_request_failed),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
