/*
 * Routes clicks on the edit-profile screen by the action field: 0 closes the activity, 1 opens the
 * system photo picker restricted to images, and any other value saves the nickname.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk

/** Dispatches profile-edit view clicks to the corresponding activity action. */
class EditProfileClickListener(
    private val activity: EditProfileActivity, private val action: Int
) : View.OnClickListener {

    override fun onClick(sender: View?) = when (action) {
        0 -> activity.finish()
        1 -> activity.photoPickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
        else -> saveProfile()
    }

    /**
     * A blank or whitespace-only nickname sets an error on the layout and stops before any SDK
     * call. Otherwise the error is cleared, the screen enters the saving state, and
     * NicknameUpdateCallback receives the trimmed name.
     */
    private fun saveProfile() {
        val nickname = activity.nickname.text?.toString().orEmpty().trim()
        if (nickname.isBlank()) {
            activity.nicknameLayout.error =
                activity.getString(R.string.profile_edit_nickname_required)
            return
        }
        activity.nicknameLayout.error = null
        activity.setSaving(true)
        ThingHomeSdk.getUserInstance().updateNickName(nickname, NicknameUpdateCallback(activity, nickname))
    }
}
