/*
 * Checks profile tab rows that pack flags switch on, and that a cell stops following home shifts
 * once destroyed. profileRows starts ThingWrapper with a listener that records each failed route
 * target in routed and starts Fresco if needed. It then signs in a plain user, opens the main
 * screen on its profile tab and indexes the bound rows by the titles asked for. packFlags sets
 * both flags before a test, and the @After hook turns them off for later tests. recordMiniApps
 * fills miniApps, so a click that opens a mini app is seen there rather than as a route.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyServiceImpl
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.personal.setting.plug.cell.packFlags
import com.calverex.smart.personal.setting.plug.cell.recordMiniApps
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The profile tab's rows that the pack config turns on; a sandbox of its own keeps
 * the signed-in account apart. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.personal.center.plug.cell"])
class PersonalCenterPackCellsTest {
    /**
     * Receives each mini app a click asks to open, once the list is handed to recordMiniApps.
     */
    private val miniApps = mutableListOf<String?>()

    @After
    fun dropTheFlags() = packFlags(false, "is_protect_support", "phone_customer_service")

    /**
     * Targets of routes the router reported as failed while this test ran.
     */
    private val routed = mutableListOf<String>()

    private fun profileRows(vararg titles: String): Pair<MainSampleListActivity, Map<String, View>> {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { routed += urlBuilder.target }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        val list = main.findViewById<View>(R.id.profileCenterContainer).findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Waits up to about two seconds for at least three list items.
            if ((list.adapter?.itemCount ?: 0) >= 3) break
            Thread.sleep(20)
        }
        // Ten more idles, 20 ms apart, give rows that arrive after the count is reached time to
        // bind.
        for (i in 0 until 10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // A 4000 px tall frame binds rows further down than a 1920 px screen would, so rows low in
        // the list are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = HashMap<String, View>()
        val found = ArrayList<View>()
        for (i in 0 until list.childCount) {
            for (title in titles) {
                list.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
                // findViewsWithText matches contained text ignoring case, so a longer title
                // containing one asked for is indexed under it too.
                if (found.isNotEmpty()) rows[title] = list.getChildAt(i)
                found.clear()
            }
        }
        return main to rows
    }

    @Test
    fun withTheProtectFlagTheSecurityModesRowOpensTheSecurityModesMiniApp() {
        packFlags(true, "is_protect_support", "phone_customer_service")
        val (_, rows) = profileRows("Security modes")
        // Recording starts after the rows are built, so only what the click opens is captured.
        recordMiniApps(miniApps)

        rows.getValue("Security modes").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // No route failed: the row opened a mini app instead, the single URI in miniApps.
        assertEquals(emptyList<String>(), routed)
        assertEquals(listOf("godzilla://ty11wbxma5cphrpstq"), miniApps)
    }

    @Test
    fun withoutTheFlagsNeitherTheSecurityModesNorTheHotlineRowShows() {
        val (_, rows) = profileRows("Security modes", "Customer service hotline")

        assertFalse(rows.containsKey("Security modes"))
        assertFalse(rows.containsKey("Customer service hotline"))
    }

    @Test
    fun theHotlineRowAsksTheCloudForItsNumbersAndWithNoAnswerOffersNone() {
        packFlags(true, "is_protect_support", "phone_customer_service")
        val (_, rows) = profileRows("Customer service hotline")

        rows.getValue("Customer service hotline").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // With no numbers from the cloud, no dialog is shown.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theLightingRowNoLongerFollowsHomeShiftsOnceItIsDestroyed() {
        val services = MicroServiceManager.getInstance()
        val name = AbsFamilyService::class.java.name
        // Keeps the registered family service so the finally block can put it back for later
        // tests.
        val before = services.findServiceByInterface<AbsFamilyService>(name)
        val family = object : FamilyServiceImpl() {
            // Calls every registered shift observer with home 2 named Office, as a real home shift
            // would.
            fun tellShift() = familyShiftObservers.forEach { it.onFamilyShift(2L, "Office") }
        }
        services.registerService(name, family)
        try {
            var redraws = 0
            val cell = LightingSpaceCell()
            cell.containerControl = object : IArcherContainerControl {
                override fun showLoading() = Unit
                override fun hideLoading() = Unit
                // Counts each time the cell asks its container to redraw it.
                override fun updateCell(cell: IArcherCell) { redraws++ }
            }
            cell.onCreate(RuntimeEnvironment.getApplication())
            cell.onDestroy()
            family.tellShift()
            // Exactly one redraw means the shift told after onDestroy added none; a cell still
            // observing would make it two.
            assertEquals(1, redraws)
        } finally {
            // Restores the earlier family service even if the assertion fails.
            services.registerService(name, before)
        }
    }
}
