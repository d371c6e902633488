/*
 * Checks that each mini-app router class passes its call to the matching OnRouterListener method,
 * carrying the bundle and request code through. Before each test, a config inject service is made
 * to exist, and the config then gets a new RouterAdapter. The app's own adapter is saved first and
 * put back after each test. Every listener method records its name, the bundle's miniAppId and the
 * request code in one list.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiniAppRoutersTest {
    /**
     * Shared by every listener method, so the list keeps the order of calls across routes.
     */
    private val calls = mutableListOf<String>()
    /**
     * Holds the adapter the config had before each test, so restore can put it back.
     */
    private var appRouter: IRouterAdapter? = null

    private val listener = object : OnRouterListener {
        private fun record(name: String, bundle: Bundle?, code: Int?) {
            // Entries read name:miniAppId:code, with null when the bundle or key is absent, for
            // example ide2:null:1.
            calls.add("$name:${bundle?.getString("miniAppId")}:$code")
        }
        override fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) = record("miniApp", bundle, requestCode)
        override fun onAddMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) = record("add", bundle, requestCode)
        override fun onAddIDEMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) = record("addIde", bundle, requestCode)
        override fun onIDERemote2Router(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) = record("ide2", bundle, requestCode)
        override fun onMiniAppDebugEntranceRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) = record("debug", bundle, requestCode)
        override fun onMiniWidgetRouter(context: Context?, route: String?, bundle: Bundle?, requestCode: Int?) = record("widget", bundle, requestCode)
    }

    @Before
    fun config() {
        if (MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
            MicroServiceManager.getInstance().registerService(AbsMiniAppConfigInjectService::class.java.name,
                object : AbsMiniAppConfigInjectService() {
                    override fun getMiniAppConfig() = MiniAppConfig()
                })
        }
        appRouter = MiniAppConfig.instance.routerAdapter
        // Replaces the adapter so that the routes below go through a RouterAdapter the test
        // controls.
        MiniAppConfig.instance.routerAdapter = RouterAdapter()
    }

    // The config is one per process: later tests route through the app's own listener.
    @After
    fun restore() {
        MiniAppConfig.instance.routerAdapter = appRouter!!
    }

    @Test
    fun eachRouteReachesItsOwnListenerMethod() {
        // Registers the recording listener on the adapter installed in config().
        MiniAppConfig.instance.routerAdapter.addOnRouterListener(listener)
        val ctx = RuntimeEnvironment.getApplication()
        val extras = Bundle().apply { putString("miniAppId", "tyabc") }
        MiniAppRouter().route(ctx, "miniApp", extras, 7)
        MiniWidgetRouter().route(ctx, "miniWidget", extras, -1)
        // GZLAddIdeMiniAppRouter with the route ideRemote2 is expected to reach onIDERemote2Router
        // with a null bundle.
        GZLAddIdeMiniAppRouter().route(ctx, "ideRemote2", null, 1)
        assertEquals(listOf("miniApp:tyabc:7", "widget:tyabc:-1", "ide2:null:1"), calls)
    }

    @Test
    fun withoutAListenerARouteDoesNothing() {
        // No listener is added, so the route must record nothing. JUnit makes a new test instance
        // per test, so calls starts empty here.
        MiniAppRouter().route(RuntimeEnvironment.getApplication(), "miniApp", null, 0)
        assertEquals(emptyList<String>(), calls)
    }
}
