package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.sytanix.R
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileSettingsPagesTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun utilityPageShowsTheModeItIsOpenedWith() {
        val privacy = Robolectric.buildActivity(
            ProfileUtilityActivity::class.java,
            Intent().putExtra("mode", ProfileUtilityActivity.MODE_PRIVACY)
        ).setup().get()
        val actions = privacy.findViewById<android.widget.LinearLayout>(R.id.utilityActionContainer)
        actions.getChildAt(0).performClick()
        val opened = shadowOf(privacy).nextStartedActivity
        assertEquals(LegalWebViewActivity::class.java.name, opened.component?.className)
        assertEquals("privacy", opened.getStringExtra("page"))

        val network = Robolectric.buildActivity(
            ProfileUtilityActivity::class.java,
            Intent().putExtra("mode", ProfileUtilityActivity.MODE_NETWORK_DIAGNOSIS)
        ).setup().get()
        assertTrue(network.findViewById<TextView>(R.id.tvUtilityStatus).text.isNotEmpty())

        val unknown = Robolectric.buildActivity(ProfileUtilityActivity::class.java, Intent().putExtra("mode", "nope")).setup().get()
        assertTrue(unknown.isFinishing)
    }

    @Test
    fun temperaturePageSavesTheUnitOnlyForASignedInUser() {
        val signedOut = Robolectric.buildActivity(ProfileTemperatureActivity::class.java).setup().get()
        signedOut.findViewById<RadioButton>(R.id.rbTemperatureFahrenheit).performClick()
        assertTrue(!signedOut.isFinishing)

        ThingHomeSdk.getUserInstance().registerWithUserName("temp@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        val activity = Robolectric.buildActivity(ProfileTemperatureActivity::class.java).setup().get()
        assertTrue(activity.findViewById<RadioButton>(R.id.rbTemperatureCelsius).isChecked)
        activity.findViewById<RadioButton>(R.id.rbTemperatureFahrenheit).performClick()
        assertEquals(2, ThingHomeSdk.getUserInstance().user?.tempUnit)
        assertTrue(activity.isFinishing)
    }
}
