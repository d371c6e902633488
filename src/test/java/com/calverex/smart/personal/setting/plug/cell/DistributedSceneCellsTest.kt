package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The settings list's distributed-scene and local/cloud rows, which the pack config turns on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.personal.setting.plug.cell"])
class DistributedSceneCellsTest {
    private val failed = mutableListOf<String?>()

    private val keys = listOf("is_support_distributed_scene", "is_support_distributed_scene_zigbee", "is_support_local_cloud_setting")

    private val miniApps = mutableListOf<String?>()

    /** The app's mini-app router hands each opened mini app's link here. */
    private fun recordMiniApps() {
        if (MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
            MicroServiceManager.getInstance().registerService(AbsMiniAppConfigInjectService::class.java.name,
                object : AbsMiniAppConfigInjectService() {
                    override fun getMiniAppConfig() = MiniAppConfig()
                })
        }
        MiniAppConfig.instance.routerAdapter = RouterAdapter().apply {
            addOnRouterListener(object : OnRouterListener {
                override fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                    miniApps += bundle?.getString("url")
                }
                override fun onAddMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
                override fun onAddIDEMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
                override fun onIDERemote2Router(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
                override fun onMiniAppDebugEntranceRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
                override fun onMiniWidgetRouter(context: Context?, route: String?, bundle: Bundle?, requestCode: Int?) {}
            })
        }
    }

    @After
    fun dropTheFlags() = flags(false)

    private fun flags(on: Boolean) {
        if (PackConfig.getService() == null) {
            MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, TangramApiService())
        }
        for (key in keys) PackConfig.getService().path("oem:config").put(key, on)
    }

    private fun titles(): Map<CharSequence?, View> {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failed += urlBuilder.originUrl }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 9) break
            Thread.sleep(20)
        }
        for (i in 0 until 10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title)?.text }
    }

    @Test
    fun withThePackFlagsTheDistributedSceneRowsOpenTheirMiniApps() {
        flags(true)
        val rows = titles()
        recordMiniApps()
        for (title in listOf("Bluetooth distributed scenes", "Zigbee distributed scenes", "Local and cloud scenes")) {
            rows.getValue(title).performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        assertEquals(emptyList<String?>(), failed)
        assertEquals(listOf("godzilla://ty7gqqbwrp7dhzjht2?roomId=0", "godzilla://ty7gqqbwrp7dhzjht2?roomId=0",
            "godzilla://MINI_APP_ID?homeId=0"), miniApps)
    }

    @Test
    fun withoutThePackFlagsTheRowsStayHidden() {
        val rows = titles()
        assertFalse(rows.containsKey("Bluetooth distributed scenes"))
        assertFalse(rows.containsKey("Zigbee distributed scenes"))
        assertFalse(rows.containsKey("Local and cloud scenes"))
    }
}
