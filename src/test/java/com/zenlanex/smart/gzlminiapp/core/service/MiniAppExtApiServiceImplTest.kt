/*
 * Registers EchoExtApi by class under the name echoTest in GodzillaExtApiManager's moduleClasses,
 * then calls it through a new MiniAppExtApiServiceImpl. The service reports support for registered
 * names. It creates a module on the first getOrCreateModule and returns that same instance until
 * onMiniAppDestroy. Unknown names get an ExtApiResult with errorCode
 * tyMiniAppExtApiModuleNotFound, both from invokeApiSync and through invokeApi's callback.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class EchoExtApi : BaseExtApiModule() {
    /**
     * Succeeds with map["v"] as the data; a null map gives null data.
     */
    override fun invokeSync(map: MutableMap<Any?, Any?>?): ExtApiResult = ExtApiResult.newSuccessResult(map?.get("v"))

    /**
     * Answers at once, on the calling thread, with the sync result; a null callback means the
     * result is dropped.
     */
    override fun invoke(map: MutableMap<Any?, Any?>?, callback: IGZLResultCallback<Any?>?) {
        callback?.callback(invokeSync(map))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiniAppExtApiServiceImplTest {
    @Test
    fun registeredModuleAnswersAndIsCachedUntilDestroy() {
        // The manager is a singleton, so this registration outlives the test.
        GodzillaExtApiManager.getInstance().moduleClasses["echoTest"] = EchoExtApi::class.java
        val service = MiniAppExtApiServiceImpl()
        assertTrue(service.supportsApi("echoTest"))
        assertEquals("x", service.invokeApiSync("echoTest", mutableMapOf<Any?, Any?>("v" to "x")).data)
        val first = service.getOrCreateModule("echoTest")
        assertSame(first, service.getOrCreateModule("echoTest"))
        service.onMiniAppDestroy()
        // After destroy, a new instance is built from the registered class.
        assertTrue(first !== service.getOrCreateModule("echoTest"))
    }

    @Test
    fun unknownModuleFailsThroughResultAndCallback() {
        val service = MiniAppExtApiServiceImpl()
        assertFalse(service.supportsApi("noSuchModule"))
        assertEquals("tyMiniAppExtApiModuleNotFound", service.invokeApiSync("noSuchModule", mutableMapOf<Any?, Any?>()).errorCode)
        var got: Any? = null
        service.invokeApi("noSuchModule", mutableMapOf<Any?, Any?>(), IGZLResultCallback<Any?> { got = it })
        assertFalse((got as ExtApiResult).success)
    }
}
