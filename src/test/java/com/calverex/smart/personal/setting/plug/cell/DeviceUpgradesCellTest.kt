/*
 * Drives the settings list's device update row under Robolectric. Each test starts the route
 * wrapper and logs a blank user in through start(), then builds SettingActivity and reads its
 * laid-out rows with rows(). The first test creates a home holding one device and stores a
 * firmware list with status 2 for that device in the in-memory OTA use case. It reaches the
 * settings page through the profile tab's more-settings row, checks the row's dot and the firmware
 * list the row opens, then stores status 0 and checks that the dot goes. The second test builds
 * the page with no home and expects no such row, and logout() removes the user after each test.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
import com.calverex.smart.panel.ota.MemoryOtaUseCase
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The settings list's device update row; its own sandbox keeps the OTA memory apart. */
@RunWith(RobolectricTestRunner::class)
// A sandbox apart from ProfileBadgeTest's: the homes each makes would meet in one.
@Config(instrumentedPackages = ["com.calverex.smart.panel.ota", "com.calverex.smart.personal.setting.plug.cell"])
class DeviceUpgradesCellTest {
    /**
     * Route targets that the wrapper reports as failed; start() wires the listener that fills it,
     * and the first test expects it still empty after the row's click.
     */
    val failed = mutableListOf<String?>()

    /**
     * Runs after every test, so the user that start() logged in doesn't carry into the next test
     * in this sandbox.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /** The settings page's rows by their titles, once the list holds [count] rows and the dot checks are back. */
    private fun rows(page: SettingActivity, count: Int): Map<String?, View> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Polls up to 100 times, idling the main looper and sleeping 20 ms between checks, so
        // about two seconds at most for the adapter to reach count items; if it never does, the
        // loop just ends and whatever rows exist are returned.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= count) break
            Thread.sleep(20)
        }
        // Ten more idle rounds after the count is met, so work the rows post late can land before
        // their views are read.
        for (i in 0 until 10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // A RecyclerView with no parent lays out no children on its own, so it is measured and
        // laid out by hand at 1080 by 4000 pixels; only rows that fit in that height become
        // children and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Keys by the title text as a String; rows without an android.R.id.title view get a null
        // key, and two rows with the same title keep only the later one.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title)?.text?.toString() }
    }

    /**
     * Starts the route wrapper with a listener that adds each failed route's target to failed,
     * advances the main looper by a second so the wrapper's posted setup runs, then marks a
     * default User as logged in; tests call it before building any page.
     */
    private fun start() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failed += urlBuilder.target }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
    }

    @Test
    fun theDeviceUpdateRowShowsItsDotWhileAnUpgradeRunsAndOpensTheHomesFirmwareList() {
        start()
        // The callback sets home; lateinit throws on the next line if createHome hasn't called
        // onSuccess by then, so the test needs the home manager to answer before it returns.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // The same device id is the key of the firmware list stored just below.
        home.deviceList = mutableListOf(DeviceBean().apply { devId = "ota-lamp" })
        // The cast throws ClassCastException unless the manager's use case is the in-memory one.
        val ota = OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase
        ota.putFirmwareList("ota-lamp", listOf(UpgradeInfoBean().apply { upgradeStatus = 2; version = "2.0" }))
        // Guarded so that a second test in the same sandbox doesn't initialize Fresco again.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        main.findViewById<View>(R.id.rowProfileMoreSettings).performClick()
        // The settings page is built from the intent the profile row started, so it receives
        // whatever extras that row passed.
        val controller = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val page = controller.get()

        // Waits for at least 10 items; getValue throws if no laid-out row is titled Device update.
        val row = rows(page, 10).getValue("Device update")
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_red_dot).visibility)
        row.performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(DeviceOtaListActivity::class.java.name, opened.component?.className)
        // The home's id, converted to a string, must travel in the relationId extra.
        assertEquals(home.homeId.toString(), opened.getStringExtra("relationId"))
        assertEquals(emptyList<String?>(), failed)

        // Back from the list with the upgrade done, the row checks again and its dot goes.
        ota.putFirmwareList("ota-lamp", listOf(UpgradeInfoBean().apply { upgradeStatus = 0; version = "2.0" }))
        // Pausing and resuming the page is what makes the row check the stored status again in
        // this test.
        controller.pause().resume()
        assertEquals(View.GONE, rows(page, 10).getValue("Device update").findViewById<View>(R.id.iv_red_dot).visibility)
    }

    @Test
    fun withoutAHomeTheRowStaysHidden() {
        start()
        // No home is created here, and the page is built directly rather than through the profile
        // tab.
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Nine items are awaited here against ten in the first test.
        val titles = rows(page, 9).keys
        assertEquals(true, titles.contains("About"))
        assertFalse(titles.contains("Device update"))
    }
}
