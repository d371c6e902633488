/*
 * Tests the quick controls on home-screen device cards: a switch for a switch data point, slide
 * actions and a mode selector built from schema enum ranges, and a start or pause button for a
 * control point. Each test creates a home, fills its device list with DeviceBeans whose dps hold
 * the starting values, and loads them into MainSampleListActivity. A command's outcome is read
 * back from the same bean's dps, and a control stays disabled while its command is out, so the
 * tests wait until it is enabled again. Removing a device from the home first makes its command
 * fail, and the control must then show the bean's unchanged state.
 */
package com.tuya.appsdk.sample.main

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.sytanix.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.json.JSONArray
import org.json.JSONObject

@RunWith(RobolectricTestRunner::class)
class HomeQuickControlTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun aCardsSwitchTurnsTheDeviceOnAndSnapsBackWhenTheDeviceIsGone() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Den", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // Lamp and heater have switch points in opposite states; the sensor only has temp, so its
        // card gets no switch.
        val lamp = DeviceBean().apply { devId = "den-lamp"; name = "Lamp"; isOnline = true; dps = mutableMapOf("switch" to false) }
        val heater = DeviceBean().apply { devId = "den-heater"; name = "Heater"; isOnline = true; dps = mutableMapOf("switch" to true) }
        val sensor = DeviceBean().apply { devId = "den-sensor"; name = "Sensor"; isOnline = true; dps = mutableMapOf("temp" to 21) }
        home.deviceList = mutableListOf(lamp, heater, sensor)
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        activity.loadDevices(home.homeId, false)
        // The status values are read off the test thread; waiting for both switch devices keeps
        // the presses below from running before that read.
        await("states read") { activity.deviceStatusValues.keys.containsAll(listOf("den-lamp", "den-heater")) }
        // Lays the list out again on each call, then returns the one card with that name; single
        // fails if zero or two cards match.
        fun card(name: String): View {
            activity.deviceList.measure(0, 0); activity.deviceList.layout(0, 0, 1000, 2000)
            return (0 until activity.deviceList.childCount).map(activity.deviceList::getChildAt)
                .single { it.findViewById<android.widget.TextView?>(R.id.deviceName)?.text == name }
        }
        fun press(name: String) = card(name).findViewById<CompoundButton>(R.id.deviceSwitch).apply { isPressed = true; performClick() }
        // A device without a switch data point gets no switch.
        assertEquals(View.GONE, card("Sensor").findViewById<View>(R.id.deviceSwitch).visibility)

        val lampSwitch = press("Lamp")
        // The switch stays disabled until the command answers.
        await("lamp on") { lampSwitch.isEnabled }
        assertTrue(lampSwitch.isChecked)
        assertEquals(true, lamp.dps!!["switch"])
        // The card's status entry is read again after the command, so the test waits for the new
        // value to arrive.
        await("card read again") { activity.deviceStatusValues["den-lamp"] == 1 }

        // The heater left the home meanwhile: the command fails and the switch shows its state again.
        home.deviceList.remove(heater)
        // The heater is on, so the press asks to switch it off; it is no longer in the home, so
        // the command fails.
        val heaterSwitch = press("Heater")
        await("heater answered") { heaterSwitch.isEnabled }
        // Still checked: after the failure the switch follows the bean's true, not the tapped off.
        assertTrue(heaterSwitch.isChecked)
        assertEquals(true, heater.dps!!["switch"])
    }

    @Test
    fun aCardsSlidesSendItsControlValuesAndItsModeChoiceSnapsBackWhenTheDeviceIsGone() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Attic", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // Builds a one-entry schema map whose property JSON holds the range, e.g. enum("4",
        // "mode", "sleep", "auto") gives id 4 with {"range":["sleep","auto"]}.
        fun enum(id: String, code: String, vararg values: String) = mapOf(id to SchemaBean().apply {
            this.id = id; this.code = code; property = JSONObject().put("range", JSONArray(values.toList())).toString()
        })
        // The curtain's control point starts at stop, and its main slide is expected to offer
        // open.
        val curtain = DeviceBean().apply { devId = "attic-curtain"; name = "Curtain"; isOnline = true; schemaMap = enum("1", "control", "open", "stop", "close"); dps = mutableMapOf("1" to "stop") }
        val fan = DeviceBean().apply { devId = "attic-fan"; name = "Fan"; isOnline = true; schemaMap = enum("4", "mode", "sleep", "auto"); dps = mutableMapOf("4" to "sleep") }
        home.deviceList = mutableListOf(curtain, fan)
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        activity.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        fun card(name: String): View {
            // An exact 1000-pixel width gives the slide views a real width, which slide needs to
            // place its touch points.
            activity.deviceList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
            activity.deviceList.layout(0, 0, 1000, 2000)
            return (0 until activity.deviceList.childCount).map(activity.deviceList::getChildAt)
                .single { it.findViewById<TextView?>(R.id.deviceName)?.text == name }
        }
        // Drags at y 5 from x 1 to the given fraction of the view's width with down, move and up;
        // on a view 800 wide, 0.5 ends at 400.
        fun slide(id: Int, to: Float): HomeSlideActionView = card("Curtain").findViewById<HomeSlideActionView>(id).apply {
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to width * to, MotionEvent.ACTION_UP to width * to)) {
                dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5f, 0))
            }
        }
        assertEquals("open", card("Curtain").findViewById<HomeSlideActionView>(R.id.deviceSlideAction).labelView.text)
        // Let go halfway, the slide sends nothing.
        slide(R.id.deviceSlideAction, 0.5f)
        ShadowLooper.idleMainLooper()
        // The half slide sent nothing, so the point is still at stop.
        assertEquals("stop", curtain.dps!!["1"])
        val opened = slide(R.id.deviceSlideAction, 1f)
        await("curtain opened") { curtain.dps!!["1"] == "open" && !opened.busy }
        // Once the curtain is open, the pending slide offers close.
        assertEquals("close", card("Curtain").findViewById<HomeSlideActionView>(R.id.devicePendingSlide).labelView.text)
        slide(R.id.devicePendingSlide, 1f)
        await("curtain closed") { curtain.dps!!["1"] == "close" }

        fun option(value: String) = card("Fan").findViewById<HomeModeSelectorView>(R.id.deviceModeSelector).findViewWithTag<View>(value)
        assertTrue(option("sleep").isSelected)
        option("auto").performClick()
        // Waits for the selector to be enabled again, which happens only after the mode command
        // has answered.
        await("fan on auto") { fan.dps!!["4"] == "auto" && card("Fan").findViewById<View>(R.id.deviceModeSelector).isEnabled }
        // The fan left the home meanwhile: its choice goes back to the mode it is in.
        home.deviceList.remove(fan)
        val selector = card("Fan").findViewById<HomeModeSelectorView>(R.id.deviceModeSelector)
        // Asks for sleep on a fan that is no longer in the home, so the command fails.
        selector.findViewWithTag<View>("sleep").performClick()
        await("fan answered") { selector.isEnabled }
        // The selection goes back to auto, the value the bean still holds.
        assertTrue(selector.findViewWithTag<View>("auto").isSelected)
        assertEquals("auto", fan.dps!!["4"])
    }

    @Test
    fun aCardsButtonPausesAStartedDeviceAndIsBackWhenTheDeviceIsGone() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Shed", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // The button's label is the command it sends: pause for the started dryer, start for the
        // paused box, and no button for the stopped one.
        val dryer = DeviceBean().apply { devId = "shed-dryer"; name = "Dryer"; isOnline = true; dps = mutableMapOf("control" to "start") }
        val box = DeviceBean().apply { devId = "shed-box"; name = "Box"; isOnline = true; dps = mutableMapOf("control" to "pause") }
        val idle = DeviceBean().apply { devId = "shed-idle"; name = "Idle"; isOnline = true; dps = mutableMapOf("control" to "stop") }
        home.deviceList = mutableListOf(dryer, box, idle)
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        activity.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        fun button(name: String): MaterialButton {
            activity.deviceList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
            activity.deviceList.layout(0, 0, 1000, 2000)
            return (0 until activity.deviceList.childCount).map(activity.deviceList::getChildAt)
                .single { it.findViewById<TextView?>(R.id.deviceName)?.text == name }.findViewById(R.id.deviceAction)
        }
        // A stopped device offers no command.
        assertEquals(View.GONE, button("Idle").visibility)
        assertEquals("start", button("Box").text)
        val pause = button("Dryer")
        assertEquals("pause", pause.text)
        pause.performClick()
        // Waits for both the bean's control point to read pause and the button to be enabled again
        // after the answer.
        await("dryer paused") { dryer.dps!!["control"] == "pause" && pause.isEnabled }

        // The box left the home meanwhile: the command fails, the button takes taps again.
        home.deviceList.remove(box)
        // The box is gone from the home, so its start command fails.
        val start = button("Box")
        start.performClick()
        await("box answered") { start.isEnabled }
        // The failed command leaves the bean at pause.
        assertEquals("pause", box.dps!!["control"])
    }
}
