/*
 * Tests JoinFamilyViewMode's region check on invitation codes and its switch-support check. Short
 * codes answer at once, longer codes only after the main looper runs, and with no cloud reachable
 * both report the same region.
 */
package com.calverex.smart.family.main.model

import android.app.Application
import android.os.Looper
import com.calverex.smart.family.bean.ServerDiffCheckResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JoinFamilyViewModeTest {
    private val model = JoinFamilyViewMode(Application())

    @Test
    fun regionCheckReportsSameRegionForShortCodesAndUnreachableCloud() {
        // "ABC" sets the observer straight away, with isDiff false.
        model.onCheckDiffRegion("ABC")
        assertFalse(model.checkDiffRegionObserver.value!!.isDiff)
        val other = JoinFamilyViewMode(Application())
        // The seven-character code posts nothing until the looper is idled; the result is then
        // still a same-region answer.
        other.onCheckDiffRegion("A1BCDEF")
        assertNull(other.checkDiffRegionObserver.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(other.checkDiffRegionObserver.value!!.isDiff)
    }

    @Test
    fun noSwitchServiceMeansNoSwitch() {
        val asked = ServerDiffCheckResult(true, "EU", "US")
        asked.isSupportSwitch = true
        // With no service to switch regions, the model posts the same object it was given, with
        // isSupportSwitch cleared.
        model.isSupportSwitchServerArea(asked, "US")
        assertSame(asked, model.isSupportChangeRegionObserver.value)
        assertFalse(asked.isSupportSwitch)
    }
}
