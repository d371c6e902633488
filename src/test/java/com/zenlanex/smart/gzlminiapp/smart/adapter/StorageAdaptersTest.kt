/*
 * Checks two storage adapters. MMKVAdapter hands out a store per file name that keeps strings,
 * booleans and parcelables, lists its keys, and returns defaults for absent keys. A store opened
 * under another name stays separate. RequestCacheAdapter's manager keeps a callback per request id
 * and hands it an answer built from a map.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.graphics.Rect
import org.robolectric.RuntimeEnvironment
import com.zenlanex.smart.gzlminiapp.smart_api.bean.ReceiveRequestCacheRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StorageAdaptersTest {

    @Test
    fun mmkvStoreKeepsValuesPerFileAndFallsBackToDefaults() {
        val adapter = MMKVAdapter()
        val store = adapter.newMMKVManager(RuntimeEnvironment.getApplication(), "gzl_test")
        store.set("name", "lamp")
        store.set("on", true)
        store.set("box", Rect(1, 2, 3, 4))
        assertEquals("lamp", store.getString("name"))
        assertEquals(true, store.getBoolean("on"))
        assertEquals(Rect(1, 2, 3, 4), store.getParcelable("box", Rect::class.java, null))
        assertEquals(setOf("name", "on", "box"), store.getAllKeys()!!.toSet())
        // An absent int key reads as 0.
        assertEquals(0, store.getInt("missing"))
        store.remove("name")
        assertFalse(store.contains("name"))
        val other = adapter.newMMKVManager(RuntimeEnvironment.getApplication(), "gzl_other")
        // The key written to gzl_test is absent from gzl_other, so the passed default null comes
        // back.
        assertNull(other.getParcelable("box", Rect::class.java, null))
    }

    @Test
    fun cachedAnswerReachesTheWaitingRequestOnce() {
        val manager = RequestCacheAdapter().getRequestCacheManager()
        val got = mutableListOf<ReceiveRequestCacheRes>()
        manager.putRequestCacheCallback("r1") { _, res -> got.add(res) }
        manager.triggerRequestCacheCallback(mapOf("data" to "k", "api" to "m.api", "result" to 7), "r1")
        // The test expects one delivery. Neither this second trigger for r1 nor the trigger for an
        // id with no callback may add an entry.
        manager.triggerRequestCacheCallback(mapOf("data" to "k2"), "r1")
        manager.triggerRequestCacheCallback(mapOf("data" to "k3"), "other")
        assertEquals(1, got.size)
        // The map's data, api and result entries arrive as key, message and meta.
        assertEquals("k", got[0].key)
        assertEquals("m.api", got[0].message)
        assertEquals(7, got[0].meta)
    }
}
