package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.rnplugin.trcthomemanager.TRCTHomeManager
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Object
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenlanex.smart.gzlminiapp.miniapp_rnbridge", "com.calverex.smart.android.base", "de.greenrobot.event"])
class RNBridgeProviderTest {

    private fun miniApp(enableRN: Boolean) = MiniApp(null, null, "rn-bridge-test").apply {
        miniAppConfig = GZLMiniAppConfig().apply { isEnableRNAPI = enableRN }
    }

    /** The page's JS bridge, made by the mini app's JS engine as the service environment does. */
    private fun bridgeOf(miniApp: MiniApp) = WrapperV8Engine().run {
        getJavaApiInfo(miniApp)
        getJSBridgeJavaApiImp()
    }

    /** The module's onEvent handler is of the named kind, which the SDK's bus keeps on EventBus 2's default bus. */
    private fun onSdkBus(module: Any) =
        ThingSmartSdk.getEventBus().isRegistered(module) || de.greenrobot.event.EventBus.getDefault().isRegistered(module)

    private fun options(runtime: V8, method: String, className: String) = V8Object(runtime)
        .add("plugin", "TYRCTHomeManager").add("methodName", method)
        .add("extra", V8Object(runtime).add("className", className))

    @Test
    fun aPageCallsAReactNativeModuleThroughTheRegisteredBridge() {
        val app = miniApp(true)
        val bridge = bridgeOf(app)
        val runtime = V8.createV8Runtime()
        val homeManager = TRCTHomeManager::class.java.name

        // The call made through the registered AbsRNBridgeService creates the module once for the mini app.
        assertEquals("null", bridge.callRNApi(options(runtime, "subscribeHomeManagerData", homeManager), null, V8Array(runtime)))
        val module = RNModuleManager.getModule(app.pluginUniContext!!, "TYRCTHomeManager")
        assertTrue(module is TRCTHomeManager)
        assertTrue(onSdkBus(module!!))

        // A second call reuses that module.
        bridge.callRNApi(options(runtime, "unsubscribeHomeManagerData", homeManager), null, V8Array(runtime))
        assertSame(module, RNModuleManager.getModule(app.pluginUniContext!!, "TYRCTHomeManager"))
        assertFalse(onSdkBus(module))
    }

    @Test
    fun callsThatAreNotForAModuleOrNotAllowedReachNone() {
        val runtime = V8.createV8Runtime()
        val app = miniApp(true)
        val bridge = bridgeOf(app)
        // Parameters that are not an array, and a class that is no React module, call nothing.
        assertNull(bridge.callRNApi(options(runtime, "subscribeHomeManagerData", TRCTHomeManager::class.java.name), null, V8Object(runtime)))
        assertNull(bridge.callRNApi(options(runtime, "toString", String::class.java.name), null, V8Array(runtime)))
        assertFalse(RNModuleManager.hasModule(app.pluginUniContext!!, "TYRCTHomeManager"))

        // A mini app that doesn't enable the RN API gets no module either.
        val closed = miniApp(false)
        assertNull(bridgeOf(closed).callRNApi(options(runtime, "subscribeHomeManagerData", TRCTHomeManager::class.java.name), null, V8Array(runtime)))
        assertFalse(RNModuleManager.hasModule(closed.pluginUniContext!!, "TYRCTHomeManager"))
    }
}
