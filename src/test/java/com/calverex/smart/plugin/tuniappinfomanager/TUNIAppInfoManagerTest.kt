/*
 * Robolectric tests that send calls to the app-info plugin through the mini-app API manager and
 * check the typed replies. setUp stores privacy consent, initializes the application and builds a
 * native-channel page context. tearDown clears the support URL and the logged-in user, which are
 * process-wide and would otherwise carry into later tests. Each call goes through the private call
 * helper, which clears the reply list, runs the main looper so posted work finishes, and requires
 * exactly one reply.
 */
package com.calverex.smart.plugin.tuniappinfomanager

import android.content.Context
import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppPrivacyPolicyInfoResponse
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigParams
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigResponse
import com.calverex.smart.plugin.tuniappinfomanager.bean.NGConfigParams
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.tuya.appsdk.sample.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mini app asks the app-info plugin, through the mini-app API channel's manager, about the app. */
@RunWith(RobolectricTestRunner::class)
class TUNIAppInfoManagerTest {
    private lateinit var app: BaseApplication
    private lateinit var page: TUNIContext
    /**
     * One manager serves every call in a test; JUnit builds a fresh test instance per test method,
     * so these fields are not shared between tests.
     */
    private val manager = TUNIApiManagerV2()
    private val replies = ArrayList<ThingPluginResult<Any>>()
    /**
     * The same callback is passed for success and failure, so refusals land in the list too and
     * are told apart by their errorCode.
     */
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @Before
    fun setUp() {
        // The cast only holds while Robolectric starts the manifest's application; a test that
        // overrides the application class with @Config would fail here.
        app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit writes synchronously, so the accepted consent is stored before the initialization
        // call on the next line runs.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        page = TUNIContext(app, TUNIChannelType.Native)
    }

    @After
    fun tearDown() {
        // Reset here because the support-URL refusal checked below depends on this value starting
        // unset.
        ThingSmartNetWork.supportUrl = null
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * The default null params suit methods such as getAppInfo that take no arguments.
     */
    private fun call(method: String, params: Any? = null): ThingPluginResult<Any> {
        replies.clear()
        manager.callAsync(page, "TUNIAppInfoManager", method, params, reply, reply)
        // Idling the main looper runs any reply the plugin posted there, so it is in the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the call answered zero times or more than once.
        return replies.single()
    }

    @Test
    fun aPageGetsTheAppsInfoAndItsPrivacyLinksOnTheSupportSite() {
        // The country code in the app info comes from the logged-in user's phone code, so "44"
        // here must come back as countryCode.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "44" })
        val info = call("getAppInfo").data as AppInfoBean
        assertEquals(app.packageName, info.appBundleId)
        assertEquals("44", info.countryCode)

        // Without a support site the links can't be made.
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, call("getAppPrivacyPolicyInfo").errorCode)
        // Set only after the refusal above, so the same page sees the plugin answer differently
        // once a support site exists.
        ThingSmartNetWork.supportUrl = "https://support.example.test"
        val policy = call("getAppPrivacyPolicyInfo").data as AppPrivacyPolicyInfoResponse
        // The version value is left open: only the prefix up to "version=" and the "&os=android"
        // ending are checked.
        val query = "?packageName=${app.packageName}&version="
        assertEquals(true, policy.privacyUrl.startsWith("https://support.example.test/apps/privacy$query"))
        assertEquals(true, policy.userAgreementUrl.startsWith("https://support.example.test/apps/service$query"))
        assertEquals(true, policy.privacyUrl.endsWith("&os=android"))
        // The children's and third-party documents are off in this app.
        assertFalse(policy.isSupportChildrenPrivacy)
        assertNull(policy.childrenPrivacyUrl)
        assertNull(policy.thirdPartyPrivacyUrl)
    }

    @Test
    fun flagQueriesAnswerTheListedFlagsDropOthersAndRefuseAnEmptyList() {
        assertEquals(TUNIPluginError.INTERNAL_ERROR.code, call("getNGConfigByKeys", NGConfigParams().apply { keys = emptyList() }).errorCode)
        val flags = call("getNGConfigByKeys", NGConfigParams().apply { keys = listOf("is_scene_support", "is_show_alexa_oem_account", "not_a_flag") }).data as ConfigResponse
        assertEquals(mapOf("is_scene_support" to true, "is_show_alexa_oem_account" to false), flags.config)
        assertEquals(TUNIPluginError.INTERNAL_ERROR.code, call("getConfigByKeys", ConfigParams().apply { keys = emptyList() }).errorCode)
    }
}
