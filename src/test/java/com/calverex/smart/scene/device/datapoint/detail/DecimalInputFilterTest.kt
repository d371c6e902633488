/*
 * Checks DecimalInputFilter by appending keys one at a time to an EditText that carries only this
 * filter, so each key passes through it, and then compares the final text.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DecimalInputFilterTest {

    private fun typeInto(digits: Int, vararg keys: String): String {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.filters = arrayOf(DecimalInputFilter(digits))
        keys.forEach { edit.text.append(it) }
        return edit.text.toString()
    }

    @Test
    fun keepsFractionUpToTheScaleAndDropsFurtherDigits() {
        // With two fraction digits allowed, the 5 after "12.34" is dropped.
        assertEquals("12.34", typeInto(2, "1", "2", ".", "3", "4", "5"))
        assertEquals("125", typeInto(0, "1", "2", "5"))
        // With zero fraction digits, the dot is kept and the 5 after it is dropped.
        assertEquals("7.", typeInto(0, "7", ".", "5"))
    }
}
