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
        DefaultPayload(Bean()).visitValues(true) { name, _ -> names += name; null }
        assertEquals(setOf("on", "letter"), names.toSet())
    }
}
