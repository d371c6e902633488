/*
 * Exercises MainSampleListActivity in Robolectric. It covers tab switching and back handling, home
 * loading and its failure toasts, device status readings, the home picker, device panels opened
 * from a push, and reloads on returning to the screen. The tests reach into the activity's own
 * state (requestGate, deviceStatusValues, pendingStatusRefreshIds, isLoading, reloadPending,
 * deferRefresh) and build its callback objects directly: LoadCompletionCallback,
 * HomeLoadFailedTask, MainSampleRunnable and MainSampleLayoutTask. Those members must therefore
 * stay reachable from the test. Homes are created through the home manager after loginSuccess, and
 * their device lists are set on the returned beans. Readings are awaited by polling up to 100
 * times with a 10 ms sleep and a looper idle, about one second at most.
 */
package com.tuya.appsdk.sample.main

import android.content.Intent
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.wrapper.api.ThingWrapper
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.tuya.appsdk.sample.user.info.ProfileSettingsActivity
import com.tuya.appsdk.sample.user.info.UserInfoActivity
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainSampleListActivityTest {
    @Test
    fun opensOnHomeTabAndReportsHomesItCannotLoad() {
        // Built with no signed-in user, so the home load fails during setup: the button reads No
        // home and the failure toast is already shown.
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        assertEquals("No home", activity.findViewById<MaterialButton>(R.id.currentHomeButton).text.toString())
        assertEquals(
            "Could not load your homes. Pull down to try again.",
            ShadowToast.getTextOfLatestToast(),
        )
        // Both the loading flag and the swipe spinner must be off after the failure; the same
        // check follows the manual retry.
        assertFalse(activity.isLoading || activity.homeSwipeRefresh.isRefreshing)
        // A pull to refresh fails again and says so; the failure of the earlier load, late, is dropped.
        val earlier = activity.requestGate.pendingRequest!!
        activity.loadHomeList(userInitiated = true, forceDeviceRefresh = true)
        // Two toasts in total, the setup failure and the retry's, so the retry failed before
        // loadHomeList returned.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isLoading || activity.homeSwipeRefresh.isRefreshing)
        // Replays the first load's failure with its old request while the gate holds the retry's,
        // and passes the current deviceRefreshRequestId and an IntRef left at 0; the count staying
        // at 2 shows the task checked the request and showed nothing.
        HomeLoadFailedTask(activity, earlier, LoadCompletionCallback(activity.deviceRefreshRequestId, activity, Ref.IntRef())).run()
        assertEquals(2, ShadowToast.shownToastCount())
        activity.selectTab(MainSampleListActivity.MainTab.STORE)
        // The store tab hides homeContent with GONE, so the home views take no space while the
        // store shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.homeContent).visibility)
        // The store tab shows the shop's page, made on the first visit.
        assertEquals(JdStoreLink.storeUri.toString(), shadowOf(activity.storeWebView).lastLoadedUrl)
        // Back from the store tab (no page history) returns to the home tab; from home the task goes to the background.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.homeContent).visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        // isFinishing staying false is how the test tells a move to the background apart from
        // finish().
        assertFalse(activity.isFinishing)
    }

    @Test
    fun profileTabOpensTheAccountAndSettingsScreens() {
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // selectMainTab is the entry used here, where the first test used selectTab; both take a
        // MainTab.
        activity.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.profileContent).visibility)
        activity.findViewById<View>(R.id.rowProfileAccount).performClick()
        // Each nextStartedActivity call removes one intent, so the next check sees only the
        // settings screen's intent.
        assertEquals(UserInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The settings action is fired through the toolbar's menu by item id, with flags 0.
        activity.findViewById<MaterialToolbar>(R.id.profileToolbar).menu.performIdentifierAction(R.id.actionProfileSettings, 0)
        assertEquals(ProfileSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun readsDataPointValuesLeniently() {
        // Fractions are dropped, not rounded: 3.7 gives 3.
        assertEquals(3, MainSampleListActivity.intValueOf(3.7))
        // Strings are trimmed before parsing, so " 12 " gives 12.
        assertEquals(12, MainSampleListActivity.intValueOf(" 12 "))
        // A Boolean true gives 1, and a string that is not a number gives null instead of
        // throwing.
        assertEquals(1, MainSampleListActivity.intValueOf(true))
        assertNull(MainSampleListActivity.intValueOf("twelve"))
        assertEquals("A1", MainSampleListActivity.stringValueOf("A1"))
        // JSONObject.NULL and a blank string both give null, so neither the text null nor
        // whitespace comes back as a value.
        assertNull(MainSampleListActivity.stringValueOf(JSONObject.NULL))
        assertNull(MainSampleListActivity.stringValueOf("  "))
        // matches needs the whole string to fit, so uppercase hex such as 0A1F passes; the
        // rejected "0a 1" holds both a lowercase letter and a space, so this shows only that at
        // least one of them is refused.
        assertTrue(MainSampleListActivity.DP_VALUE_REGEX.matches("0A1F"))
        assertFalse(MainSampleListActivity.DP_VALUE_REGEX.matches("0a 1"))
    }

    @Test
    fun showsDeviceMenuWithReportedValuesAndSearchesEveryHomeForAPushedDevice() {
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        val lamp = DeviceBean().apply { devId = "d1"; name = "Lamp"; dps = mutableMapOf("1" to false) }
        // ownedDevices is set directly, so showDeviceMenu finds the lamp without any home load.
        activity.ownedDevices = listOf(lamp)
        // Reported values are merged into the bean's dps: key 1 turns from false to true, and key
        // 2, reported as null, is not added, leaving exactly {1=true}.
        activity.showDeviceMenu("d1", mapOf("1" to true, "2" to null))
        assertEquals(mapOf<String, Any>("1" to true), lamp.dps)
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Lamp", sheet.findViewById<TextView>(R.id.sheetTitle).text.toString())
        // Neither home is known to the SDK: each lookup fails and the search ends with the toast.
        val homes = listOf(HomeBean().apply { homeId = 91L }, HomeBean().apply { homeId = 92L })
        // The last argument is the index to start from; with 0, homes 91 and 92 are both tried
        // before the toast, which appears only after the looper idles.
        activity.openDeviceList("d1", homes, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("The device was not found in your homes", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Only the user is removed; homes a test created stay in the SDK, which is why later tests
     * pick their own home by id.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun showsEachDevicesPowerStateAndDropsReadingsOfAReplacedList() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        // home is read right after this call, so createHome's onSuccess must run before it
        // returns.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "list-lamp"; name = "Lamp"; isOnline = true; dps = mutableMapOf("switch" to true) },
            DeviceBean().apply { devId = "list-fan"; name = "Fan"; isOnline = true; dps = mutableMapOf("switch" to false) },
        )
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Homes other tests left in the SDK may come first in the list; this one is opened.
        activity.loadDevices(home.homeId, false)
        // Waits at most about one second (100 rounds of a 10 ms sleep and a looper idle) for both
        // readings before the check below fails.
        repeat(100) { if (activity.deviceStatusValues.size < 2) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        // Each device's boolean switch is stored as a number: the lamp's true gives 1 and the
        // fan's false gives 0.
        assertEquals(mapOf("list-lamp" to 1, "list-fan" to 0), activity.deviceStatusValues)
        // Measures and lays the list out by hand so its rows are bound before one row's status
        // text is read.
        activity.deviceList.measure(0, 0); activity.deviceList.layout(0, 0, 1000, 2000)
        assertEquals("On", activity.deviceList.getChildAt(1).findViewById<TextView>(R.id.deviceStatus).text.toString())

        // A refresh asked for while a read is in flight runs again, forced, once it lands.
        val fan = activity.currentDevices().last()
        activity.refreshDeviceStatus(fan, true)
        // The second call finds the first read still open, so it only records the fan's id as
        // pending.
        activity.refreshDeviceStatus(fan, true)
        assertTrue("list-fan" in activity.pendingStatusRefreshIds)
        // Delivers a reading by hand with the current generation and value 1: the fan's value
        // becomes 1, and because a refresh was pending a new read starts at once, so the id is
        // loading again while the pending set empties.
        MainSampleRunnable(activity.deviceStatusGeneration, activity, "list-fan", 1).run()
        assertEquals(1, activity.deviceStatusValues["list-fan"])
        assertTrue("list-fan" in activity.loadingStatusDeviceIds && activity.pendingStatusRefreshIds.isEmpty())
        // A reading for an older list changes nothing.
        MainSampleRunnable(activity.deviceStatusGeneration - 1, activity, "list-lamp", 0).run()
        assertEquals(1, activity.deviceStatusValues["list-lamp"])
    }
    @Test
    fun homePickerOpensExpandedAndSwitchesTheCurrentHome() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val created = mutableListOf<HomeBean>()
        // Both callbacks run before createHome returns, so created holds the two beans in order
        // and created.last() is Picker loft.
        listOf("Picker cabin", "Picker loft").forEach { name ->
            ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) { created += bean!! }
                override fun onError(errorCode: String?, errorMsg: String?) = Unit
            })
        }
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.currentHomeButton.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = ShadowDialog.getLatestDialog() as com.google.android.material.bottomsheet.BottomSheetDialog
        // Once the looper has idled, the picker's bottom sheet behavior must already be in
        // STATE_EXPANDED.
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, sheet.behavior.state)
        val rows = sheet.findViewById<android.view.ViewGroup>(R.id.sheetActions)!!
        // single fails the test unless exactly one row reads Picker loft; homes left by other
        // tests add rows, but no shown test makes another with that name.
        val loft = (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "Picker loft" }
        loft.performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the row makes the loft the current home and dismisses the sheet.
        assertEquals(created.last().homeId, activity.currentHomeId)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aTappedDevicePushOpensTheDevicesPanelFromTheHomeScreen() {
        // Initializes the wrapper with listeners that ignore route and service failures, then
        // registers a PanelCallerServiceImpl under the panel caller service's name so the
        // activity's panel request has a service to reach.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val caller = PanelCallerServiceImpl()
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
        // The push intent carries only the device id extra, which the activity reads during setup.
        val push = Intent(RuntimeEnvironment.getApplication(), MainSampleListActivity::class.java)
            .putExtra("sytanix.push.DEVICE_ID", "push-lamp")
        // Signed out, the homes can't load and the device cache doesn't hold it: the not-found toast.
        Robolectric.buildActivity(MainSampleListActivity::class.java, push).setup()
        ShadowLooper.idleMainLooper()
        assertEquals("The device was not found in your homes", ShadowToast.getTextOfLatestToast())

        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Attic", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // The device carries a UI info of type RN with rnFind set; with it, the test expects
        // ThingRCTSmartPanelActivity to open.
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "push-lamp"; name = "Attic lamp"; isOnline = true
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
        // A second activity is built from the same push intent, now signed in: it must find the
        // device in Attic, make that home current and start the panel.
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java, push).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(home.homeId, activity.currentHomeId)
        caller.onDestroy()
    }

    @Test
    fun aHomeThatLoadsAfterTheScreenClosedIsDroppedQuietly() {
        val controller = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val activity = controller.get()
        // The activity is destroyed first; then a home with one device is passed to
        // showHomeDevices as a load that finished late.
        controller.destroy()
        activity.showHomeDevices(HomeBean().apply { deviceList = mutableListOf(DeviceBean().apply { devId = "late-lamp" }) })
        // No status read may start for late-lamp after destroy, so the loading set stays empty.
        assertTrue(activity.loadingStatusDeviceIds.isEmpty())
    }

    @Test
    fun returningToTheHomeScreenReadsTheHomesAgain() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val controller = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Porch", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // The home was created after the first load, so the activity's list does not hold it yet.
        assertFalse(activity.homes.any { it.homeId == home.homeId })
        // Runs the full return cycle; resuming must reload the homes, and the idle lets that load
        // finish.
        controller.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.homes.any { it.homeId == home.homeId })
    }

    @Test
    fun aStateChangedElsewhereShowsOnReturningToTheHomeScreen() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Hall", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        home.deviceList = mutableListOf(DeviceBean().apply { devId = "hall-plug"; name = "Plug"; isOnline = true; dps = mutableMapOf("switch" to true) })
        val controller = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val activity = controller.get()
        // Opens the Hall home and waits, within the same one-second budget, for the plug's reading
        // to reach 1.
        activity.loadDevices(home.homeId, false)
        repeat(100) { if (activity.deviceStatusValues["hall-plug"] != 1) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        assertEquals(1, activity.deviceStatusValues["hall-plug"])

        // Switched off while another screen is in front (a scene's run does it so).
        controller.pause().stop()
        // publishDps turns the switch off through the SDK while the activity is stopped, so the
        // activity still holds the reading 1 until it resumes.
        ThingHomeSdk.newDeviceInstance("hall-plug").publishDps("""{"switch":false}""", object : com.calverex.smart.sdk.api.IResultCallback {
            override fun onError(code: String?, error: String?) = Unit
            override fun onSuccess() = Unit
        })
        controller.restart().start().resume()
        // After resume the reading must turn to 0 within the same one-second budget.
        repeat(100) { if (activity.deviceStatusValues["hall-plug"] != 0) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        assertEquals(0, activity.deviceStatusValues["hall-plug"])
    }

    @Test
    fun aReturnWhileALoadRunsReloadsOnceThatLoadEndsAndAPullsSpinnerStaysUntilTheListIsLaidOut() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val controller = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // The SDK stand-in answers at once: a load still running is one whose end has not come.
        activity.isLoading = true
        // With isLoading set, the return cycle must not start a second load; it only marks a
        // reload as pending, so the new home stays missing.
        controller.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.homes.any { it.homeId == home.homeId })
        activity.isLoading = false
        // Ends the load by hand: isLoading is cleared, then the completion callback is invoked
        // with the current deviceRefreshRequestId and an IntRef holding 1. It must run the pending
        // reload, which picks up the Loft home and clears reloadPending.
        LoadCompletionCallback(activity.deviceRefreshRequestId, activity, Ref.IntRef().apply { element = 1 }).invoke()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.homes.any { it.homeId == home.homeId })
        assertFalse(activity.reloadPending)

        activity.homeSwipeRefresh.isRefreshing = true
        // With the spinner turned on by hand, running the layout task with 4 must leave it
        // spinning when run returns.
        MainSampleLayoutTask(4, activity).run()
        assertTrue(activity.homeSwipeRefresh.isRefreshing)
        ShadowLooper.idleMainLooper()
        // Only after the looper idles and the posted work has run must both the spinner and
        // deferRefresh be off.
        assertFalse(activity.homeSwipeRefresh.isRefreshing || activity.deferRefresh)
    }

    @Test
    fun aPushTappedWhileTheHomeScreenShowsLooksInTheCurrentHomeThenInTheOthers() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val caller = PanelCallerServiceImpl()
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val homes = listOf("Hall", "Barn").map { name ->
            lateinit var home: HomeBean
            ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) { home = bean!! }
                override fun onError(errorCode: String?, errorMsg: String?) = Unit
            })
            home.deviceList = mutableListOf(DeviceBean().apply {
                devId = "$name-lamp"; this.name = "$name lamp"; isOnline = true
                productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
            })
            home
        }
        val controller = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        // Makes Hall, the first home, current before any push arrives.
        activity.loadDevices(homes[0].homeId, false)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.hasHomes)
        // Each push reaches the running activity through controller.newIntent, which calls
        // onNewIntent, instead of building a new activity.
        fun push(devId: String) = controller.newIntent(Intent().putExtra("sytanix.push.DEVICE_ID", devId))
        // The current home holds the device: its panel opens.
        push("Hall-lamp")
        ShadowLooper.idleMainLooper()
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The current home doesn't: after its reads, the homes are searched and the one that holds it becomes current.
        push("Barn-lamp")
        ShadowLooper.idleMainLooper()
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Barn's device is found only once the search reaches Barn, so homes[1] becomes the
        // current home.
        assertEquals(homes[1].homeId, activity.currentHomeId)
        caller.onDestroy()
    }
}
