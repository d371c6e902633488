/*
 * Tests ElectionGatewayUtils and ElectionGatewayActivity, which pick a gateway from the current
 * home's devices and open its panel with the shortcut flag. setUp signs in, creates an empty home
 * and makes it current. It also replaces the panel caller service with a recorder that stores each
 * opened device id with the isGalaxyLinkGatewayShortcut extra. tearDown empties the home, clears
 * the current home, signs out and restores the app's panel caller. In these tests, router opens
 * the one eligible gateway directly, starts the picker for several, and does nothing for none.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.tuya.appsdk.sample.resource.HomeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElectionGatewayTest {

    /**
     * Each entry is the opened devId paired with whether the extra bundle held the shortcut flag
     * as true; a missing bundle or flag records false.
     */
    private val opened = ArrayList<Pair<String?, Boolean>>()
    /**
     * Read when the test instance is built, before setUp replaces it, so tearDown can restore it;
     * if null, nothing is restored.
     */
    private val panelCaller = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    private lateinit var home: HomeBean

    /**
     * communicationId defaults to the device's own id; a different one marks it as hanging off
     * another device, as the sub-device test below shows.
     */
    private fun device(id: String, order: Int, category: String = "ab3", commId: String = id, online: Boolean = true) = DeviceBean().apply {
        devId = id; name = "gw $id"; homeDisplayOrder = order; this.category = category; communicationId = commId; isOnline = online
    }

    /** The gateways go into the current home of a signed-in user, where the registered device data service finds them. */
    @Before
    fun setUp() {
        // Routing must be started before any router call; the failure listeners ignore unknown
        // routes and services.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, object : AbsPanelCallerService() {
            override fun goPanel(activity: Activity, devId: String?, panelUiBean: PanelUiBean?, panelBundle: Bundle?,
                                 extraBundle: Bundle?, needCheckPanel: Boolean) {
                opened.add(devId to (extraBundle?.getBoolean("isGalaxyLinkGatewayShortcut") == true))
            }
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Each test starts from an empty, mutable device list and fills it directly.
        home.deviceList = mutableListOf()
        // The gateway lookup reads the current home by id, so the new home is made current here.
        HomeModel.setCurrentHome(RuntimeEnvironment.getApplication(), home.homeId)
    }

    @After
    fun tearDown() {
        home.deviceList.clear()
        HomeModel.setCurrentHome(RuntimeEnvironment.getApplication(), 0L)
        ThingHomeSdk.getUserInstance().removeUser()
        panelCaller?.let { MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, it) }
    }

    @Test
    fun severalGatewaysOpenThePickerSortedByOrderAndATapOpensThePanel() {
        // a sub device, a gateway without dynamic-gateway support and an offline one are no choices
        home.deviceList.addAll(listOf(device("a", 1), device("b", 5), device("sub", 9, commId = "a"),
            device("plain", 9, category = "ab1"), device("off", 9, online = false)))
        // A plain host activity: router starts the picker from it when more than one gateway
        // qualifies.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElectionGatewayUtils.router(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ElectionGatewayActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(ElectionGatewayActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        // Measuring and laying out gives the list a size so it binds view holders for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Of the five devices only a (order 1) and b (order 5) qualify, and position 0 opens b, so
        // the picker puts the higher homeDisplayOrder first.
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("b" to true), opened)
    }

    @Test
    fun oneGatewayOpensItsPanelAndNoneDoesNothing() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElectionGatewayUtils.router(host)
        // A null activity is accepted and opens nothing.
        ElectionGatewayUtils.router(null)
        assertTrue(opened.isEmpty())
        home.deviceList.add(device("only", 0))
        ElectionGatewayUtils.router(host)
        // A single gateway skips the picker and opens its panel directly with the shortcut flag,
        // so no activity is started.
        assertEquals(listOf("only" to true), opened)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theToolbarsBackIconClosesThePicker() {
        val screen = Robolectric.buildActivity(ElectionGatewayActivity::class.java).setup().get()
        // Matching the exact class ImageView passes over subclasses such as ImageButton among the
        // toolbar's children.
        screen.toolBar.children.first { it.javaClass == ImageView::class.java }.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun subDeviceNeedsDynamicGatewayVendorAndAnotherCommunicationId() {
        // Cases: "ab3" among the comma-separated category parts with a different communication id
        // is a sub device; the same id, "ab1", or a mere prefix "a" are not.
        assertTrue(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "ab3,x", "gw")))
        assertFalse(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "ab3", "d")))
        assertFalse(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "ab1", "gw")))
        assertFalse(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "a", "gw")))
    }
}
