/*
 * Checks the router plugin on a device panel. goDeviceAlarm opens the timer list for a device or
 * for a group, carrying the mini app's task and repeat as intent extras. router rejects a url that
 * names no page, and rejects a call with no url. Each test puts a uniquely named device into the
 * current home, launches the panel activity for it, and builds the plugin on a context whose
 * origin is that panel. The next activity the panel started is then inspected. After each test,
 * tearDown takes the device out of the home.
 */
package com.calverex.smart.plugin.tuniroutermanager

import android.content.Intent
import android.os.Looper
import android.view.View
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.alibaba.fastjson.JSON
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniroutermanager.bean.AlarmBean
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.activity.TimerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mini app on a device's panel asks the router plugin for the device's timers, or for a page by url. */
@RunWith(RobolectricTestRunner::class)
class TUNIRouterManagerTest {
    /**
     * nanoTime makes the id unique for each test instance, so devices left in the shared home by
     * other runs are never matched.
     */
    private val devId = "hall-plug-${System.nanoTime()}"
    private val replies = ArrayList<String>()

    /**
     * The home outlives the test, so the device added by panel() is removed again here.
     */
    @After
    fun tearDown() = leaveHomeOf(devId)

    private fun panel(): ThingRCTSmartPanelActivity {
        // The device must be in the current home before the panel starts, since the panel is
        // opened by its devId extra.
        currentHomeWith(DeviceBean().apply { devId = this@TUNIRouterManagerTest.devId; name = "Hall plug" })
        return Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", devId))
            .setup().get()
    }

    private fun plugin(page: ThingRCTSmartPanelActivity) =
        TUNIRouterManager(TUNIContext(page, TUNIChannelType.Native).apply { setOrigin(page) })

    @Test
    fun theDevicesTimersOpenAsItsTimerListWithTheMiniAppsTaskAndRepeat() {
        val page = panel()
        // deviceId, category and repeat reappear as extra_devid, extra_task_name and
        // extra_repeat_mode on the started intent.
        plugin(page).goDeviceAlarm(AlarmBean().apply {
            deviceId = devId
            data = emptyList<Any>()
            category = "Light"
            repeat = 1
        }, ITUNIChannelCallback { replies += "ok" }, ITUNIChannelCallback { replies += "error" })
        // Idling runs any work the plugin posted to the main looper before the callbacks and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ok"), replies)
        val started = shadowOf(page).nextStartedActivity
        assertEquals(TimerActivity::class.java.name, started.component?.className)
        assertEquals(devId, started.getStringExtra("extra_devid"))
        assertEquals("Light", started.getStringExtra("extra_task_name"))
        assertEquals(1, started.getIntExtra("extra_repeat_mode", 0))
        // Launching the timer list from the same intent with empty data shows its empty-list tips
        // view.
        val list = Robolectric.buildActivity(TimerActivity::class.java, started).setup().get()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_list_background_tips).visibility)
    }

    @Test
    fun aGroupsTimersOpenAsThatGroupsTimerList() {
        val page = panel()
        plugin(page).goDeviceAlarm(AlarmBean().apply {
            // The group id is passed as the string "42" and arrives as the long extra
            // extra_group_id.
            groupId = "42"
            data = emptyList<Any>()
        }, ITUNIChannelCallback { replies += "ok" }, ITUNIChannelCallback { replies += "error" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42L, shadowOf(page).nextStartedActivity.getLongExtra("extra_group_id", 0L))
    }

    @Test
    fun aUrlNamingNoPageIsRefusedAndOneWithoutUrlLacksItsParam() {
        val manager = plugin(panel())
        val ok = ITUNIChannelCallback<ThingPluginResult<*>> { replies += "ok" }
        // The error callback parses the JSON form of the result and records its errorCode.
        val error = ITUNIChannelCallback<ThingPluginResult<*>> { replies += "error " + JSON.parseObject(it).getIntValue("errorCode") }
        // Both router calls reply before the assertion with no looper idle, so the error codes are
        // kept in call order.
        manager.router(RouterBean().apply { url = "noSuchPage?x=1" }, ok, error)
        manager.router(RouterBean(), ok, error)
        // An unknown page gives BASEKIT_ROUTE_CAN_NOT_USED; a RouterBean with no url gives
        // LACK_OF_PARAM.
        assertEquals(listOf("error ${TUNIPluginError.BASEKIT_ROUTE_CAN_NOT_USED.code}",
            "error ${TUNIPluginError.LACK_OF_PARAM.code}"), replies)
    }
}
