/*
 * Starts the real application past privacy consent by storing an accepted version before
 * initializeAfterPrivacyConsent. It then runs the upgrade-list route and checks that the started
 * intent targets the OTA list page and carries the route's relationId as a string extra.
 */
package com.calverex.smart.panel.newota

import android.content.Context
import android.os.Looper
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The firmware-upgrade list's route, registered at the app's start, opens the OTA list. */
@RunWith(RobolectricTestRunner::class)
class OtaModuleAppTest {

    @Test
    fun theUpgradeListRouteOpensTheOtaListOfTheHome() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit writes synchronously, so the accepted version is stored before initialization
        // reads the preferences.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()

        UrlRouter.execute(app, "thingSmart://device_upgrades_list?relationId=7")
        // The route's start may be posted to the main looper, so it is run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeviceOtaListActivity::class.java.name, intent.component?.className)
        // The query value stays the string "7" in the extra.
        assertEquals("7", intent.getStringExtra("relationId"))
    }
}
