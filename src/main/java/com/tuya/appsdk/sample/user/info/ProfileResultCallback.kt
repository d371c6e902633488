/*
 * Handles three kinds of activity result for the profile screens, chosen by the action field,
 * which also decides which activity subclass the host is cast to. Action 0 takes a picked image
 * Uri and starts a square crop. Action 1 takes the crop result, copies the image into the cache
 * directory, previews it and starts the SDK avatar upload. Any other action handles a permission
 * result on ProfileUtilityActivity. T must match the action, since each branch casts result to
 * Uri, ActivityResult or Map.
 */
package com.tuya.appsdk.sample.user.info

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.yalantis.ucrop.UCrop
import java.io.File

/** Handles photo-pick, crop and permission results for the profile screens. */
class ProfileResultCallback<T>(
    private val activity: AppCompatActivity,
    private val action: Int,
) : ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        when (action) {
            0 -> {
                // The bare cast throws ClassCastException if this callback is attached to another
                // activity type. After it, activity is smart-cast for the rest of the branch.
                activity as EditProfileActivity
                // A null Uri means nothing was picked, so the branch returns without starting a
                // crop.
                val uri = result as Uri?
                if (uri != null) {
                    val output = Uri.fromFile(
                        File(activity.cacheDir, "profile_avatar_crop_${System.currentTimeMillis()}.jpg"),
                    )
                    val options = UCrop.Options().apply {
                        setToolbarTitle(activity.getString(R.string.profile_edit_crop_photo))
                        setCompressionFormat(Bitmap.CompressFormat.JPEG)
                        setCompressionQuality(90)
                        setCircleDimmedLayer(true)
                        setShowCropFrame(false)
                        setShowCropGrid(true)
                        setFreeStyleCropEnabled(false)
                        setToolbarColor(ContextCompat.getColor(activity, R.color.auth_card))
                        setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.auth_text_primary))
                        setActiveControlsWidgetColor(ContextCompat.getColor(activity, R.color.auth_primary))
                        setRootViewBackgroundColor(ContextCompat.getColor(activity, R.color.auth_background))
                    }
                    // Locks the crop to a 1:1 ratio capped at 1024 by 1024 pixels and launches the
                    // crop screen through documentPickerLauncher.
                    UCrop.of(uri, output)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(1024, 1024)
                        .withOptions(options)
                        .getIntent(activity)
                        .let(activity.documentPickerLauncher::launch)
                }
                return
            }
            1 -> {
                activity as EditProfileActivity
                val result = result as ActivityResult
                // Result codes other than RESULT_OK and UCrop.RESULT_ERROR, such as a cancelled
                // crop, fall through with no action.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val uri = result.data?.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
                        if (uri != null) {
                            val output = File(activity.cacheDir, "profile_avatar_${System.currentTimeMillis()}.jpg")
                            // The uid is read before the upload starts and is handed to
                            // AvatarUploadCallback. When there is no user, it is an empty string.
                            val expectedUid = ThingHomeSdk.getUserInstance().user?.uid.orEmpty()
                            runCatching {
                                // A null stream from openInputStream is turned into an error, so
                                // it gets the same failure toast as an I/O exception during the
                                // copy.
                                activity.contentResolver.openInputStream(uri)?.use { input ->
                                    output.outputStream().use { input.copyTo(it) }
                                } ?: error("Unable to read image")
                            }.onFailure {
                                android.widget.Toast.makeText(
                                    activity,
                                    R.string.profile_edit_photo_failed,
                                    android.widget.Toast.LENGTH_SHORT,
                                ).show()
                            }.onSuccess {
                                // After a successful copy, a file-scheme crop output is deleted so
                                // only the new cache copy remains. Content Uris are left alone.
                                if (uri.scheme == ContentResolver.SCHEME_FILE) {
                                    uri.path?.let(::File)?.delete()
                                }
                                ProfileAvatarCache.showLocalFile(activity.avatar, output)
                                activity.setSaving(true)
                                ThingHomeSdk.getUserInstance().uploadUserAvatar(
                                    output,
                                    AvatarUploadCallback(activity, output, expectedUid),
                                )
                            }
                        }
                    }
                    UCrop.RESULT_ERROR -> {
                        android.widget.Toast.makeText(activity, R.string.profile_edit_crop_failed, android.widget.Toast.LENGTH_SHORT).show()
                        activity.refreshAvatar()
                    }
                }
                return
            }
            else -> {
                activity as ProfileUtilityActivity
                val grants = result as Map<*, *>
                // An empty map counts as denied. Each value is cast to Boolean, so a non-Boolean
                // value throws.
                val granted = grants.isNotEmpty() && grants.values.all { it as Boolean }
                activity.showPrivacySettings()
                // cachedSupportCount holds the string resource that ProfileUtilityHandler stores
                // before launching the request. It both titles the dialog and gates it, so a
                // result with no stored title shows nothing.
                val title = activity.cachedSupportCount
                if (!granted && title != null) {
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setMessage(R.string.profile_settings_permission_denied_description)
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.profile_settings_system, ProfileDialogClickListener(activity, 1))
                        .show()
                }
                // Both fields are cleared after every permission result, so a later result without
                // a new request cannot show the dialog again.
                activity.cachedSupportCount = null
                activity.refreshPending = false
                return
            }
        }
    }
}
