/*
 * Checks the request-cache plugin in two ways: a page waiting on a request id receives the cached
 * answer handed to the shared request-cache manager, and removing one API's cache drops only that
 * API's entries. Two entries are stored under prefix keys built from API name and version. The
 * page then waits on request id r1, the answer is triggered for r1, and the m.a 1.0 cache is
 * removed. Removal is polled with await, while the untouched entry is read directly.
 */
package com.calverex.smart.plugin.tunirequestcachemanager

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.network.cache.RequestCacheManager
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheReq
import com.calverex.smart.plugin.tunirequestcachemanager.bean.ReceiveApiRequestCacheRes
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheBean
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheReq
import com.sytanix.await
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app's page waits for a request's cached answer and drops an API's cached answers through the request-cache plugin. */
@RunWith(RobolectricTestRunner::class)
class TUNIRequestCacheManagerTest {
    @Test
    fun aPageGetsTheCachedAnswerOfItsRequestAndDropsOneApisCache() {
        val app = startPastConsent()
        val page = TUNIContext(app, TUNIChannelType.Native)
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val cache = RequestCacheManager.getInstance(app)
        // Each entry's prefix key is built from an API name and a version, and removal matches on
        // that pair; 60 is the expiry argument.
        cache.put("k1", cache.generatePrefixKey("m.a", "1.0"), "a", 60)
        cache.put("k2", cache.generatePrefixKey("m.b", "1.0"), "b", 60)

        // No reply arrives yet; the page waits until an answer for request id r1 is triggered.
        TUNIApiManagerV2().callAsync(page, "TUNIRequestCacheManager", "receiveApiRequestCache",
            ReceiveApiRequestCacheReq().apply { requestId = "r1" }, reply, reply)
        // The API request plugin hands a cached answer on the same way.
        GZLWrapper.getRequestCacheManager().triggerRequestCacheCallback(
            mapOf("data" to "{\"on\":true}", "api" to "m.a", "thing_json_" to mapOf("on" to true)), "r1")
        // Only m.a at version 1.0 is named, so k1 should go and k2 under m.b should stay.
        TUNIApiManagerV2().callAsync(page, "TUNIRequestCacheManager", "removeApiRequestCache",
            RemoveApiRequestCacheReq().apply { apiList = listOf(RemoveApiRequestCacheBean().apply { apiName = "m.a"; version = "1.0" }) },
            reply, reply)

        val cached = replies[0].data as ReceiveApiRequestCacheRes
        // The api, the raw data string and the parsed thing_json_ map all pass through unchanged.
        assertEquals(listOf("m.a", "{\"on\":true}", mapOf("on" to true)), listOf(cached.api, cached.data, cached.thing_json_))
        assertEquals(0, replies[1].errorCode)
        // left starts as "?" so that a get whose callback has not run yet keeps the condition
        // false; await polls until k1 reads null.
        await("m.a's answer is dropped") { var left: String? = "?"; cache.get("k1") { left = it }; left == null }
        var kept: String? = null
        // The k2 callback runs before the assert, which then expects m.b's value to be untouched.
        cache.get("k2") { kept = it }
        assertEquals("b", kept)
    }
}
