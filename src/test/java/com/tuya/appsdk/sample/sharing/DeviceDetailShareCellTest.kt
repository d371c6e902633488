package com.tuya.appsdk.sample.sharing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytanix.R
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceDetailShareCellTest {
    private val relation
        get() = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("fan-3")
        relation?.shiftCurrentRelation(0L, null)
        ThingHomeSdk.getUserInstance().removeUser()
        HomeModel.clear(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theDetailsShareRowOpensTheShareOptionsForTheDeviceInTheCurrentHome() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Loft", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val fan = DeviceBean().apply { devId = "fan-3"; name = "Ceiling fan"; setIsOnline(true); isShare = false }
        home.deviceList = mutableListOf(fan)
        home.rooms[0].deviceList = mutableListOf(fan)
        relation.shiftCurrentRelation(home.homeId, home.name)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", "fan-3"))
            .setup().get()
        panel.findViewById<View>(R.id.panel_device_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(panel).nextStartedActivity)
            .setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info)
        var share: View? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            share = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { (it as? TextView)?.text?.toString() == "Share device" }
            if (share != null) break
            Thread.sleep(20)
        }

        // With no current home picked on the home screen the tap does nothing.
        share!!.performClick()
        assertNull(shadowOf(detail).nextStartedActivity)

        HomeModel.setCurrentHome(detail, home.homeId)
        share.performClick()
        val options = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceShareOptionsActivity::class.java.name, options.component?.className)
        assertEquals("fan-3", options.getStringExtra("device_id"))
        assertEquals("Ceiling fan", options.getStringExtra("device_name"))
        assertEquals(home.homeId, options.getLongExtra("home_id", 0L))
    }
}
