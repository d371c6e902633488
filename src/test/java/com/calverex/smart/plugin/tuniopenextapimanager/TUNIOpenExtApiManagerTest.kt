/*
 * Registers a small extension API module and calls extApiInvoke by name through TUNIApiManagerV2,
 * once for the registered "greet" and once for the unregistered "fly". Both calls are queued
 * before a single main-looper idle, so the replies are read by index in call order.
 */
package com.calverex.smart.plugin.tuniopenextapimanager

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Answers every call with "hello " plus the map's "name" entry, and invoke hands the same result
 * to the callback so the sync and async paths agree.
 */
class GreetExtApi : BaseExtApiModule() {
    /**
     * A null map or a missing key still yields a string, "hello null", because Kotlin string
     * concatenation prints null.
     */
    override fun invokeSync(map: MutableMap<Any?, Any?>?): ExtApiResult = ExtApiResult.newSuccessResult("hello " + map?.get("name"))

    override fun invoke(map: MutableMap<Any?, Any?>?, callback: IGZLResultCallback<Any?>?) {
        callback?.callback(invokeSync(map))
    }
}

/** A mini app's page calls an extension API by name through the open-ext-api plugin. */
@RunWith(RobolectricTestRunner::class)
class TUNIOpenExtApiManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @Test
    fun aRegisteredApiAnswersThePageAndAnAbsentOneIsNotFound() {
        // moduleClasses is the manager's shared lookup by API name. "greet" is found here, while
        // "fly" stays absent and draws MINIAPP_EXT_API_NOT_FOUND.
        GodzillaExtApiManager.getInstance().moduleClasses["greet"] = GreetExtApi::class.java
        val page = miniAppPage("mini-ext")
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIOpenExtApiManager", "extApiInvoke", ExtApiBean().apply { api = "greet"; params = mapOf("name" to "Ann") }, reply, reply)
        manager.callAsync(page, "TUNIOpenExtApiManager", "extApiInvoke", ExtApiBean().apply { api = "fly"; params = emptyMap() }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("hello Ann", (replies[0].data as InvokeResult).data)
        assertEquals(TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND.code, replies[1].errorCode)
    }
}
