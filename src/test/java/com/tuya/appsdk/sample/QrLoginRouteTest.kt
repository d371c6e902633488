package com.tuya.appsdk.sample

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.startPastConsent
import com.sytanix.R
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A scanned login code (the scan page's `qrLogin?token=` link) routes `login_qrlogin`, which no
 * module answers: the app's route listener authorises the login for the signed-in user's current home.
 */
@RunWith(RobolectricTestRunner::class)
class QrLoginRouteTest {
    @After
    fun tearDown() {
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aLoginCodeIsAuthorisedForTheCurrentHomeAndBadStartsAreRefused() {
        val app = startPastConsent()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun scanned(token: String): String? {
            ShadowToast.reset()
            UrlRouter.execute(page, UrlRouter.getScheme() + "://login_qrlogin", Bundle().apply { putString("token", token) })
            ShadowLooper.idleMainLooper()
            return ShadowToast.getTextOfLatestToast()
        }
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "44" })
        assertEquals(app.getString(R.string.profile_settings_scan_invalid), scanned("  "))
        assertEquals(app.getString(R.string.profile_settings_scan_home_required), scanned("tok-1"))

        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        HomeModel.setCurrentHome(app, home.homeId)
        // The request goes out (no cloud answers it): the failure names the SDK's reason.
        assertEquals(app.getString(R.string.profile_settings_scan_login_failed, "cloud unavailable"), scanned("tok-1"))

        // An account with no phone code and no country code can't ask.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = " " })
        assertEquals(app.getString(R.string.profile_settings_scan_country_unavailable), scanned("tok-2"))
    }
}
