/*
 * Checks the video row of the room settings page. The test turns on the camera card flag through a
 * pack config delegate and registers a whole-house service with support on. It also registers a
 * camera service that counts every id starting with cam as a camera. It binds cam1, lamp and cam2
 * to a one-room home and opens the video manager fragment from the settings page. The fragment
 * must list only the two cameras and save the picked one, and getRoomConfig must restore the pick
 * after the local copy is blanked. tearDown puts the flag and the whole-house service back and
 * removes the three devices and the user.
 */
package com.calverex.smart.family.room

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.fragment.RoomSettingVideoManagerFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.drawee.backends.pipeline.Fresco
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
class RoomVideoManagerTest {

    /** The pack's config: camera cards on. */
    object CameraPackConfig {
        @JvmField
        var camera_card_support = false
    }

    /**
     * Shared by the bind and room-move calls: any error throws an AssertionError carrying the
     * code, so a failed setup step fails the test at once instead of passing silently.
     */
    private val done = object : IResultCallback {
        override fun onError(code: String, error: String) = throw AssertionError(code)
        override fun onSuccess() {}
    }

    @After
    fun tearDown() {
        CameraPackConfig.camera_card_support = false
        // A bare AbsWholeHouseService replaces the one the test registered with
        // isSupportWholeHouse overridden to true.
        MicroServiceManager.getInstance().registerService(AbsWholeHouseService::class.java.name,
            object : AbsWholeHouseService() {})
        // Removes each of the three device ids the test binds, in the same form as
        // bindNewConfigDevs received them.
        listOf("cam1", "cam2", "lamp").forEach(ThingHomeSdk::removeDeviceFromHomes)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun theRoomSettingsVideoRowListsTheRoomsCamerasAndSavesThePick() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Fresco may be initialised only once per process, and another test may already have done
        // it, so the call is guarded.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        // The delegate class is registered before its flag is set, and the flag is set before any
        // page is built.
        PackConfig.addValueDelegate(CameraPackConfig::class.java)
        CameraPackConfig.camera_card_support = true
        MicroServiceManager.getInstance().registerService(AbsWholeHouseService::class.java.name,
            object : AbsWholeHouseService() {
                override fun isSupportWholeHouse() = true
            })
        MicroServiceManager.getInstance().registerService(AbsCameraBizService::class.java.name,
            object : AbsCameraBizService() {
                // Only the cam prefix decides the camera check: cam1 and cam2 give true, lamp
                // gives false. hasIpcCapacity is false for every id.
                override fun isIpcDevice(devId: String) = devId.startsWith("cam")
                override fun hasIpcCapacity(devId: String) = false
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
        // Binds in the order cam1, lamp, cam2; done throws if the bind fails.
        ThingHomeSdk.newHomeInstance(home!!.homeId).bindNewConfigDevs(listOf("cam1", "lamp", "cam2"), done)
        // Each name comes from its id with the first letter made upper case, so cam1 becomes Cam1
        // and lamp becomes Lamp; the list assertion below reads these names.
        home!!.deviceList.forEach { it.name = it.devId.replaceFirstChar(Char::uppercase) }
        listOf("cam1", "lamp", "cam2").forEach { ThingHomeSdk.newRoomInstance(kitchen.roomId).addDevice(it, done) }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "room_setting", Bundle().apply {
            putLong("homeId", home!!.homeId)
            putLong("roomId", kitchen.roomId)
        }))
        ShadowLooper.idleMainLooper()
        // The captured route intent builds the settings page with the kitchen's homeId and roomId.
        val setting = Robolectric.buildActivity(RoomSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        setting.findViewById<View>(R.id.llUpdateVideoBinddev).performClick()
        ShadowLooper.idleMainLooper()

        // the room's cameras, the lamp left out; with none shown yet, none is checked
        val page = setting.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<RoomSettingVideoManagerFragment>().single().requireView()
        // The fragment sits in the child fragment manager of one of the activity's fragments,
        // hence the flatMap; single fails if it is missing or present twice.
        val list = page.findViewById<RecyclerView>(R.id.recycleview)
        // The RecyclerView binds rows only after measure and layout. The fixed 1080 by 2400 box
        // gives both rows room to be bound, so findViewHolderForAdapterPosition can return them.
        list.measure(0, 0); list.layout(0, 0, 1080, 2400)
        // row throws if position i has no bound holder.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Expected Cam1 then Cam2: lamp is left out by the camera check, and the two cameras keep
        // the order in which they were added to the room.
        assertEquals(listOf("Cam1", "Cam2"), (0 until list.adapter!!.itemCount).map {
            row(it).findViewById<TextView>(R.id.tvDevName).text.toString()
        })

        // picking a camera and confirming saves it: the page closes, and the room keeps the pick
        row(1).performClick()
        // Row 1 is Cam2. The toolbar's first right action confirms the pick; the one-second idle
        // lets the save and the page close finish.
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // An empty list means no RoomSettingVideoManagerFragment remains in any child fragment
        // manager, so the page was closed.
        assertEquals(emptyList<Any>(), setting.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<RoomSettingVideoManagerFragment>())
        // The stored list holds device ids, not names, so cam2 is expected, not Cam2.
        assertEquals(listOf("cam2"), RoomSettingViewModel().getRoomVideoBindDevList(kitchen.roomId))

        // the room's next settings read gives the pick back from the cloud, not from the phone's copy
        PreferencesUtil.set("${RoomSettingViewModel.ROOM_SETTING_VIDEO_DEV_LIST}${kitchen.roomId}", "[]")
        RoomSettingViewModel().getRoomConfig(home!!.homeId, kitchen.roomId)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("cam2"), RoomSettingViewModel().getRoomVideoBindDevList(kitchen.roomId))
    }
}
