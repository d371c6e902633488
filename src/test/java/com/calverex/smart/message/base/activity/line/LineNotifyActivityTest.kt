/*
 * Walks the LINE notification screens end to end under Robolectric. It clicks the LINE row on the
 * push settings page, then the devices row on the LINE page, then the add button on the device
 * manager, and finally builds the per-home device picker. Each hop takes the intent the previous
 * activity queued on its shadow and builds the next activity from it, so the steps only work in
 * this order. No cloud answers here, so the test checks the default off switch and the empty state
 * rather than real data.
 */
package com.calverex.smart.message.base.activity.line

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.uispecs.component.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineNotifyActivityTest {

    /**
     * Measuring with spec 0 (unspecified, size 0) and laying out into a 1000x2000 box makes the
     * RecyclerView create its row views; before layout childCount is 0. Only rows that fit in the
     * 2000 px height are returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Expects every row to hold a TextView with the platform title id; a row without one fails
     * with a null pointer exception.
     */
    private fun title(row: View) = row.findViewById<TextView>(android.R.id.title).text.toString()

    @Test
    fun theLineRowOpensTheNotifyPageWhoseDevicesRowLeadsToAddingDevices() {
        // The application and Fresco are set up once, before the first activity is built, and
        // every page opened later in this test shares them.
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val settings = Robolectric.buildActivity(NodisturbSwitchActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_line_switch).performClick()
        // nextStartedActivity removes the queued intent from the shadow, so each intent is read
        // exactly once.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(LineNotifyActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(LineNotifyActivity::class.java, intent).setup().get()
        // Runs posted main-thread work so the list has its items before the rows are read.
        ShadowLooper.idleMainLooper()
        // The destructuring needs at least two rows; with fewer, it throws instead of failing an
        // assertion.
        val (switchRow, devicesRow) = rows(page.findViewById(R.id.rv_line_switch))
        assertEquals(page.getString(R.string.thing_line_notify_service), title(switchRow))
        // No cloud answers the LINE switch state, so the switch stays off.
        assertFalse(switchRow.findViewById<SwitchButton>(android.R.id.toggle).isChecked)
        assertEquals(page.getString(R.string.thing_line_notify_devices), title(devicesRow))

        devicesRow.performClick()
        val manage = shadowOf(page).nextStartedActivity
        assertEquals(LineDeviceManagerActivity::class.java.name, manage.component?.className)
        val devices = Robolectric.buildActivity(LineDeviceManagerActivity::class.java, manage).setup().get()
        devices.findViewById<View>(R.id.tv_add_device).performClick()
        val add = shadowOf(devices).nextStartedActivity
        assertEquals(LineHomeDevice::class.java.name, add.component?.className)

        // A tab for each home the app made; no cloud lists its devices, so the page shows the empty picture.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {}
            override fun onError(code: String?, error: String?) {}
        })
        val homes = Robolectric.buildActivity(LineHomeDevice::class.java, add).setup().get()
        val root = homes.window.decorView
        // Exact 1000x2000 specs give the pager a real size. The looper is idled after each layout
        // pass, so work posted during the first pass gets laid out by the second.
        repeat(2) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1000, 2000)
            ShadowLooper.idleMainLooper()
        }
        // Only at least one tab is required, not a count tied to the single home made here.
        assertTrue(homes.findViewById<ViewPager>(R.id.vp_line_device_viewpager).adapter!!.count >= 1)
        // Checks only that the empty-picture view is in the hierarchy, not that it is visible.
        assertNotNull(homes.findViewById<View>(R.id.iv_line_empty))
    }
}
