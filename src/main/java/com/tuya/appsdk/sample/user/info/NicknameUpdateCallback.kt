/*
 * Handles the outcome of a nickname change started from EditProfileActivity.
 */
package com.tuya.appsdk.sample.user.info

import android.app.Activity
import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.android.user.api.IReNickNameCallback
import com.calverex.smart.home.sdk.ThingHomeSdk

internal class NicknameUpdateCallback(
    private val activity: EditProfileActivity,
    private val nickname: String,
) : IReNickNameCallback {

    override fun onSuccess() {
        activity.setSaving(false)

        // The new name is written into the SDK's cached user and saved back through saveUser, then
        // the activity reports RESULT_OK and closes; a missing user skips only the local update.
        val user = ThingHomeSdk.getUserInstance().user
        if (user != null) {
            user.nickName = nickname
            ThingHomeSdk.getUserInstance().saveUser(user)
        }

        Toast.makeText(activity, R.string.profile_edit_saved, Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(code: String?, error: String?) {
        // On failure the activity stays open with the form re-enabled so the user can retry; the
        // server message is shown when present.
        activity.setSaving(false)

        Toast.makeText(
            activity,
            error ?: activity.getString(R.string.auth_request_failed),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
