/*
 * Checks the profile's device-upgrade dot and row against firmware lists put into the in-memory
 * OTA use case. The test signs in and creates a home holding one device, gives that device an
 * upgrade list, then builds the main activity, whose badge coordinator reads the list for the
 * current home. The dot's visibility is read through reflection on the coordinator's private
 * deviceUpgradeBadge field. After that the test changes the list, forces a refresh, and finally
 * taps the row to check the firmware list screen and its relationId extra.
 */
package com.tuya.appsdk.sample.main

import android.view.View
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
import com.calverex.smart.panel.ota.MemoryOtaUseCase
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile's device-update dot, from the OTA service the framework registers; its own sandbox keeps the OTA memory apart. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.panel.ota"])
class ProfileBadgeTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    private fun deviceUpgradeDotShown(activity: MainSampleListActivity): Boolean {
        // The field is looked up by name, so renaming deviceUpgradeBadge makes this throw
        // NoSuchFieldException, and the cast fails if its type is no longer RowBadge.
        val field = ProfileBadgeCoordinator::class.java.getDeclaredField("deviceUpgradeBadge").apply { isAccessible = true }
        return (field.get(activity.badgeCoordinator) as ProfileBadgeCoordinator.RowBadge).drawable.isVisible
    }

    @Test
    fun deviceUpgradeRowShowsItsDotWhileAFirmwareUpgradeRunsAndOpensTheFirmwareList() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        home.deviceList = mutableListOf(DeviceBean().apply { devId = "ota-lamp" })
        // The cast throws ClassCastException unless the registered OTA use case is a
        // MemoryOtaUseCase.
        val ota = OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase
        // ota-lamp gets one entry with upgradeStatus 2 and version 2.0; with it, the first check
        // must show the dot.
        ota.putFirmwareList("ota-lamp", listOf(UpgradeInfoBean().apply { upgradeStatus = 2; version = "2.0" }))

        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // The new home must be current right after setup, so the first badge check ran against it.
        assertEquals(home.homeId, activity.currentHomeId)
        assertTrue(deviceUpgradeDotShown(activity))
        // Nothing new in the message centre: its row dot and the profile tab's stay hidden.
        assertFalse(activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomNav)
            .getBadge(R.id.tabProfile)!!.isVisible)

        // Once the upgrade is done, a check of the same home within 10 s is skipped; a forced one clears the dot.
        ota.putFirmwareList("ota-lamp", listOf(UpgradeInfoBean().apply { upgradeStatus = 0; version = "2.0" }))
        // Opening the profile tab checks again, but inside the skip window the dot keeps its
        // earlier state even though the list now holds status 0.
        activity.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        assertTrue(deviceUpgradeDotShown(activity))
        // force = true bypasses the skip, so the status 0 list is read and the dot hides.
        activity.badgeCoordinator.refreshBadges(home.homeId, force = true)
        assertFalse(deviceUpgradeDotShown(activity))

        activity.findViewById<View>(R.id.rowProfileDeviceUpgrades).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceOtaListActivity::class.java.name, started.component?.className)
        // The firmware list screen receives the home id as a string extra named relationId, not as
        // a long.
        assertEquals(home.homeId.toString(), started.extras?.getString("relationId"))
    }
}
