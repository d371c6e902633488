/*
 * Checks where the home screen's add-device button leads: with no current home it starts
 * NewHomeActivity, and once signed in with a created home it starts ActivatorHomeActivity and
 * nothing else. A fresh MainSampleListActivity is built for each state so it loads homes as the
 * test set them up. The main looper is idled after setup and after the tap so posted work has run
 * before the checks.
 */
package com.tuya.appsdk.sample.main

import android.view.View
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.startPastConsent
import com.sytanix.R
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AddDeviceEntryTest {

    /**
     * Signs out and sets the relation service's current relation to 0, so the next test starts
     * with no user and no current home.
     */
    @After
    fun logout() {
        ThingHomeSdk.getUserInstance().removeUser()
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
    }

    @Test
    fun theHomeScreensAddButtonOpensHomeCreationWithoutAHomeAndTheAddDeviceEntranceInTheCurrentHome() {
        startPastConsent()
        // Signed out, the homes don't load and no home is current: the tap asks for a home first.
        val homeless = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        homeless.findViewById<View>(R.id.addDeviceButton).performClick()
        assertEquals(NewHomeActivity::class.java.name, shadowOf(homeless).nextStartedActivity.component?.className)

        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The callbacks ignore the result, because only the home's existence matters to the screen
        // built next.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) = Unit
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        val home = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Without Bluetooth permissions no scan runs first: the tap pairs into the current home.
        home.findViewById<View>(R.id.addDeviceButton).performClick()
        ShadowLooper.idleMainLooper()
        // Drains every started intent, so the single-item check also proves that no other screen,
        // such as a scan, opened before the pairing entrance.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertEquals(listOf(ActivatorHomeActivity::class.java.name), started.map { it.component?.className })
    }
}
