/*
 * Checks that in a whole-house home the room settings show a scene row. That row opens the room's
 * scene page, which lists the room's scenes under a header, then a "more" row, then the home's
 * other scenes. Setup registers a whole-house service that reports support, brings up ThingWrapper
 * and Fresco, and enables home management. It then signs in, creates a home with two rooms, saves
 * three scenes and assigns two of them to the kitchen. The test then removes one of the kitchen's
 * scenes and checks where it moves.
 */
package com.calverex.smart.family.room

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.model.NormalScene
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
class RoomSceneManagentTest {

    /**
     * The service registry is process-wide. Registering one without the isSupportWholeHouse
     * override keeps the whole-house support from reaching later tests.
     */
    @After
    fun tearDown() {
        MicroServiceManager.getInstance().registerService(AbsWholeHouseService::class.java.name,
            object : AbsWholeHouseService() {})
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun theRoomSettingsSceneRowListsTheRoomsScenesThenTheOthers() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        // a home run as a whole house shows the room settings' scene row
        MicroServiceManager.getInstance().registerService(AbsWholeHouseService::class.java.name,
            object : AbsWholeHouseService() {
                override fun isSupportWholeHouse() = true
            })
        FamilyConfigUtil.setSupportHomeManager(true)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen", "Hall"),
            object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { home = bean }
                override fun onError(errorCode: String, errorMsg: String) {}
            })
        val homeId = home!!.homeId
        // single() fails unless exactly one room is named Kitchen.
        val room = home!!.rooms.single { it.name == "Kitchen" }
        val scenes = ThingHomeSdk.getSceneServiceInstance().baseService()
        // Each save reports its new id through the callback. The id!! relies on that callback
        // having run before saveScene returns.
        val ids = listOf("Morning", "Dinner", "Night").map { name ->
            var id: String? = null
            scenes.saveScene(homeId, NormalScene(name = name, displayColor = "FF8800").apply { ruleGenre = 1 },
                object : com.calverex.smart.scene.api.IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene?) { id = result?.id }
                    override fun onError(errorCode: String?, errorMessage: String?) {}
                })
            id!!
        }
        // Binds the first and third scenes, Morning and Night, to the kitchen by their
        // comma-joined ids. Dinner stays outside the room.
        scenes.modifyRoomBatchSceneData(homeId, "${ids[0]},${ids[2]}", room.roomId.toString(), null)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "room_setting", Bundle().apply {
            putLong("homeId", homeId)
            putLong("roomId", room.roomId)
        }))
        ShadowLooper.idleMainLooper()
        val settings = Robolectric.buildActivity(RoomSettingActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        settings.findViewById<View>(R.id.llUpdateRoomScene).performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(RoomSceneManagentActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(RoomSceneManagentActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        val list = page.findViewById<RecyclerView>(R.id.rcv_room_scene)
        // Lays out, then labels every adapter position: a scene row by tv_scene, the header by
        // tvDesc, and a row with neither as "more". The !! requires every position to fit in the
        // 1080 by 2400 box.
        fun rows() = list.run { measure(0, 0); layout(0, 0, 1080, 2400) }.let { 0 until list.adapter!!.itemCount }.map { i ->
            list.findViewHolderForAdapterPosition(i)!!.itemView.let {
                it.findViewById<TextView>(R.id.tv_scene)?.text?.toString()
                    ?: it.findViewById<TextView>(R.id.tvDesc)?.text?.toString() ?: "more"
            }
        }
        // The room's scenes appear in save order, followed by the other scene, Dinner.
        assertEquals(listOf("Scenes in Kitchen", "Morning", "Night", "more", "Dinner"), rows())

        // removing a scene puts it at the top of the others
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_remove).performClick()
        assertEquals(listOf("Scenes in Kitchen", "Night", "more", "Morning", "Dinner"), rows())
    }
}
