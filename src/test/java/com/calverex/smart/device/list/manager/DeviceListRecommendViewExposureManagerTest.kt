/*
 * Checks that DeviceListRecommendViewExposureManager reports one stat event for each
 * recommendation card that becomes visible and has not been counted yet. The test registers fake
 * stat, initialize, item-reporter and device-data services, fills a minimal adapter with three
 * cards, and starts the manager on a RecyclerView. It then fires the expose callback that the
 * manager handed to the reporter. The event must carry the device id without its prefix, the
 * mapped recommend source, the scene id, the product id from the cached device, and the home id.
 */
package com.calverex.smart.device.list.manager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.homepage.exposure.api.OnExposeCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.statapi.StatService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceListRecommendViewExposureManagerTest {

    /**
     * Needs no delegates: the manager only reads items from the adapter, and no view is inflated.
     */
    private class Adapter(context: Context) : BaseDeviceAdapter(context) {
        override fun provideDelegates(context: Context) = emptyList<BaseDelegate>()
    }

    private fun card(id: String, scene: String, source: String) = HomeItemUIBean().apply {
        setId(id)
        sceneRecommendUIBean = SceneRecommendUIBean().apply {
            sceneId = scene; name = "Save $scene"; recommendSource = source
        }
    }

    /**
     * Saved when the test object is built, so tearDown can put back the data service that was
     * registered before this test replaced it.
     */
    private val dataService = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsDeviceDataService>(AbsDeviceDataService::class.java.name)

    /** Puts the registered device data service back for the tests after this one. */
    @After
    fun tearDown() {
        MicroServiceManager.getInstance().registerService(AbsDeviceDataService::class.java.name, dataService)
    }

    @Test
    fun eachDeviceCardSeenIsReportedOnceWithItsSource() {
        val events = ArrayList<Pair<String, Map<*, *>?>>()
        // "dev-b-s2" is the key that stands for device dev-b with scene s2 here: it counts as
        // already exposed.
        val counted = mutableSetOf("dev-b-s2")
        var onExpose: OnExposeCallback? = null
        // The reporter proxy answers exposed-count queries from the counted set and captures the
        // callback the manager registers; any other call returns null.
        val reporter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ItemViewReporterApi::class.java)) { _, m, args ->
            when (m.name) {
                "getDataExposedCount" -> if (args[0] in counted) 1 else 0
                "setOnExposeCallback" -> { onExpose = args[0] as OnExposeCallback; null }
                else -> null
            }
        } as ItemViewReporterApi
        MicroServiceManager.getInstance().apply {
            registerService(StatService::class.java.name, object : StatService() {
                override fun event(eventId: String, params: Map<*, *>?) { events += eventId to params }
            })
            registerService(AbsDeviceInitializeService::class.java.name, object : AbsDeviceInitializeService() {
                val home = object : IRelationManager {
                    override fun relationId() = 42L
                    override fun isAdmin() = true
                    override fun isAdminRestricted() = false
                }
                // Home 42, which should appear as the event's "homeId" string.
                override fun getListConfig() = DeviceListConfig.Builder().setRelationManager(home)
                override fun registerDeviceProviderInitializer() {}
                override fun initialize() {}
            })
            registerService(AbsItemViewReporterService::class.java.name, object : AbsItemViewReporterService() {
                override fun getItemReporter(recyclerView: RecyclerView) = reporter
            })
            registerService(AbsDeviceDataService::class.java.name, object : AbsDeviceDataService() {
                override fun getDataApi() = object : IDeviceDataApi {
                    override fun getElectionSupportDevices() = ArrayList<DeviceBean>()
                    override fun updateCache() {}
                    // Any id yields a cached device whose product id is "p-" plus that id, so "a"
                    // becomes "p-a".
                    override fun getCachedDeviceById(devId: String) = DeviceBean().apply {
                        this.devId = devId; productBean = ProductBean().apply { id = "p-$devId"; category = "dj" }
                    }
                }
            })
        }
        val context = RuntimeEnvironment.getApplication()
        val adapter = Adapter(context)
        adapter.setItems(listOf(card("dev-a", "s1", "energy"), card("dev-b", "s2", "warning"), card("group-7", "s3", "linkage")))
        val list = RecyclerView(context).apply { this.adapter = adapter }

        val manager = DeviceListRecommendViewExposureManager()
        manager.start(0, list)
        // Positions 0, 1 and 2 are the cards, and 9 lies beyond the three items; the second list
        // is empty.
        onExpose!!.onExpose(listOf(0, 1, 2, 9), emptyList())

        // Only dev-a is reported: dev-b is already counted, position 9 has no item, and the
        // group-7 card is expected to give no event either.
        assertEquals(1, events.size)
        val (id, map) = events[0]
        assertEquals("thing_86inqt45x6dd3yjkwrxxwohg0tcdbitu", id)
        // "dev-a" is reported as "a", with its prefix removed.
        assertEquals("a", map!!["devid"])
        // The card's source "energy" is reported as "energy_save".
        assertEquals("energy_save", map["recommend_source"])
        assertEquals("s1", map["policy_id"])
        assertEquals("p-a", map["product_id"])
        assertEquals("42", map["homeId"])
    }
}
