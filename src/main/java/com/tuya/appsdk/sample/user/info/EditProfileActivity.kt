/*
 * Lets the signed-in user change their nickname and avatar. onCreate fills the form from the SDK's
 * current user, loads the avatar once the image view is attached, and wires the photo picker and
 * the save button; picker results go to ProfileResultCallback and the nickname request reports to
 * NicknameUpdateCallback. setSaving is the one switch for the busy state and is cleared by those
 * callbacks, and onAvatarUploaded completes an avatar change by showing the new image and setting
 * RESULT_OK.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.io.File

class EditProfileActivity : AppCompatActivity() {

    lateinit var nickname: TextInputEditText

    lateinit var nicknameLayout: TextInputLayout

    private lateinit var save: MaterialButton

    private lateinit var progress: ProgressBar

    lateinit var avatar: ImageView

    /**
     * Both launchers are registered in property initializers, which run before the activity
     * starts, as registerForActivityResult requires; each passes its own index to
     * ProfileResultCallback.
     */
    val photoPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            ProfileResultCallback(this, 0),
        )

    val documentPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ProfileResultCallback(this, 1),
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_edit)

        nickname = findViewById(R.id.etEditNickname)
        nicknameLayout = findViewById(R.id.tilEditNickname)
        save = findViewById(R.id.btnEditProfileSave)
        progress = findViewById(R.id.editProfileProgress)
        avatar = findViewById(R.id.imgEditProfileAvatar)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener {
            finish()
        }

        findViewById<View>(R.id.avatarPicker).setOnClickListener {
            // The form is locked before the picker opens, so a save or a second pick can't start
            // while a photo is being handled.
            setSaving(true)
            photoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        }

        val user = ThingHomeSdk.getUserInstance().user
        if (user != null) {
            val identity = ProfileIdentityFormatter.buildPresentation(
                rawName = user.nickName,
                rawAccount = user.email,
                rawPhone = user.mobile,
                rawCountry = user.phoneCode,
                defaultUser = getString(R.string.app_name),
                defaultAccount = getString(R.string.main_profile_account),
            )

            nickname.setText(identity.editableNickname)
            findViewById<TextView>(R.id.tvEditProfileAccount).text = identity.accountText
            // The view is usually not attached yet during onCreate; in that case the one-shot
            // listener below loads the avatar instead.
            if (avatar.isAttachedToWindow) {
                refreshAvatar()
            }
        }

        avatar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Removing itself first makes the load run on the first attach only, not on every
                // later reattach.
                view.removeOnAttachStateChangeListener(this)
                refreshAvatar()
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        })

        save.setOnClickListener {
            val nicknameText = nickname.text?.toString().orEmpty()

            // Whitespace-only names are rejected before any request; a valid name is sent as
            // typed, untrimmed.
            if (nicknameText.isBlank()) {
                nicknameLayout.error = getString(R.string.error_required_field)
                return@setOnClickListener
            }

            nicknameLayout.error = null
            setSaving(true)

            ThingHomeSdk.getUserInstance().updateNickName(
                nicknameText,
                NicknameUpdateCallback(this, nicknameText),
            )
        }
    }

    fun refreshAvatar() {
        // With no current user there is nothing to show; a missing uid or photo URL is passed as
        // an empty string.
        val user = ThingHomeSdk.getUserInstance().user ?: return

        ProfileAvatarCache.load(avatar, user.uid.orEmpty(), user.headPic.orEmpty())
    }

    fun setSaving(isSaving: Boolean) {
        progress.visibility = if (isSaving) View.VISIBLE else View.GONE

        save.isEnabled = !isSaving

        // The picker is looked up by id on each call and disabled together with the save button,
        // so both actions stay blocked while a request runs.
        findViewById<View>(R.id.avatarPicker).isEnabled = !isSaving
    }

    fun onAvatarUploaded(file: File, uploadedUrl: String) {
        setSaving(false)

        val user = ThingHomeSdk.getUserInstance().user

        ProfileAvatarCache.load(avatar, uploadedUrl, user?.headPic.orEmpty())

        setResult(RESULT_OK)

        Toast.makeText(this, R.string.profile_edit_photo_saved, Toast.LENGTH_SHORT).show()

        // The local file is only needed for the upload, so it is deleted once the new image is
        // shown.
        file.delete()
    }
}
