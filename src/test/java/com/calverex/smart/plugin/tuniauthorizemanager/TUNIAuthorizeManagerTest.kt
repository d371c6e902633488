package com.calverex.smart.plugin.tuniauthorizemanager

import android.Manifest
import android.app.Activity
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page asks the authorize plug-in for its scopes, each answered from the phone's permissions. */
@RunWith(RobolectricTestRunner::class)
class TUNIAuthorizeManagerTest {
    @Test
    fun aPageLearnsWhichScopesItHoldsAndAnUnknownScopeIsRefused() {
        val app = startPastConsent()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The page's host gives it its mini app's id and makes its activity the origin.
        val page = miniAppPage("mini-auth", activity).apply { appId = "mini-auth"; setOrigin(activity) }
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()
        fun scope(s: String) = AuthorizeBean().apply { scope = s }

        manager.callAsync(page, "TUNIAuthorizeManager", "authorizeStatus", scope("scope.camera"), reply, reply)
        manager.callAsync(page, "TUNIAuthorizeManager", "authorizeStatus", scope("scope.record"), reply, reply)
        manager.callAsync(page, "TUNIAuthorizeManager", "authorize", scope("scope.camera"), reply, reply)
        manager.callAsync(page, "TUNIAuthorizeManager", "authorize", scope("scope.contacts"), reply, reply)
        manager.callAsync(page, "TUNIAuthorizeManager", "getSetting", null, reply, reply)

        assertEquals(listOf(0, 9004, 0, 74, 0), replies.map { it.errorCode })
        // The mini-app permission service holds user info for a mini app that isn't loading for the first time.
        assertEquals(mapOf("scope.userInfo" to true, "scope.userLocation" to false, "scope.writePhotosAlbum" to true),
            (replies[4].data as SettingBean).authSetting)
    }
}
