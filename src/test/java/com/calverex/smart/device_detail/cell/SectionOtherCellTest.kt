/*
 * Checks the Other section header on its own, with no page around it. show() is run to the end
 * with runBlocking and must return true. The cell then creates its row in a bare FrameLayout and
 * binds it, and its binding's subheading must read Other.
 */
package com.calverex.smart.device_detail.cell

import android.widget.FrameLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SectionOtherCellTest {
    @Test
    fun theOtherSectionsHeaderShowsForEveryDeviceWithItsTitle() {
        val cell = SectionOtherCell()
        assertTrue(runBlocking { cell.show() })
        val row = cell.onCreateView(FrameLayout(RuntimeEnvironment.getApplication()))!!
        cell.onBindView(row)
        assertEquals("Other", cell.dataBinding.tvSubheading.text.toString())
    }
}
