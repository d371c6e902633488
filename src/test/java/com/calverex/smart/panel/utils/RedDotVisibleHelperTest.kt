/*
 * Checks that the red-dot status for a user and product stays true unless the preference under
 * PreferenceConstants.redDotShow holds JSON listing that product under that user. The preference
 * is read through the same key each time and starts unset. It then holds a blank string, then a
 * JSON object mapping user ids to arrays of product ids.
 */
package com.calverex.smart.panel.utils

import android.app.Application
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.panel.constants.PreferenceConstants
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedDotVisibleHelperTest {

    @Test
    fun theDotHidesOnlyForAProductTheUserDismissed() {
        val key = PreferenceConstants.redDotShow
        assertTrue(RedDotVisibleHelper.getCurrentPidRedDotStatus(key, "u1", "p1"))
        // A blank value, like an unset one, still shows the dot, so only a parsed entry can hide
        // it.
        PreferencesUtil.set(key, "  ")
        assertTrue(RedDotVisibleHelper.getCurrentPidRedDotStatus(key, "u1", "p1"))

        // u1 dismissed p1 and p2, u2 dismissed nothing, and u3 has no entry, so of the four pairs
        // asked below only (u1, p1) reads false.
        PreferencesUtil.set(key, """{"u1":["p1","p2"],"u2":[]}""")
        assertFalse(RedDotVisibleHelper.getCurrentPidRedDotStatus(key, "u1", "p1"))
        assertTrue(RedDotVisibleHelper.getCurrentPidRedDotStatus(key, "u1", "p3"))
        assertTrue(RedDotVisibleHelper.getCurrentPidRedDotStatus(key, "u2", "p1"))
        assertTrue(RedDotVisibleHelper.getCurrentPidRedDotStatus(key, "u3", "p1"))
    }
}
