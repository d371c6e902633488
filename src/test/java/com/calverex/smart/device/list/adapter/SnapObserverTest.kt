/*
 * Tests SnapObserver, which scrolls its IScroller to the top in response to row inserts; each
 * scroll2Top call's shouldCheck flag is recorded. startListen opens a session and stopListen ends
 * it, and inserts outside a session do nothing. With false, an insert at position 0 scrolls the
 * list with false, while inserts lower down are ignored. With true, inserts scroll nothing
 * themselves, and one scroll with true follows stopListen unless the owner's lifecycle has reached
 * DESTROYED before it runs.
 */
package com.calverex.smart.device.list.adapter

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.device.list.IScroller
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnapObserverTest {

    private val scrolls = ArrayList<Boolean>()
    /**
     * The owner starts RESUMED; the second test moves it to DESTROYED to cancel the pending
     * scroll.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val observer = SnapObserver(owner, object : IScroller {
        override fun scroll2Top(shouldCheck: Boolean) { scrolls += shouldCheck }
    }).apply { prepare() }

    @Test
    fun rowsInsertedAtTheTopWhileListeningScrollTheListUp() {
        observer.onItemRangeInserted(0, 2) // not listening yet
        observer.startListen(false)
        observer.onItemRangeInserted(3, 1) // not at the top: ignored
        observer.onItemRangeInserted(0, 1)
        // The scroll is posted, so it is recorded only after the main looper runs; its flag is the
        // false passed to startListen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), scrolls)
        observer.stopListen()
        // After stopListen, even an insert at the top scrolls nothing.
        observer.onItemRangeInserted(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), scrolls)
    }

    @Test
    fun anIgnoringSessionEndsWithOneCheckedScrollUnlessItsOwnerIsGone() {
        observer.startListen(true)
        observer.onItemRangeInserted(5, 1)
        // The one recorded true comes from ending the session, not from the insert at position 5.
        observer.stopListen()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), scrolls)

        observer.startListen(true)
        observer.onItemRangeInserted(5, 1)
        observer.stopListen()
        // The owner is destroyed before the queued scroll runs, so three seconds of queued work
        // add no second entry.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(true), scrolls)
    }
}
