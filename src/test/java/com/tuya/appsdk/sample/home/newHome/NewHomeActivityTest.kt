/*
 * Drives home creation from the main list: with no homes loaded, its home button starts
 * NewHomeActivity, and that screen, built from the started intent, refuses a blank name and then
 * saves a trimmed name with a city. The result is read back through HomeModel.getCurrentHome, so
 * the new home must also become the current one.
 */
package com.tuya.appsdk.sample.home.newHome

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewHomeActivityTest {
    /**
     * Signs out after every test so the next one starts without a user.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun theHomeButtonWithNoHomesOpensCreationWhichNeedsANameAndMakesTheNewHomeCurrent() {
        // With no homes listed (they can't load yet), the home button offers to create one.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        assertTrue(main.homes.isEmpty())
        main.currentHomeButton.performClick()
        val toCreate = shadowOf(main).nextStartedActivity
        assertEquals(NewHomeActivity::class.java.name, toCreate.component?.className)

        // Signs in only now, after the main screen was built and found no homes.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val create = Robolectric.buildActivity(NewHomeActivity::class.java, toCreate).setup().get()
        // Three spaces trim to nothing, so the error is set on the layout and the screen stays
        // open.
        create.findViewById<EditText>(R.id.etHomeName)!!.setText("   ")
        create.findViewById<View>(R.id.btnDone)!!.performClick()
        assertEquals(create.getString(R.string.home_name_required), create.findViewById<TextInputLayout>(R.id.homeNameInput)!!.error)
        assertFalse(create.isFinishing)

        create.findViewById<EditText>(R.id.etHomeName)!!.setText(" Cabin ")
        create.findViewById<EditText>(R.id.etCity)!!.setText("Lakeside")
        create.findViewById<View>(R.id.btnDone)!!.performClick()
        // Runs posted main-looper work so the creation can finish the screen before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(create.isFinishing)
        val home = ThingHomeSdk.newHomeInstance(HomeModel.getCurrentHome(create)).homeBean!!
        assertEquals("Cabin", home.name)
        assertEquals("Lakeside", home.geoName)
    }
}
