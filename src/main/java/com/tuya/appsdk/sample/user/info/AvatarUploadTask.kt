/*
 * Performs one step of the avatar update flow on the edit-profile screen, chosen by the integer
 * action that the secondary constructors fix. Action 1 caches and previews the local file, then
 * asks the SDK to update user info with a callback carrying the same file and uid. Action 0 ends
 * the flow by clearing the saving state, refreshing the avatar, showing a toast and deleting the
 * file. Any other action forwards to EditProfileActivity.onAvatarUploaded.
 */
package com.tuya.appsdk.sample.user.info

import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.io.File

/** Runs the avatar upload step selected by [action] on the profile edit screen. */
class AvatarUploadTask(
    private val activity: EditProfileActivity,
    private val file: File,
    private val uid: String?,
    private val action: Int,
) : Runnable {

    /**
     * Selects action 1, the cache, preview and update-info step.
     */
    constructor(callback: AvatarUploadCallback, activity: EditProfileActivity, uid: String?, file: File) : this(
        activity, file, uid, 1
    )

    constructor(activity: EditProfileActivity, file: File, uid: String?) : this(activity, file, uid, 0)

    override fun run() {
        when (action) {
            0 -> {
                activity.setSaving(false)
                activity.refreshAvatar()
                android.widget.Toast.makeText(
                    activity,
                    uid ?: activity.getString(R.string.profile_edit_photo_failed),
                    android.widget.Toast.LENGTH_SHORT,
                ).show()
                file.delete()
                return
            }
            1 -> {
                // Any exception while caching is swallowed by runCatching and leaves cached null,
                // so the preview is skipped but updateUserInfo still runs.
                val cached = runCatching {
                    ThingHomeSdk.getUserInstance().user?.headPic.orEmpty().let {
                        ProfileAvatarCache.cacheLocalFile(activity, uid, file, it)
                    }
                }.getOrNull()
                if (cached != null) {
                    ProfileAvatarCache.showLocalFile(activity.avatar, cached)
                }
                ThingHomeSdk.getUserInstance().updateUserInfo(AvatarProfileUpdateCallback(activity, file, uid))
                return
            }
            else -> {
                EditProfileActivity.onAvatarUploaded(activity, file, uid)
                return
            }
        }
    }
}
