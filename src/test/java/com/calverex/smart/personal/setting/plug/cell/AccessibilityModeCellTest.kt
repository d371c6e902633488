/*
 * Checks the accessibility mode row of the settings list when the pack config enables it. The
 * switch starts off, and turning it on shows a confirmation dialog. Cancelling puts the switch
 * back off; confirming relaunches the app through its package launch intent. The flag is written
 * into the shared pack config, so the After hook writes false again for the tests that follow.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccessibilityModeCellTest {

    @After
    fun turnTheFlagOffForTheOtherSettingsTests() {
        // The null-safe calls keep this hook from failing when getService() returns null.
        PackConfig.getService()?.path("oem:config")?.put("enableAccessibleMode", false)
    }

    @Test
    fun theSettingsListsAccessibilityRowAsksBeforeTurningItOnAndRelaunchesTheAppOnConfirm() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The pack config turns the accessibility mode on for this app.
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, TangramApiService())
        // The flag is written after ThingWrapper.init and before the settings activity is built
        // from the routed intent.
        PackConfig.getService().path("oem:config").put("enableAccessibleMode", true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"))
        val page = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        // Poll up to 100 times: idle, lay out a 1080 by 4000 list and look for the "Accessibility
        // mode" row; if it never appears, row stays null and the !! below fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == "Accessibility mode" }
            if (row != null) break
            Thread.sleep(20)
        }
        // The switch is the child with the platform toggle id.
        val switch = row!!.findViewById<CompoundButton>(android.R.id.toggle)
        assertFalse(switch.isChecked)

        // Setting isChecked fires the checked-change listener just as a user toggle does, which
        // shows the confirmation dialog.
        switch.isChecked = true
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.setting_accessibility_switch_alert_title),
            shadowOf(ask).title.toString())
        // The negative button cancels; after idling, the switch is expected back off.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(switch.isChecked)

        switch.isChecked = true
        val again = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // A second toggle builds a new dialog instead of showing the first one again.
        assertTrue(again !== ask)
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the main clock for another second lets delayed relaunch work run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // generateSequence calls nextStartedActivity until it returns null, so last() is the most
        // recent intent the application started; last() throws if nothing was started.
        val relaunch = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, relaunch.component)
    }
}
