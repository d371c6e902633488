package com.calverex.smart.device_detail.cell

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.UpgradeInfoBean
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
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panel.ota.MemoryOtaUseCase
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtaCheckArcherCellTest {
    @After
    fun tearDown() {
        (OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase).putFirmwareList("ota-plug-4", emptyList())
        ThingHomeSdk.removeDeviceFromHomes("ota-plug-4")
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Idles the main looper until the list holds a row titled [title] (cells decide off the main thread). */
    private fun rowTitled(list: RecyclerView, title: String): View? {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { row -> texts(row).any { it.text.toString() == title } }
            if (row != null) return row
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theFirmwareRowOfADeviceWithNewFirmwareShowsItsDotAndOpensTheFirmwarePage() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val plug = DeviceBean().apply { devId = "ota-plug-4"; name = "Hall plug"; setIsOnline(true); isShare = false; otaUpgradeModes = listOf(0) }
        home.deviceList = mutableListOf(plug)
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)
        // The cloud publishes a firmware the device can install (status 1).
        (OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase).putFirmwareList("ota-plug-4",
            listOf(UpgradeInfoBean().apply { type = 0; upgradeStatus = 1; version = "1.2.0"; currentVersion = "1.1.0" }))
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", "ota-plug-4"))
            .setup().get()
        panel.findViewById<View>(R.id.panel_device_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()

        val row = rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Check for firmware update")
        assertNotNull(row)
        assertEquals(View.VISIBLE, row!!.findViewById<View>(R.id.iv_red_dot).visibility)
        row.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, started.component?.className)
        assertEquals("ota-plug-4", started.getStringExtra("devId"))
    }
}
