/*
 * Runs canShowMobileBindView and logout twice in turn against a saved e-mail account, and checks
 * each answer's code, the bind flag and the account's signed-out state.
 */
package com.calverex.smart.plugin.tuniloginmanager

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniloginmanager.bean.CanShowMobileBindViewResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A mini app's page asks the login plug-in whether to offer binding a phone (an account signed in
 * by e-mail, with no phone) and signs the account out; a second sign-out finds no account.
 */
@RunWith(RobolectricTestRunner::class)
class TUNILoginManagerTest {
    @Test
    fun anEmailAccountIsOfferedAPhoneBindUntilItSignsOutAndASecondSignOutIsRefused() {
        val page = miniAppPage("mini-login")
        val users = ThingHomeSdk.getUserInstance()
        // An account with an e-mail and no phone is the case that gets the bind offer.
        users.saveUser(User().apply { username = "owner@example.com"; email = "owner@example.com" })
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()
        try {
            // All four calls answer before this block ends, since the replies are read without
            // waiting.
            manager.callAsync(page, "TUNILoginManager", "canShowMobileBindView", null, reply, reply)
            manager.callAsync(page, "TUNILoginManager", "logout", null, reply, reply)
            manager.callAsync(page, "TUNILoginManager", "canShowMobileBindView", null, reply, reply)
            manager.callAsync(page, "TUNILoginManager", "logout", null, reply, reply)
        } finally {
            users.removeUser()
        }

        // Only the second logout fails, as a network request error.
        assertEquals(listOf(0, 0, 0, TUNIPluginError.NETWORK_REQUEST_ERROR.code), replies.map { it.errorCode })
        // After sign-out the offer is withdrawn.
        assertEquals(listOf(true, false), listOf(replies[0], replies[2]).map { (it.data as CanShowMobileBindViewResult).show })
        assertFalse(users.isLogin)
        // The inner error tells why the second sign-out failed: no account is logged in.
        assertEquals("USER_NOT_LOGIN", replies[3].innerError.errorCode)
    }
}
