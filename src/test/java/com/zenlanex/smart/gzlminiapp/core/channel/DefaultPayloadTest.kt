/*
 * Runs DefaultPayload.visitValues over small beans, where the visitor gets each field's name and
 * value and returns a value or null. The tests check which fields reach the visitor, and that a
 * non-null return is written back into a bean held inside a Set.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import org.junit.Assert.assertEquals
import org.junit.Test

/** A bean's nullable Boolean and Char fields are values to visit, not beans to walk into. */
class DefaultPayloadTest {
    class Bean {
        var on: Boolean? = true
        var letter: Char? = 'a'
    }

    @Test
    fun boxedBooleanAndCharFieldsAreVisitedAsLeaves() {
        val names = mutableListOf<String>()
        // Names are collected and compared as a set, so the order of visiting is not checked.
        DefaultPayload(Bean()).visitValues(true) { name, _ -> names += name; null }
        assertEquals(setOf("on", "letter"), names.toSet())
    }

    class Room {
        var devices: Set<Device> = linkedSetOf(Device())
    }

    class Device {
        var icon: String = "old.png"
    }

    @Test
    fun beansHeldInASetAreVisitedAndRewritten() {
        val room = Room()
        DefaultPayload(room).visitValues(true) { name, _ -> if (name == "icon") "new.png" else null }
        assertEquals(listOf("new.png"), room.devices.map { it.icon })
    }
}
