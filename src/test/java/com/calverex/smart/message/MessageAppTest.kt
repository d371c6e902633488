package com.calverex.smart.message

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MessageAppTest {

    @Test
    fun theMessageCentreRouteOpensTheListWhoseSettingsTurnAlarmPushOffThroughTheSdk() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "messageCenter", Bundle()))
        val centre = shadowOf(activity).nextStartedActivity
        assertEquals(MessageContainerActivity::class.java.name, centre.component?.className)

        // The list's settings icon routes to the push settings.
        val list = Robolectric.buildActivity(MessageContainerActivity::class.java, centre).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.findViewById<View>(com.calverex.smart.uispecs.R.id.iv_menu_first).performClick()
        val settings = shadowOf(list).nextStartedActivity
        assertEquals(NodisturbSwitchActivity::class.java.name, settings.component?.className)

        val page = Robolectric.buildActivity(NodisturbSwitchActivity::class.java, settings).setup().get()
        ShadowLooper.idleMainLooper()
        val alarmRows = page.findViewById<RecyclerView>(R.id.rv_message_switch)
        alarmRows.measure(0, 0)
        alarmRows.layout(0, 0, 1000, 1000)
        val alarmSwitch = (alarmRows.getChildAt(0) as android.view.ViewGroup).let { row ->
            (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<SwitchCompat>().first()
        }
        alarmSwitch.performClick()
        ShadowLooper.idleMainLooper()

        var server: Boolean? = null
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { server = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        assertEquals(false, server)
        assertFalse(SwitchUtils.isAlarmSwitch())
    }

    @Test
    fun theMessageDetailsRouteOpensTheAlarmListWhoseSettingsIconRoutesToPushSettings() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As a tapped alarm group does (MessageModel.onItemClick).
        UrlRouter.execute(activity, MessageRouterConstants.getUri("message_details"),
            Bundle().apply { putInt("type", 4); putString("msg_src_id", "src-1") })
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, details.component?.className)
        val page = Robolectric.buildActivity(MessageDetailsActivity::class.java, details).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(com.calverex.smart.uispecs.R.id.iv_menu_first).performClick()
        assertEquals(NodisturbSwitchActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun theDeviceNoticeSettingRouteOpensTheRemindPageOfItsTypeOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = MessageApp()
        app.route(activity, "deviceNoticeSetting", Bundle().apply {
            putString("type", "sms"); putString("hideEntry", "1") }, 0)
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals("TAG_ALARM_MESSAGE", sms.getStringExtra("tag"))
        assertEquals(true, sms.getBooleanExtra("hide_service_tip", false))
        // A hideEntry that isn't a number reads as false.
        app.route(activity, "deviceNoticeSetting", Bundle().apply {
            putString("type", "phone"); putString("hideEntry", "abc") }, 0)
        assertEquals(false, shadowOf(activity).nextStartedActivity.getBooleanExtra("hide_service_tip", true))
        // An unknown type opens nothing.
        app.route(activity, "deviceNoticeSetting", Bundle().apply { putString("type", "fax") }, 0)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
