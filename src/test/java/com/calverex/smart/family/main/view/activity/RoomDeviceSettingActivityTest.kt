package com.calverex.smart.family.main.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.RoomSettingActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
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
class RoomDeviceSettingActivityTest {

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    private val done = object : IResultCallback {
        override fun onError(code: String, error: String) = throw AssertionError(code)
        override fun onSuccess() {}
    }

    @Test
    fun theRoomSettingsDeviceRowMovesDevicesInAndOutOfTheRoom() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        FamilyConfigUtil.setSupportHomeManager(true)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"),
            object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { home = bean }
                override fun onError(errorCode: String, errorMsg: String) {}
            })
        val kitchen = home!!.rooms.single()
        ThingHomeSdk.newHomeInstance(home!!.homeId).bindNewConfigDevs(listOf("lamp", "fan"), done)
        home!!.deviceList.forEach { it.name = it.devId.replaceFirstChar(Char::uppercase) }
        ThingHomeSdk.newRoomInstance(kitchen.roomId).addDevice("lamp", done)

        // the room settings' device row opens the room's device page
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "room_setting", Bundle().apply {
            putLong("homeId", home!!.homeId)
            putLong("roomId", kitchen.roomId)
        }))
        ShadowLooper.idleMainLooper()
        val setting = Robolectric.buildActivity(RoomSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        setting.findViewById<View>(R.id.llUpdateRoomDev).performClick()
        val started = shadowOf(setting).nextStartedActivity
        assertEquals(RoomDeviceSettingActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(RoomDeviceSettingActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()

        // rows: header, Lamp (in the room), header, Fan; Fan is added, Lamp removed, then confirmed
        val list = page.findViewById<RecyclerView>(R.id.rcv_room_setting)
        fun row(i: Int): View { list.measure(0, 0); list.layout(0, 0, 1000, 4000); return list.getChildAt(i) }
        assertEquals("Fan", row(3).findViewById<TextView>(R.id.tv_name).text.toString())
        row(3).findViewById<View>(R.id.tv_action).performClick()
        assertEquals("Lamp", row(1).findViewById<TextView>(R.id.tv_name).text.toString())
        row(1).findViewById<View>(R.id.tv_action).performClick()
        val toolbar = page.toolBar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .single { it is TextView && it.text == page.getString(R.string.thing_confirm) }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("fan"), kitchen.deviceList.map { it.devId })
        assertTrue(page.isFinishing)
    }
}
