/*
 * Robolectric tests for the background-fetch plugin, which answers a page's registration once the
 * prefetch for that key and mini app completes. The tests feed results straight into the global
 * GZLPreFetchDataManager with saveBean and notifySuccess, or run prefetchAll, and then idle the
 * main looper so the held callback fires. While the manager's initialized flag is false, a
 * registration gets no reply until a result arrives. The last test uses the prefetch service
 * directly to show that a listener hears only its own key and mini-app id. The call helper always
 * idles the looper after sending.
 */
package com.calverex.smart.plugin.tunibackgroundfetchmanager

import android.os.Bundle
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchBean
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchResponse
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterBean
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterResponse
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page waits for, then reads, the data its config prefetches at launch. */
@RunWith(RobolectricTestRunner::class)
class TUNIBackgroundFetchManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private val manager = TUNIApiManagerV2()
    /**
     * The appId must equal the mini-app id given to saveBean and notifySuccess, or the results are
     * never matched to this page.
     */
    private val page = miniAppPage("mini-fetch").apply { appId = "mini-fetch" }

    private fun call(method: String, params: Any) {
        manager.callAsync(page, "TUNIBackgroundFetchManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPageRegisteredBeforeTheFetchEndsGetsItsDataWithItsIdAndThenReadsIt() {
        // The flag belongs to a global object and another test may have left it set; with it false
        // the registration below is held, as the empty reply list shows.
        GZLPreFetchDataManager.initialized = false
        call("registerBackgroundFetchData", RegisterBean().apply { apiKey = "weather"; registerId = "r-1" })
        assertEquals(0, replies.size)

        // The launch's prefetch answers with the parsed JSON of its reply, as its result callback
        // hands it on; the stored copy is kept as JSON text.
        val sky = JSON.parse("{\"sky\":\"sunny\"}")
        // The third argument, 1700, is what comes back as the reply's timeStamp.
        val bean = GZLPreFetchEventBean("weather", sky, 1700L, 60_000L)
        // The bean is saved before the notify so that the later getBackgroundFetchData read finds
        // a stored copy for "weather".
        GZLPreFetchDataManager.saveBean("weather", "mini-fetch", bean)
        // This notify releases the held registration; the looper idle after it runs the reply.
        GZLPreFetchDataManager.notifySuccess("weather", "mini-fetch", bean)
        shadowOf(Looper.getMainLooper()).idle()

        val registered = replies.single().data as RegisterResponse
        // The reply combines the prefetched value and its timestamp with the registerId the page
        // gave, so the page can match it to its own registration.
        assertEquals(listOf<Any?>(sky, 1700L, "r-1"), listOf(registered.fetchedData, registered.timeStamp, registered.registerId))

        // "news" was never saved, so it is left out of the result instead of being returned as
        // empty.
        call("getBackgroundFetchData", FetchBean().apply { fetchApiKeys = listOf("weather", "news") })
        val read = (replies[1].data as FetchResponse).fetchedData
        assertEquals(setOf("weather"), read.keys)
        // Even though the stored copy is JSON text, the value read back equals the parsed object,
        // so it is parsed again on read.
        assertEquals(sky, read.getValue("weather").fetchedData)
    }

    @Test
    fun aPageWaitingForAFetchWhoseQueryIsMissingIsToldItFailed() {
        GZLPreFetchDataManager.initialized = false
        call("registerBackgroundFetchData", RegisterBean().apply { apiKey = "forecast"; registerId = "r-2" })
        assertEquals(0, replies.size)

        // The entry asks for the launch query's room, which this launch doesn't carry.
        val forecast = GZLPreFetchBean().apply { api = "weather/forecast"; method = "GET"; data = mapOf("room" to "{{query.room}}") }
        // An empty extra bundle gives the launch no query values, so "{{query.room}}" cannot be
        // filled in.
        val launch = MiniApp(null, null, null).apply { miniAppId = "mini-fetch"; setExtraBundle(Bundle()) }
        GZLPreFetchDataManager.prefetchAll(mapOf("forecast" to forecast), launch)
        shadowOf(Looper.getMainLooper()).idle()

        // The failure text ends with the key whose fetch failed, so a page waiting on several keys
        // can tell which one did.
        assertEquals("internal error,fetch data failed: forecast", replies.single().errorMsg)
    }

    @Test
    fun aPrefetchListenerHearsOnlyTheResultOfItsKeyAndMiniApp() {
        val heard = ArrayList<Any?>()
        // Idling after registering makes sure the listener is in place before the results below
        // are sent.
        GZLPreFetchServiceImpl().registerPreFetchListener("mini-listen", "weather") { heard += it }
        shadowOf(Looper.getMainLooper()).idle()

        val weather = GZLPreFetchEventBean("weather", "sunny", 1700L, -1L)
        // Same mini app but a different key: not heard.
        GZLPreFetchDataManager.notifySuccess("news", "mini-listen", GZLPreFetchEventBean("news", "headline", 1700L, -1L))
        // Same key but a different mini app: not heard.
        GZLPreFetchDataManager.notifySuccess("weather", "mini-other", GZLPreFetchEventBean("weather", "rain", 1700L, -1L))
        GZLPreFetchDataManager.notifySuccess("weather", "mini-listen", weather)
        shadowOf(Looper.getMainLooper()).idle()

        // Only the matching result arrives, and it is the same bean instance that was sent.
        assertEquals(listOf<Any?>(weather), heard)
    }
}
