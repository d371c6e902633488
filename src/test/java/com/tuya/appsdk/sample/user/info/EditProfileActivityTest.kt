/*
 * Checks the profile editor end to end under Robolectric. The editor is reached from the main
 * screen's profile tab, validates a nickname and saves it into the SDK's user. It also takes a new
 * avatar through the system picker and the crop page before keeping it in app storage. Each test
 * registers its own account first, and the @After step removes the user so the next test starts
 * signed out.
 */
package com.tuya.appsdk.sample.user.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.yalantis.ucrop.UCrop
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun profileTabEditRowOpensTheEditorThatSavesANewNickname() {
        ThingHomeSdk.getUserInstance().registerWithUserName("edit@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        // The start pipeline starts Fresco after consent; the profile tab's cells draw with it.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // The edit row belongs to the profile tab, so the tab is selected before the row is looked
        // up.
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        main.findViewById<View>(R.id.rowProfileEdit).performClick()
        // Robolectric records the start instead of launching it; that same intent then builds the
        // editor, so any extras the row adds reach it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, intent.component?.className)

        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        // A name that only repeats the account is no nickname of its own: the field starts empty.
        assertEquals("", editor.nickname.text.toString())
        assertEquals("edit@mail.example", editor.findViewById<TextView>(R.id.tvEditProfileAccount).text.toString())
        // A blank name is refused on the screen and nothing is sent.
        editor.nickname.setText("   ")
        editor.findViewById<View>(R.id.btnEditProfileSave).performClick()
        assertEquals("This field is required", editor.findViewById<TextInputLayout>(R.id.tilEditNickname).error)
        assertNull(ThingHomeSdk.getUserInstance().user!!.nickName)
        assertFalse(editor.isFinishing)

        editor.nickname.setText("Robin")
        editor.findViewById<View>(R.id.btnEditProfileSave).performClick()
        // A valid save also clears the error left by the blank attempt.
        assertNull(editor.findViewById<TextInputLayout>(R.id.tilEditNickname).error)
        assertEquals("Robin", ThingHomeSdk.getUserInstance().user!!.nickName)
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isFinishing)
    }

    /** Change photo: the picked picture goes through the crop page and becomes the account's avatar, kept in the app's storage. */
    @Test
    fun changePhotoKeepsTheCroppedPictureAsTheAvatar() {
        ThingHomeSdk.getUserInstance().registerWithUserName("photo@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        editor.findViewById<View>(R.id.avatarPicker).performClick()
        // The picker is started for a result, so the test answers it through the shadow instead of
        // a real gallery.
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        val picked = File(editor.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Returning RESULT_OK with the file's URI as data makes the page start its next activity
        // for result, the crop page.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = shadowOf(editor).nextStartedActivityForResult
        val cropped = File(editor.cacheDir, "cropped.jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // The crop page's answer carries the output file under UCrop.EXTRA_OUTPUT_URI, and the
        // editor reads the cropped picture from there.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)))
        // Idling lets anything the save posted to the main looper run before the toast and files
        // are checked.
        ShadowLooper.idleMainLooper()
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast())
        // the page deletes its own files; the avatar is the copy kept in the app's storage
        assertFalse(cropped.exists())
        // headPic holds a URI string. Its path names the kept copy, which must sit directly in
        // filesDir/avatars and hold the cropped bytes 4, 5, 6, not the picked 1, 2, 3.
        val avatar = File(Uri.parse(ThingHomeSdk.getUserInstance().user!!.headPic).path!!)
        assertEquals(File(editor.filesDir, "avatars"), avatar.parentFile)
        assertArrayEquals(byteArrayOf(4, 5, 6), avatar.readBytes())
    }
}
