/*
 * Exercises the AICacheUtils singleton on a Robolectric application. After initManager the
 * floating entry is shown for the week until setNoShowFloatingInWeek hides it. clear then brings
 * that back and resets the stored location to 0,0, while the show-floating flag set to false stays
 * false.
 */
package com.calverex.smart.uibizcomponents.pull.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AICacheUtilsTest {
    @Test
    fun floatingIsHiddenForThreeDaysAndClearKeepsTheAppFlags() {
        val cache = AICacheUtils.instance
        cache.initManager(RuntimeEnvironment.getApplication())
        assertTrue(cache.isShowFloatingInWeek())
        cache.setNoShowFloatingInWeek()
        cache.setShowFloating(false)
        cache.setAIFloatingXLocation(3f, 4f)
        assertFalse(cache.isShowFloatingInWeek())
        cache.clear()
        assertTrue(cache.isShowFloatingInWeek())
        assertEquals(0f to 0f, cache.getAIFloatingXLocation())
        assertFalse(cache.isShowFloating())
    }
}
