/*
 * Three end-to-end checks of the settings screen under Robolectric, each starting with
 * ThingWrapper.init and an idle main looper. The first test enters from the main activity's
 * profile tab. The second routes to "setting" from a bare host activity and records any route
 * failures. The third builds the settings activity directly with a logged-in user. Rows are filled
 * asynchronously, so each test polls the adapter's item count, then measures and lays out the list
 * so rows exist as child views found by title or position. The After hook clears the temperature
 * unit the third test chooses.
 */
package com.calverex.smart.personal.setting.plug.activity

import android.os.Looper
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.about.activity.AboutActivity
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.utils.TemperatureUtils
import android.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @After
    fun tearDown() {
        // The unit chosen here is kept in memory: the tests after this one see the region's again.
        TemperatureUtils.setTempUnit(null)
    }

    @Test
    fun theProfileTabOpensTheMessageCentreAndTheSettingsListWhosePushRowOpensThePushSettings() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Lets the start-up work that init posts run before the main activity is built.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The start pipeline starts Fresco after consent; the profile tab's cells draw with it.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.selectMainTab(MainSampleListActivity.MainTab.PROFILE)
        main.findViewById<View>(R.id.rowProfileMessages).performClick()
        // nextStartedActivity removes the intent it returns, so after the next click it yields
        // only the settings intent.
        assertEquals(MessageContainerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        main.findViewById<View>(R.id.rowProfileMoreSettings).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(SettingActivity::class.java, opened).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Poll until at least one row exists; this test only needs the first row.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 1) break
            Thread.sleep(20)
        }
        // Measure and layout turn adapter items into child views; without them getChildAt(0) has
        // nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The bundled list starts with the push cell.
        list.getChildAt(0).performClick()
        assertEquals(NodisturbSwitchActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun theSettingsListShowsItsTextRowsAndTheAboutRowOpensTheAboutPage() {
        // Collects every route the router reports as failed; the test ends by asserting that none
        // failed during the clicks.
        val failed = mutableListOf<UrlBuilder>()
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failed += urlBuilder }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Routing "setting" makes the host start the settings activity, which is built from that
        // started intent.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"))
        val page = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Wait for at least five rows before looking rows up by title.
            if ((list.adapter?.itemCount ?: 0) >= 5) break
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Rows are keyed by title text: rows without a title view share the null key, and when two
        // rows share a title the later one wins.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title)?.text?.toString() }
        assertEquals(true, rows.keys.containsAll(listOf("Network diagnosis", "Privacy policy settings")))
        // The network row opens the diagnosis home through the registered diagnosis service.
        rows.getValue("Network diagnosis").performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(NetDiagnosisActivity::class.java.name, started.component?.className)
        // Building the diagnosis activity from the started intent checks that it stays open
        // instead of finishing during setup.
        val diagnosis = Robolectric.buildActivity(NetDiagnosisActivity::class.java, started).setup().get()
        assertEquals(false, diagnosis.isFinishing)
        rows.getValue("About").performClick()
        val about = shadowOf(page).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, about.component?.className)
        assertEquals(emptyList<UrlBuilder>(), failed)
        val aboutPage = Robolectric.buildActivity(AboutActivity::class.java, about).setup().get()
        // javaClass equality requires about_list to be exactly RecyclerView, not a subclass.
        assertEquals(RecyclerView::class.java, aboutPage.findViewById<View>(R.id.about_list).javaClass)
    }

    @Test
    fun theUnitRowSavesTheChosenUnitAndTheConfirmedLogoutRowSignsOut() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A fresh User is logged in, so the unit choice has a user to write tempUnit to and logout
        // has a session to end.
        val user = User()
        ThingHomeSdk.getUserInstance().loginSuccess(user)
        // Unlike the other tests, the settings activity is built with no starting intent.
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for nine rows, lays out a 3000 px tall list, and keys each child by its title
        // view's text, or by its own text when the child is itself a TextView.
        fun rows(): Map<String?, View> {
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if ((list.adapter?.itemCount ?: 0) >= 9) break
                Thread.sleep(20)
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 3000)
            return (0 until list.childCount).map { list.getChildAt(it) }.associateBy {
                (it.findViewById<TextView>(android.R.id.title) ?: it as? TextView)?.text?.toString()
            }
        }
        // The unit row opens an AlertDialog list; clicking position 1 picks the second item, which
        // stores tempUnit 2 on the logged-in user.
        rows().getValue("Temperature unit").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals(2, ThingHomeSdk.getUserInstance().user?.tempUnit)
        // The list rebinds the row once the cell's show() has run off the main thread.
        fun unitShown() = rows().getValue("Temperature unit").findViewById<TextView>(android.R.id.summary).text.toString()
        // Poll up to 100 times at 20 ms for the Fahrenheit sign, then assert it, so a timeout
        // still fails showing the last summary text.
        for (i in 0 until 100) {
            if (unitShown() == "\u2109") break
            Thread.sleep(20)
        }
        assertEquals("\u2109", unitShown())

        // Logout asks first; the positive button confirms, and idling the looper lets sign-out
        // finish before the login state and the started UserFuncActivity are checked.
        rows().getValue("Log out").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ThingHomeSdk.getUserInstance().isLogin)
        assertEquals(UserFuncActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
