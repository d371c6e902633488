/*
 * Checks NetworkHighWayAdapter's two request paths when the cloud can't be reached: a plain async
 * API request, and a highway request made through a mini-app page context. Both report through
 * callbacks into one list. The main looper is idled after each request so that callbacks posted
 * there run before the list is compared. Only failure entries may appear, in call order, each
 * tagged with the API name or error code it received.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.os.Looper
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkHighWayAdapterTest {
    @Test
    fun unreachableCloudReachesTheFailureCallbacksOnly() {
        val adapter = NetworkHighWayAdapter()
        // Success callbacks add "ok", so any success would show up in the final list comparison.
        val seen = mutableListOf<String>()
        adapter.asyncRequest(HighwayApiParams("/v1.0/things", "1.0"), String::class.java, object : OnResponseListener<String> {
            override fun onSuccess(response: BusinessResponseWrapper?, result: String?, apiName: String?) { seen.add("ok") }
            override fun onFailure(response: BusinessResponseWrapper?, result: String?, apiName: String?) {
                assertFalse(response!!.isSuccess)
                seen.add("fail:$apiName")
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The kit hands the request to the page's highway plug-in: its ticket request gets the
        // cloud's refusal on each of its tries, then the request fails with the plug-in's error.
        val context = miniAppPage("mini1", RuntimeEnvironment.getApplication())
        adapter.apiRequestByHighway(context, "/v1.0/devices", mapOf("id" to null), "GET", object : OnHighwayRequestCallback {
            override fun onSuccess(resultData: Any) { seen.add("ok") }
            override fun onFailure(errorCode: String, errorMessage: String) { seen.add("fail:$errorCode") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Expected order: first the async request's API path, then the plug-in's highway error
        // code.
        assertEquals(listOf("fail:/v1.0/things", "fail:${TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR.code}"), seen)
        // The access token key name is checked as a fixed string.
        assertEquals("access_token", adapter.get_CONST_ACCESS_TOKEN_KEY())
    }
}
