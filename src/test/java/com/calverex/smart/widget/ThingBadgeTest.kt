/*
 * Checks the text ThingBadge shows: a number longer than two digits collapses to 99+, non-numeric
 * text passes through unchanged, and after setFullDisplay(true) the number shows as given.
 */
package com.calverex.smart.widget

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThingBadgeTest {
    /**
     * Reads the private textView field by reflection, because the shown text is held there.
     * getDeclaredField throws if that field is renamed.
     */
    private fun shown(badge: ThingBadge): String {
        val field = ThingBadge::class.java.getDeclaredField("textView").apply { isAccessible = true }
        return (field.get(badge) as TextView).text.toString()
    }

    @Test
    fun countsPastTwoDigitsShowAsNinetyNinePlusUnlessFullDisplay() {
        val badge = ThingBadge(RuntimeEnvironment.getApplication())
        badge.setText("12")
        assertEquals("12", shown(badge))
        badge.setText("120")
        assertEquals("99+", shown(badge))
        badge.setText("new")
        assertEquals("new", shown(badge))
        badge.setFullDisplay(true)
        badge.setText("120")
        assertEquals("120", shown(badge))
    }
}
