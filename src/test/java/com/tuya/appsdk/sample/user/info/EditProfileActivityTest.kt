package com.tuya.appsdk.sample.user.info

import android.view.View
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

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
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        main.findViewById<View>(R.id.rowProfileEdit).performClick()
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
        assertNull(editor.findViewById<TextInputLayout>(R.id.tilEditNickname).error)
        assertEquals("Robin", ThingHomeSdk.getUserInstance().user!!.nickName)
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isFinishing)
    }
}
