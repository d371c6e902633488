/*
 * Checks how WrapperV8Helper handles V8 values, with no Robolectric runner: array size and index
 * reads, objects read by the position of their keys, and the release and runtime state it reports.
 */
package com.zenlanex.smart.gzlminiapp.webview

import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Object
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WrapperV8HelperTest {
    private val helper = WrapperV8Helper()

    @Test
    fun readsArraysByIndexAndObjectsByTheirNthKey() {
        val runtime = helper.createJSRuntime() as V8
        val array = V8Array(runtime).push("a").push(2)
        val obj = V8Object(runtime).add("x", 1).add("y", "two")
        assertEquals(2, helper.getJSArraySize(array))
        // An object is not an array, so its size reads as 0.
        assertEquals(0, helper.getJSArraySize(obj))
        assertEquals(2, helper.getFromArrayWithIndex(array, 1))
        // For an object, the index picks a key by position: 1 is y, which gives two, and 5 is past
        // both keys, which gives null.
        assertEquals("two", helper.getFromArrayWithIndex(obj, 1))
        assertNull(helper.getFromArrayWithIndex(obj, 5))
        assertTrue(helper.isJSArray(array))
        assertFalse(helper.isJSArray(obj))
    }

    @Test
    fun releasedValuesAndRuntimesReportSo() {
        val runtime = helper.createJSRuntime() as V8
        val obj = V8Object(runtime).add("x", 1)
        helper.releaseObject(obj)
        // A second release of the same object must not throw.
        helper.releaseObject(obj)
        assertTrue(helper.isReleased(obj))
        // null counts as released.
        assertTrue(helper.isReleased(null))
        assertTrue(helper.isEngineRunning(runtime))
        helper.destroyJSRuntime(runtime)
        assertFalse(helper.isEngineRunning(runtime))
    }
}
