/*
 * Receives the result of saving an uploaded avatar on the activity's UI thread: success goes to
 * onAvatarUploaded, while failure re-enables the form, deletes the local file and always shows the
 * generic failure message, ignoring the error text.
 */
package com.tuya.appsdk.sample.user.info

import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File

internal class AvatarUploadResultCallback(
    private val activity: EditProfileActivity,
    private val file: File,
    private val uploadedUrl: String,
) : IResultCallback {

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
                R.string.auth_request_failed,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
