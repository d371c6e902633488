/*
 * Tests CacheCell against a fake ClearCacheService registered in MicroServiceManager, with a
 * container control that counts redraws. tapClear() runs show(), creates and binds the row, clicks
 * it, advances the main looper ten seconds and returns the summary view. The tests show that one
 * click keeps clearing until the size reads "0KB", stops after four clears at most, shows a toast
 * either way and asks for one redraw.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.clearcache.api.ClearCacheService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CacheCellTest {
    /** A cache whose size reads as the next of [sizes] after each clearing. */
    private class Cache(vararg sizes: String) : ClearCacheService() {
        /**
         * The head of the queue is the size the cell currently reads.
         */
        val sizes = ArrayDeque(sizes.toList())
        var clears = 0
        override fun getCacheSize(context: Context) = sizes.first()
        /**
         * Each clear is counted and drops the head unless it is the last size, so the last size
         * repeats for any later clears.
         */
        override fun clearCache(context: Context) {
            clears++
            if (sizes.size > 1) sizes.removeFirst()
        }
        /**
         * The synchronous clear behaves exactly like the asynchronous one, so the count is the
         * same whichever one the cell calls.
         */
        override fun clearCacheSync(context: Context) = clearCache(context)
    }

    /**
     * Counts updateCell calls; each test instance starts at zero.
     */
    private var redraws = 0

    private fun tapClear(cache: Cache): TextView {
        MicroServiceManager.getInstance().registerService(ClearCacheService::class.java.name, cache)
        val cell = CacheCell()
        cell.containerControl = object : IArcherContainerControl {
            override fun showLoading() = Unit
            override fun hideLoading() = Unit
            override fun updateCell(cell: IArcherCell) { redraws++ }
        }
        // show() is suspending, so it is run with runBlocking; the test requires it to return true
        // before the row is created.
        assertTrue(runBlocking { cell.show() })
        val row = cell.onCreateView(FrameLayout(RuntimeEnvironment.getApplication()))!!
        cell.onBindView(row)
        row.performClick()
        // Moves the main looper clock ten seconds so posted and delayed clearing steps all run.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        return row.findViewById(android.R.id.summary)
    }

    @Test
    fun clearingRepeatsUntilTheCacheIsEmptyThenSaysSo() {
        val cache = Cache("1.2M", "0.5M", "0KB")
        // Trace: sizes 1.2M, 0.5M, 0KB; the first clear leaves 0.5M and the second leaves 0KB, so
        // two clears, while the summary keeps the 1.2M bound before the click.
        assertEquals("1.2M", tapClear(cache).text.toString())
        assertEquals(2, cache.clears)
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast())
        assertEquals(1, redraws)
    }

    @Test
    fun aCacheThatStaysFullIsClearedFourTimesAtMost() {
        val cache = Cache("3M")
        tapClear(cache)
        // "3M" never changes, yet the cell stops after four clears and still shows the cleared
        // toast.
        assertEquals(4, cache.clears)
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast())
    }
}
