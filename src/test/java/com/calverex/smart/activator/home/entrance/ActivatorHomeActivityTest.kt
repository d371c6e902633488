/*
 * Drives the device-adding entrance under Robolectric from its outside triggers: the config_device
 * route from an activity or from the application, the entrance's search and scan icons, and its
 * auto-scan list after a timeout and a retry. Every test first calls ThingWrapper.init with
 * listeners that ignore failures, then routes to or builds ActivatorHomeActivity, and idles the
 * main looper so posted work runs before the asserts. Robolectric does not really start
 * activities. Each follow-on screen is therefore checked through the intent recorded on the
 * starting activity's or application's shadow, and is built from that intent when the test goes on
 * with it.
 */
package com.calverex.smart.activator.home.entrance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.ActivatorDeviceListFragment
import com.calverex.smart.activator.home.entrance.search.CategorySearchActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivatorHomeActivityTest {

    @Test
    fun theAddDeviceRouteOpensTheEntranceWithItsAutoScanAndCategoryListsAndItsSearchOpensTheCategorySearch() {
        // Init comes before any routing or activity build. The anonymous onFaild overrides do
        // nothing, so a failed route is not reported here and would only show through the
        // started-intent asserts below.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The roomId extra, 7, travels in the route's Bundle; the assert on
        // ActivatorContext.mCurrentRoomId below checks that the entrance copies it into that
        // shared context.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device", Bundle().apply { putLong("roomId", 7L) }))
        ShadowLooper.idleMainLooper()

        // nextStartedActivity removes and returns the oldest recorded intent, so this is the first
        // launch the route made; building the entrance from that same intent is what hands it the
        // roomId.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivatorHomeActivity::class.java.name, started.component?.className)
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(7L, ActivatorContext.mCurrentRoomId)
        // Both fragment slots are filled, with the auto-scan panel and the category list each in
        // its own container.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.rlAutoConfig) is AutoScanFragment)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.rlManualConfig) is ActivatorDeviceListFragment)
        // The scan has started: its menu opens with the searching title.
        val menu = home.findViewById<RecyclerView>(R.id.rvAutoScanConfigs)
        // measure(0, 0) passes an UNSPECIFIED spec, and the layout into a 900 by 1600 box makes
        // the RecyclerView create its row views; without this step getChildAt(0) would be null in
        // this headless run.
        menu.measure(0, 0)
        menu.layout(0, 0, 900, 1600)
        assertEquals(home.getString(R.string.act_autosearch_tip_title), menu.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())

        home.findViewById<View>(R.id.iv_search).performClick()
        // The search icon launches CategorySearchActivity directly, and the launch is read off the
        // entrance's own shadow.
        assertEquals(CategorySearchActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun aScanThatTimesOutShowsTheFailureItemWhoseRetryButtonStartsTheScanAgain() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Built without an intent, so no roomId is supplied.
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java).setup().get()
        // Advances the simulated clock by 121 seconds in one step; the test relies on that passing
        // the scan's timeout so that the failure item with btnRetry is in the list.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS)
        val menu = home.findViewById<RecyclerView>(R.id.rvAutoScanConfigs)
        // Re-measures and lays out before each lookup so the rows reflect the latest adapter
        // state, then returns the first row's btnRetry view, or null when no row has one.
        fun retryButton(): View? {
            menu.measure(0, 0)
            menu.layout(0, 0, 900, 1600)
            return (0 until menu.childCount).firstNotNullOfOrNull { menu.getChildAt(it).findViewById<View>(R.id.btnRetry) }
        }

        // The !! makes the test fail right here if the timeout did not produce a failure item.
        retryButton()!!.performClick()
        ShadowLooper.idleMainLooper()

        // After the retry the failure item is gone and row 0 carries the searching title again,
        // which shows the scan restarted.
        assertNull(retryButton())
        assertEquals(home.getString(R.string.act_autosearch_tip_title), menu.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun theEntranceScanIconRoutesToTheScanModuleWhichOpensTheCameraScanPage() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val home = Robolectric.buildActivity(ActivatorHomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Called directly with null rather than through a click.
        home.openCameraScan(null)
        ShadowLooper.idleMainLooper()

        // generateSequence stops at the first null, so this drains every intent the entrance
        // started; single then fails if the capture page was started zero times or more than once.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        val scan = started.single { it.component?.className == "com.calverex.smart.mlkit.qrcode.activity.CaptureActivity" }
        // The capture page is asked to show its keyboard entry; the false default makes an absent
        // extra fail.
        assertTrue(scan.getBooleanExtra("isShowKeyBoardItem", false))
    }

    /** A route from outside an Activity (the application) opens the entrance in a new task. */
    @Test
    fun theAddDeviceRouteFromTheApplicationOpensTheEntranceInANewTask() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Routed with the application as context and an empty Bundle, so no roomId is set.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "config_device", Bundle()))
        ShadowLooper.idleMainLooper()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ActivatorHomeActivity::class.java.name, started.component?.className)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context; the bitwise check passes whatever other flags are also set.
        assertTrue((started.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
    }
}
