/*
 * Pins down three string and list helpers: prefix stripping, bounds-checked list access and
 * parsing a JSON object into an ordered map.
 */
package com.calverex.smart.device.list.api.ext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BaseExtKtTest {
    @Test
    fun homePrefixIsRemovedOnceAndOthersKept() {
        assertEquals("42", "group-42".removeHomePrefix())
        assertEquals("abc", "dev-abc".removeHomePrefix())
        // Only the first "dev-" goes, so "dev-dev-x" keeps one prefix.
        assertEquals("dev-x", "dev-dev-x".removeHomePrefix())
        assertEquals("room-1", "room-1".removeHomePrefix())
    }

    @Test
    fun outOfRangeIndexGivesNull() {
        val list = listOf("a", "b")
        assertEquals("b", list.safeGetFromList(1))
        assertNull(list.safeGetFromList(-1))
        assertNull(list.safeGetFromList(2))
    }

    @Test
    fun dpsMapKeepsKeyOrder() {
        // The keys come back in JSON order, "2" before "1", not sorted.
        assertEquals(listOf("2", "1"), "{\"2\":true,\"1\":5}".parseDpsMap()!!.keys.toList())
    }
}
