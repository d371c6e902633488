/*
 * Checks that StatePanelReport gives one instance for each "panel_required_id" value. The same id
 * returns the same report, another id returns a different one, and after onDestroy the same id
 * yields a new report.
 */
package com.calverex.smart.panel.react_native

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatePanelReportTest {
    /**
     * Only this key is set, so it alone tells launches apart.
     */
    private fun args(id: String) = Bundle().apply { putString("panel_required_id", id) }

    @Test
    fun onePanelLaunchSharesOneReportUntilItIsDestroyed() {
        val first = StatePanelReport.getInstance(args("launch-1"))
        assertSame(first, StatePanelReport.getInstance(args("launch-1")))
        assertNotSame(first, StatePanelReport.getInstance(args("launch-2")))

        first.onDestroy()
        assertNotSame(first, StatePanelReport.getInstance(args("launch-1")))
    }
}
