/*
 * Checks the one-click-confirm switch in the settings list. The test opens SettingActivity through
 * the setting route and waits for the row whose title matches the string resource. It then checks
 * that the switch starts on and that turning it off stores false under ExecuteResultViewModel.KEY.
 * Route failures are not recorded here.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.Assert.assertFalse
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
class SceneSecondConfirmCellTest {

    @Test
    fun theSettingsSwitchTurnsOffTheTapToRunSceneConfirmation() {
        val app = RuntimeEnvironment.getApplication()
        // Both listeners do nothing, so a failing route doesn't fail this test by itself.
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"))
        val page = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The title is matched against the resource string rather than a literal.
        val text = app.getString(R.string.one_click_confirm)
        var row: View? = null
        // Measures, lays out and searches on every pass, since the row may come after the first
        // rows; up to 100 passes with 20 ms sleeps. The title is read from menu_list_title, not
        // android.R.id.title as in the other settings tests.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.menu_list_title)?.text?.toString() == text }
            if (row != null) break
            Thread.sleep(20)
        }
        // row!! throws if no pass found the row.
        val switch = row!!.findViewById<CompoundButton>(R.id.sb_subtitle)
        assertTrue(switch.isChecked)

        switch.isChecked = false
        // Setting isChecked calls the switch's change listener, which must write false before this
        // line; the default true means that a key which was never written fails the assertion.
        assertFalse(StorageHelper.getBooleanValue(ExecuteResultViewModel.KEY, true))
    }
}
