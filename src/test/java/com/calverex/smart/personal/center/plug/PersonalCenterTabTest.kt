/*
 * Opens the main screen on its profile tab under Robolectric and checks what the personal centre
 * shows, and where its rows lead, for a signed-in user and for a tourist. It also covers pack
 * config, stored flags and registered services. Each test first calls start, which initialises
 * ThingWrapper with a route listener and starts Fresco. The test then signs in and calls
 * profileTab, which waits for the centre's list to hold enough rows, lays it out and indexes the
 * bound rows by the texts they show. Clicks are judged by the next activity the main screen
 * started or by the route targets the router reports as failed.
 */
package com.calverex.smart.personal.center.plug

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.data.AIBarSupportSource
import com.calverex.smart.ai.assistant.view.AIBarView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.personal.PersonalCellsMerger
import com.calverex.smart.personal.customer.service.CustomerServiceActivity
import com.calverex.smart.personal.account.info.plug.activity.PersonalInfoActivity
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// A sandbox of its own: the account signed in here stays in the user stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.personal.center.plug"])
class PersonalCenterTabTest {

    @After
    fun dropTheCustomerServiceConfig() {
        // The safe calls do nothing when there is no pack config service or path.
        PackConfig.getService()?.path("oem:config")?.put("aihelp_config", "")
    }

    /**
     * Starts the wrapper with a listener that adds each failed route target to the returned list,
     * which keeps growing as the test clicks.
     */
    private fun failedRoutes(): ArrayList<String> {
        val failed = ArrayList<String>()
        start(object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
                failed.add(urlBuilder.target)
            }
        })
        return failed
    }

    /**
     * By default route failures are ignored.
     */
    private fun start(routes: RouteEventListener = object : RouteEventListener {
        override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
    }) {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), routes, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Runs up to one second of main-looper work queued by init before the SDK or Fresco are
        // used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The app's start pipeline starts Fresco after consent; this test opens the main screen directly.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    /** The main screen's profile tab and the texts of its personal centre cells, once shown. */
    private fun profileTab(count: Int, head: String = "-"): Pair<MainSampleListActivity, Map<String, View>> {
        // count is the least number of list items to wait for, since tests expect different rows.
        // head is one more text to index, such as a nickname; its default dash matches a row only
        // if some row shows a dash.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        val list = main.findViewById<View>(R.id.profileCenterContainer)
            .findViewById<RecyclerView>(R.id.recycler_view)
        // Polls up to 100 times, 20 ms apart, about two seconds, until the adapter holds count
        // items; running out does not fail here, the missing row lookups do.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= count) break
            Thread.sleep(20)
        }
        // Measuring and laying out in a 1080 by 1920 frame binds the rows that fit; rows below it
        // are not children and stay out of the map.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = HashMap<String, View>()
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val texts = ArrayList<View>()
            for (text in listOf("Home management", "Device list", "Customer service", "More services", "Exit experience", head)) {
                // findViewsWithText matches text that contains the search string, ignoring case,
                // so a row showing a longer title such as Customer service hotline would also be
                // indexed under Customer service.
                row.findViewsWithText(texts, text, View.FIND_VIEWS_WITH_TEXT)
                if (texts.isNotEmpty()) rows[text] = row
                // Clearing after each text keeps one text's hit from counting for the next.
                texts.clear()
            }
        }
        return main to rows
    }

    @Test
    fun aSignedInUsersProfileTabShowsHomeManagementWhichOpensTheHomeList() {
        start()
        // A plain User is a real account, so the tourist's exit row must not show.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val (main, rows) = profileTab(2)

        assertFalse(rows.containsKey("Exit experience"))
        rows.getValue("Home management").performClick()
        assertEquals(FamilyManageActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theHeadShowsTheUsersNicknameAndOpensThePersonalInfoPage() {
        start()
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { nickName = "Ada"; email = "ada@example.com" })
        // Passing the nickname as head indexes the head row by the name it shows.
        val (main, rows) = profileTab(2, "Ada")

        rows.getValue("Ada").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PersonalInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theToolbarsScanAndSettingCellsOpenTheScanPageAndTheSettings() {
        start()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val (main, _) = profileTab(2)
        // The toolbar has its own list, rv_menu, which needs its own wait and layout; AT_MOST lets
        // it take only the space its cells need.
        val menu = main.findViewById<View>(R.id.profileCenterContainer).findViewById<RecyclerView>(R.id.rv_menu)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((menu.adapter?.itemCount ?: 0) >= 2) break
            Thread.sleep(20)
        }
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        menu.layout(0, 0, menu.measuredWidth, menu.measuredHeight)

        menu.findViewById<View>(R.id.tv_menu_scan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The scan page is compared by class name given as a string.
        assertEquals("com.calverex.smart.mlkit.qrcode.activity.CaptureActivity",
            shadowOf(main).nextStartedActivity.component?.className)
        menu.findViewById<View>(R.id.tv_menu_setting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theDeviceListRowRoutesToTheSubDeviceList() {
        val failed = ArrayList<String>()
        start(object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
                failed.add(urlBuilder.target)
            }
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val (main, rows) = profileTab(3)

        rows.getValue("Device list").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No module of this build opens the sub-device list: the router reports the route it was asked for.
        assertEquals(listOf("sub_device_list"), failed)
        // Null shows the click started no activity and only asked the router.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aTouristsProfileTabOffersToExitTheExperienceWhichSignsOutToTheStart() {
        start()
        // Registers an anonymous account for code 1 in region US; a failure throws from the
        // callback, and success leaves the tourist signed in for the tab.
        ThingLoginCore.newAnonymousInstance().registerAnonymous(
            AnonymousRegisterRequestEntity("1", "US"), object : ILoginSdkCallback<User> {
                override fun onSuccess(responseValue: User) {}
                override fun onFailure(exception: ThingLoginSdkException) = throw AssertionError(exception.errorMsg)
            })
        val (main, rows) = profileTab(4)

        // The row is filled with the card colour its feature names (@Color(B6)).
        val fill = (rows.getValue("Exit experience").background as GradientDrawable).colors!![0]
        assertEquals(main.getColor(R.color.thing_theme_color_b6), fill)
        rows.getValue("Exit experience").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UserFuncActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Exit signs the tourist out, so after the click no anonymous login remains.
        assertFalse(ThingLoginCore.newAnonymousInstance().isAnonymousLogin())
    }

    @Test
    fun withoutAConfiguredMenuGroupTheMenuServicesFirstGroupGoesBeforeTheExitGroup() {
        start()
        // The cell config holds only the exit group.
        val json = """[{"name": "personal_center_temporary_exit_group", "items": [{"cellType": "personal_center_temporary_exit"}]}]"""
        // The menu config has two groups; only the first, host_menu, is merged, and it is placed
        // before the exit group.
        val menu = """[{"name": "host_menu", "items": [{"cellType": "personal_center_family"}]}, {"name": "ignored", "items": []}]"""
        MicroServiceManager.getInstance().registerService(
            com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService::class.java.name,
            object : com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService() {
                override fun replaceConfigFile(): String = json
                override fun replaceCells(): List<CustomCell> = emptyList()
                override fun replaceShows(): List<ICellShow> = emptyList()
            })
        MicroServiceManager.getInstance().registerService(
            IPlugPersonalCenterMenuCellConfigService::class.java.name,
            object : IPlugPersonalCenterMenuCellConfigService() {
                override fun replaceConfigFile(): String = menu
                override fun replaceCells(): List<CustomCell> = emptyList()
                override fun replaceShows(): List<ICellShow> = emptyList()
            })

        // merge reads both registered services, so it must run after they are registered.
        val groups = PersonalCellsMerger().merge(RuntimeEnvironment.getApplication()).cellConfigList

        assertEquals(listOf("host_menu", "personal_center_temporary_exit_group"), groups.map { it.name })
        assertTrue(groups[0].items.single().cellType == "personal_center_family")
    }

    @Test
    fun withAnAiHelpConfigTheCustomerServiceRowShowsItsStoredRedDotAndOpensTheConfigsHelpPage() {
        start()
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { nickName = "Ada" })
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, TangramApiService())
        // The app key and web domain here are what the help page's URL is built from; the @After
        // hook empties this config again.
        PackConfig.getService().path("oem:config").put("aihelp_config",
            """{"appKey": "k", "webDomain": {"default": "web.example.com"}, "apiDomain": {}}""")
        // A stored true for this key is what makes the row show its red dot.
        ThingSecurityPreferenceGlobalUtil.set("customer_service_new", true)
        val (main, rows) = profileTab(4)

        val row = rows.getValue("Customer service")
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.badge).visibility)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CustomerServiceActivity::class.java.name, opened.component?.className)
        // The page the row opens loads the help page of the config's web domain for the user.
        val page = Robolectric.buildActivity(CustomerServiceActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = page.findViewById<FrameLayout>(R.id.thing_browser).getChildAt(0) as ThingWebview
        // The last loaded URL is parsed so its host and query can be checked: the host comes from
        // the default web domain, appKey from the config and userName from the nickname.
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("web.example.com", url.authority)
        assertEquals("k", url.getQueryParameter("appKey"))
        assertEquals("Ada", url.getQueryParameter("userName"))
    }

    @Test
    fun withoutAHomeTheStoredMoreServicesFlagShowsTheRowWhichRoutesToSettingMoreService() {
        val failed = failedRoutes()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // With no current home, the stored visibility flag alone makes the row show.
        PreferencesUtil.set("common_personal_more_service_is_visiable", true)
        val (_, rows) = profileTab(4)

        rows.getValue("More services").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the row's route is reported, since no other route failed during the test.
        assertEquals(listOf("settingMoreService"), failed)
    }

    @Test
    fun inAHomeTheFailedMoreServicesRequestClearsTheFlagsSoTheNextProfileTabHasNoRow() {
        start()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // createHome's callback sets home; lateinit makes the next line throw if onSuccess had not
        // run by then.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Shifting to the new home puts the user in a home, the case in which the tab requests the
        // more services list.
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(home.homeId, home.name)
        PreferencesUtil.set("common_personal_more_service_is_open", true)
        PreferencesUtil.set("common_personal_more_service_is_visiable", true)
        // This first tab sends the request, and its failure clears both flags; the second tab
        // below then reads them as false.
        profileTab(4)

        // No cloud answers the curated services request: both flags go off.
        assertFalse(PreferencesUtil.getBoolean("common_personal_more_service_is_open"))
        assertFalse(PreferencesUtil.getBoolean("common_personal_more_service_is_visiable"))
        assertFalse(profileTab(4).second.containsKey("More services"))
    }

    /** An assistant that is switched on and keeps the pages it was asked to open. */
    private class Assistant : AIAssistantEnableService() {
        /**
         * Source of each goToAIAssistantPage call, in call order.
         */
        val pages = ArrayList<Int>()
        /**
         * Both enable checks return true so the profile treats the assistant as on; the other
         * overrides do nothing or report no bar.
         */
        override fun enableAssistant() = true
        override fun enableNGAssistant() = true
        override fun goToAIAssistantPage(source: Int) { pages.add(source) }
        override fun statEvent(eventId: String, businessEventType: String, params: Map<String, Any>) {}
        @Deprecated("") override fun notifyRefreshAction(guideType: String?) {}
        override fun notifyRefreshAction(guideType: String?, bizSource: Int?) {}
        @Deprecated("") override fun injectLocalAiAssistant(list: ArrayList<HomeCardData>) {}
        override fun getAIBarViewHeight(context: Context) = 0
        override fun getAIBarView(context: Context): AIBarView? = null
        @Deprecated("") override fun isSupportAIBarView(miniAppId: String) = false
        override fun isSupportAIBarView(source: AIBarSupportSource) = false
        override fun goToAIAssistantPageWithContext(source: Int, context: Context?) {}
        override fun goToAIExperiencePage(context: Context) {}
        override fun injectEditModeObserver(lifecycleOwner: LifecycleOwner) {}
    }

    @Test
    fun withTheAssistantOnTheToolbarsAiCellOpensTheAssistantPageFromTheProfile() {
        start()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val assistant = Assistant()
        MicroServiceManager.getInstance().registerService(AIAssistantEnableService::class.java.name, assistant)
        val (main, _) = profileTab(2)
        val menu = main.findViewById<View>(R.id.profileCenterContainer).findViewById<RecyclerView>(R.id.rv_menu)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Waits for three toolbar cells, one more than the toolbar test above waits for.
            if ((menu.adapter?.itemCount ?: 0) >= 3) break
            Thread.sleep(20)
        }
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        menu.layout(0, 0, menu.measuredWidth, menu.measuredHeight)

        menu.findViewById<View>(R.id.iv_menu_ai).performClick()
        // The click calls the service at once, so no looper idle comes first; exactly one call,
        // with source 5, was made.
        assertEquals(listOf(5), assistant.pages)
    }
}
