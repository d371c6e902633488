/*
 * Robolectric tests for the home-data plugin. Each test first calls homes, which stores consent,
 * initializes the app, logs in a blank user, creates the named homes, makes the first one current
 * through the family service, and builds the page context. call must not run before homes, because
 * page is lateinit and is only set there. call sends a request through the shared manager and
 * idles the main looper, and the replies are then read by index in call order.
 */
package com.calverex.smart.plugin.tunihomedatamanager

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAssistantSwitchResponse
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarSizeResult
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDIYHomeCardParams
import com.calverex.smart.plugin.tunihomedatamanager.bean.DIYHomeCard
import com.calverex.smart.plugin.tunihomedatamanager.bean.DIYHomeCardWithStyle
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardParams
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mini app's page reads and edits the current home through the home-data plugin, and hears a home shift. */
@RunWith(RobolectricTestRunner::class)
class TUNIHomeDataManagerTest {
    /**
     * A getter, so the application is looked up each time it is used, not when the test instance
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private val manager = TUNIApiManagerV2()
    /**
     * Set only by homes; any call before homes throws UninitializedPropertyAccessException.
     */
    private lateinit var page: TUNIContext

    private fun homes(vararg names: String): List<HomeBean> {
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // Each home is read right after createHome, so its onSuccess must already have run;
        // onError is ignored, so a failure shows up as an uninitialized home here.
        val made = names.map { name ->
            lateinit var home: HomeBean
            ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { home = bean }
                override fun onError(code: String?, error: String?) {}
            })
            home
        }
        // The first named home becomes the current home, which the current-home calls below read.
        family().shiftCurrentFamily(made[0].homeId, made[0].name)
        // The page's host hands it its environment, as the mini-app context manager does.
        page = TUNIContext(app, TUNIChannelType.Native).apply {
            // An extra environment with zero size and an empty device level, plus the env id
            // "page-1", is set on the page context.
            extraEnv = object : TUNIExtraEnv() {
                override fun getContentViewWidth() = 0
                override fun getContentViewHeight() = 0
                override fun getDeviceLevel() = ""
            }.apply { envId = "page-1" }
        }
        return made
    }

    /**
     * The family service is found by its interface's class name.
     */
    private fun family(): AbsFamilyService = MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)

    private fun call(method: String, params: Any?) {
        manager.callAsync(page, "TUNIHomeDataManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPageReadsTheCurrentHomeAndMovesItToAPlaceRoundedToTwoDecimals() {
        val home = homes("Flat")[0]

        call("getCurrentHomeInfo", null)
        val info = replies.single().data as HomeInfoData
        // The user who created the home is reported as admin, and the home id comes back as text.
        assertEquals(listOf(home.homeId.toString(), "Flat", true, 0), listOf(info.homeId, info.homeName, info.admin, info.mode))

        // Coordinates are rounded to two decimals: "30.2849" becomes 30.28 and "120.155" becomes
        // 120.16, so a half rounds up.
        call("updateHomeInfoData", HomeInfoData().apply {
            homeId = home.homeId.toString(); homeName = "Attic"; latitude = "30.2849"; longitude = "120.155"; address = "Quay 1"
        })
        // A place that is no number is refused and the home stays as it is.
        call("updateHomeInfoData", HomeInfoData().apply { homeId = home.homeId.toString(); latitude = "north"; longitude = "1" })

        assertEquals(0, replies[1].errorCode)
        assertEquals("Invalid latitude or longitude format", replies[2].errorMsg)
        // Read back from the SDK's home data, so the check covers what was saved and not just what
        // was answered.
        val saved = ThingHomeSdk.getDataInstance().getHomeBean(home.homeId)
        assertEquals(listOf("Attic", 30.28, 120.16, "Quay 1"), listOf(saved.name, saved.lat, saved.lon, saved.geoName))
    }

    @Test
    fun aPageThatListensForHomeChangesHearsTheHomeItIsShiftedTo() {
        // Two homes are created; "Flat" becomes current, and the shift below moves to "Office".
        val (_, office) = homes("Flat", "Office")
        val events = ArrayList<TUNIEvent<*>>()
        // The observer is attached before onHomeChanged, so no event is missed.
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> { events += it as TUNIEvent<*> })

        call("onHomeChanged", null)
        // The shift goes through the family service, as a host would do it; the looper idle then
        // delivers the event.
        family().shiftCurrentFamily(office.homeId, office.name)
        shadowOf(Looper.getMainLooper()).idle()

        call("offHomeChanged", null)
        // single demands exactly one homeChanged event, so the shift must not be reported twice.
        val changed = events.single { it.eventName == "TUNIHomeDataManager.homeChanged" }.data as HomeInfoData
        assertEquals(listOf(office.homeId.toString(), "Office"), listOf(changed.homeId, changed.homeName))
    }

    @Test
    fun aPageAskingForTheAiAssistantHearsItIsOffAndItsBarTakesNoRoom() {
        homes("Flat")

        call("getAIAssistantSwitch", null)
        call("AIBarSize", null)

        assertEquals(false, (replies[0].data as AIAssistantSwitchResponse).open)
        val bar = replies[1].data as AIBarSizeResult
        // Both the bar's height and its opaque height are 0, so a page reserves no space for it.
        assertEquals(listOf(0, 0), listOf(bar.height, bar.opaqueHeight))
    }

    @Test
    fun aPageHearsASceneCardIsNotOnTheHomePageAndCannotAddOneTheCardCatalogueLacks() {
        val home = homes("Flat")[0]

        // The same card is checked for display and then added.
        call("didDisplayDIYHomeCard", DidDisplayDIYHomeCardParams().apply {
            gid = home.homeId; card = DIYHomeCard().apply { type = 4; contentId = "scene-1" }
        })
        call("addDIYHomeCard", AddDIYHomeCardParams().apply {
            gid = home.homeId; card = DIYHomeCardWithStyle().apply { type = 4; style = 1; contentId = "scene-1" }
        })

        assertEquals(false, (replies[0].data as DidDisplayDIYHomeCardResult).result)
        // The home card module knows no catalogue of cards to add, so no card type is found.
        assertEquals("CARD_TYPE_NOT_FOUND", replies[1].innerError?.errorCode)
    }
}
