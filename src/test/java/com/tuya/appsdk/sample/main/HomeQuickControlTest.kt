package com.tuya.appsdk.sample.main

import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.sytanix.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        val lamp = DeviceBean().apply { devId = "den-lamp"; name = "Lamp"; isOnline = true; dps = mutableMapOf("switch" to false) }
        val heater = DeviceBean().apply { devId = "den-heater"; name = "Heater"; isOnline = true; dps = mutableMapOf("switch" to true) }
        val sensor = DeviceBean().apply { devId = "den-sensor"; name = "Sensor"; isOnline = true; dps = mutableMapOf("temp" to 21) }
        home.deviceList = mutableListOf(lamp, heater, sensor)
        val activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        activity.loadDevices(home.homeId, false)
        await("states read") { activity.deviceStatusValues.keys.containsAll(listOf("den-lamp", "den-heater")) }
        fun card(name: String): View {
            activity.deviceList.measure(0, 0); activity.deviceList.layout(0, 0, 1000, 2000)
            return (0 until activity.deviceList.childCount).map(activity.deviceList::getChildAt)
                .single { it.findViewById<android.widget.TextView?>(R.id.deviceName)?.text == name }
        }
        fun press(name: String) = card(name).findViewById<CompoundButton>(R.id.deviceSwitch).apply { isPressed = true; performClick() }
        // A device without a switch data point gets no switch.
        assertEquals(View.GONE, card("Sensor").findViewById<View>(R.id.deviceSwitch).visibility)

        val lampSwitch = press("Lamp")
        await("lamp on") { lampSwitch.isEnabled }
        assertTrue(lampSwitch.isChecked)
        assertEquals(true, lamp.dps!!["switch"])
        await("card read again") { activity.deviceStatusValues["den-lamp"] == 1 }

        // The heater left the home meanwhile: the command fails and the switch shows its state again.
        home.deviceList.remove(heater)
        val heaterSwitch = press("Heater")
        await("heater answered") { heaterSwitch.isEnabled }
        assertTrue(heaterSwitch.isChecked)
        assertEquals(true, heater.dps!!["switch"])
    }
}
