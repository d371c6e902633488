/*
 * Opens DeviceMgtListActivity twice. The first time, the current home is 0, so the list stays
 * empty and its empty text asks for a home. The second time comes after a login and a created home
 * holding two devices, and the list shows their names in order. Tapping a row starts
 * DeviceMgtControlActivity with that device's id as the deviceId extra, and the back view finishes
 * the activity. Each setCurrentHome comes before the activity is built, so the activity sees the
 * home set for it.
 */
package com.tuya.appsdk.sample.device.mgt.list.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceMgtControlActivity
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.After
import org.junit.Assert.assertEquals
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
class DeviceMgtListActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun listsTheCurrentHomesDevicesAndOpensTheTappedOnesManagementScreen() {
        val context = RuntimeEnvironment.getApplication()
        // With no current home the list stays empty and says so.
        HomeModel.setCurrentHome(context, 0L)
        val empty = Robolectric.buildActivity(DeviceMgtListActivity::class.java).setup().get()
        // Idling runs whatever the activity posted while loading, before the views are read.
        ShadowLooper.idleMainLooper()
        assertEquals("Choose a home first", empty.findViewById<TextView>(R.id.deviceMgtListEmpty).text.toString())

        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        // home is read right after this call, so the test relies on the callback running before
        // createHome returns; otherwise reading the lateinit value throws.
        ThingHomeSdk.getHomeManagerInstance().createHome("Barn", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "heater"; name = "Heater" },
            DeviceBean().apply { devId = "pump"; name = "Pump" },
        )
        HomeModel.setCurrentHome(context, home.homeId)
        val activity = Robolectric.buildActivity(DeviceMgtListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.deviceMgtList)
        // Laying out the list binds its rows; each row is a TextView holding a device name.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Heater", "Pump"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.deviceMgtListEmpty).visibility)
        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceMgtControlActivity::class.java.name, started.component?.className)
        assertEquals("pump", started.getStringExtra("deviceId"))
        activity.findViewById<View>(R.id.deviceMgtListBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
