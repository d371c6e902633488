/*
 * Checks the storage plugin for one mini app's page: single and batch writes, a batch rejected for
 * a reserved key, a batch read, and the storage info. It also checks that a page of a second mini
 * app, served by a separate API manager, cannot read the first app's values. Every async reply
 * lands in one list in call order, so each assert picks its reply by index.
 */
package com.calverex.smart.plugin.tunistoragemanager

import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageBean
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageCallback
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchSetStorageBean
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageCallback
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageDataBean
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageInfoBean
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageKeyBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app's page keeps values through the storage plugin; another mini app's store is its own. */
@RunWith(RobolectricTestRunner::class)
class TUNIStorageManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private val manager = TUNIApiManagerV2()

    /**
     * Builds one key and value pair for setStorage or for a batch list.
     */
    private fun entry(k: String, v: String) = StorageDataBean().apply { key = k; data = v }

    @Test
    fun aPageStoresAndReadsBackValuesButNoReservedKeyAndOtherMiniAppsDoNotSeeThem() {
        val app = startPastConsent()
        // The page belongs to mini app mini-1, whose store the calls below fill.
        val page = miniAppPage("mini-1", app)

        manager.callAsync(page, "TUNIStorageManager", "setStorage", entry("theme", "dark"), reply, reply)
        manager.callAsync(page, "TUNIStorageManager", "batchSetStorage",
            BatchSetStorageBean().apply { kvList = listOf(entry("lang", "日本")) }, reply, reply)
        // A reserved key fails the whole batch, so nothing of it is written.
        manager.callAsync(page, "TUNIStorageManager", "batchSetStorage",
            BatchSetStorageBean().apply { kvList = listOf(entry("city", "Oslo"), entry("STAMP_x", "1")) }, reply, reply)
        // The values come back in keyList order: lang, city, theme.
        manager.callAsync(page, "TUNIStorageManager", "batchGetStorage",
            BatchGetStorageBean().apply { keyList = listOf("lang", "city", "theme") }, reply, reply)
        manager.callAsync(page, "TUNIStorageManager", "getStorageInfo", null, reply, reply)
        // Each mini app's container has its own API manager, so its plugin serves its own store.
        val other = TUNIApiManagerV2().callSync(miniAppPage("mini-2", app), "TUNIStorageManager", "getStorageSync", StorageKeyBean().apply { key = "theme" })

        // The two writes succeed; the batch with the STAMP_ key fails with 40.
        assertEquals(listOf(0, 0, 40), replies.take(3).map { it.errorCode })
        // city reads as an empty string because the failed batch stored nothing, not even its
        // valid entry.
        assertEquals(listOf("日本", "", "dark"), (replies[3].data as BatchGetStorageCallback).dataList)
        val info = replies[4].data as StorageInfoBean
        // Only theme and lang are stored; the store reports a size limit of 10240.
        assertEquals(listOf(setOf("theme", "lang"), 10240), listOf(info.keys.toSet(), info.limitSize))
        // The mini-2 page gets null for theme, which mini-1 set to dark.
        assertEquals(null, (other.data as StorageCallback).data)
    }
}
