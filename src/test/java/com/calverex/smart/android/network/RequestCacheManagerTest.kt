/*
 * Tests RequestCacheManager's storage and its key generation. read sets the sentinel "unset"
 * before calling the callback-based get, and the callback overwrites it; the assertions here rely
 * on get answering before read returns. An entry stored with a lifetime of 60 is read back, while
 * one stored with -1 is already expired and reads null on both lookups. Keys built from the same
 * post data in a different order are equal, and changing one value changes the key.
 */
package com.calverex.smart.android.network

import android.app.Application
import com.calverex.smart.android.network.cache.RequestCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestCacheManagerTest {

    private val cache = RequestCacheManager.getInstance(RuntimeEnvironment.getApplication())

    private fun read(key: String): String? {
        var answer: String? = "unset"
        cache.get(key) { answer = it }
        return answer
    }

    private fun params(vararg post: Pair<String, Any>) = ThingApiParams("thing.m.test", "1.0").apply {
        post.forEach { (k, v) -> putPostData(k, v) }
    }

    @Test
    fun anAnswerIsKeptUntilItExpires() {
        val prefix = cache.generatePrefixKey("thing.m.test", "1.0")
        cache.put("k1", prefix, "{\"a\":1}", 60)
        assertEquals("{\"a\":1}", read("k1"))
        cache.put("k2", prefix, "old", -1)
        assertNull(read("k2"))
        assertNull(read("k2"))
    }

    @Test
    fun theKeyFollowsTheParametersNotTheirOrder() {
        val a = cache.generateKey(params("gid" to 1, "devId" to "d1"))
        assertEquals(a, cache.generateKey(params("devId" to "d1", "gid" to 1)))
        // Only devId's value differs here, d2 instead of d1, and that alone must give a different
        // key.
        assertNotEquals(a, cache.generateKey(params("devId" to "d2", "gid" to 1)))
    }
}
