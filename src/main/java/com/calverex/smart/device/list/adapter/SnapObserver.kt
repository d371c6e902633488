/*
 * Keeps a device list scrolled to the top while items are being inserted during a listening window
 * opened by startListen and closed by stopListen. While listening, each insert event at position
 * 0, or at any position when ignorePosition is set, is counted, and a position-0 insert also posts
 * a non-animated scroll to the top. stopListen picks its path from that count: an animated scroll
 * then reset, an immediate reset, or a reset delayed two seconds. All work is posted to the main
 * looper, and startListen cancels any pending reset so a quick restart keeps the window open.
 */
package com.calverex.smart.device.list.adapter

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.IScroller

class SnapObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val scroller: IScroller
) : RecyclerView.AdapterDataObserver() {
    private var listening: Boolean = false
    /**
     * Counts insert callbacks, not inserted items: one call inserting five rows adds one.
     */
    private var itemAddCount: Int = 0
    private var ignorePosition: Boolean = false
    private var prepared: Boolean = false

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val runner: Runnable by lazy {
        Runnable {
            innerStop()
        }
    }
    private val scroll2Top: Runnable by lazy {
        Runnable {
            scroller.scroll2Top(true)
            innerStop()
        }
    }

    private fun innerStop() {
        log("stop listening")
        listening = false
        ignorePosition = false
        itemAddCount = 0
    }

    fun log(msg: String) {
        L.i("SnapObserver", msg)
    }


    /**
     * Only the insert position is checked; itemCount is logged but never used.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        log("item range inserted at $positionStart => count $itemCount, listening:$listening")
        if (listening) {
            if (positionStart == 0) {
                itemAddCount++
                Handler(Looper.getMainLooper()).post {
                    log("try scrolling to list top")
                    scroller.scroll2Top(false)
                }
            } else if (ignorePosition) {
                itemAddCount++
            }
        }
    }

    fun prepare() {
        if (prepared) return
        prepared = true
        // Guarded by prepared so repeated calls register only one AutoCanceller on the lifecycle.
        lifecycleOwner.lifecycle.addObserver(AutoCanceller(this))
    }

    fun removeAllRunner() {
        handler.removeCallbacks(runner)
        handler.removeCallbacks(scroll2Top)
    }

    fun startListen(ignore: Boolean) {
        removeAllRunner()
        // A pending stop is already cancelled above, so re-entering while listening keeps the
        // earlier ignorePosition flag rather than the new one.
        if (listening) return
        log("start listening")
        listening = true
        ignorePosition = ignore
    }

    fun stopListen() {
        L.d("SnapObserver", "try stop listening")
        if (itemAddCount > 0) {
            if (ignorePosition) {
                log("stop type 1")
                // Animated scroll and reset run together on the main thread; the reset happens
                // inside the same runnable.
                handler.post(scroll2Top)
            } else {
                log("stop type 2")
                innerStop()
            }
        } else {
            log("stop type 3")
            removeAllRunner()
            // Keeps listening for two more seconds, so inserts arriving just after the stop
            // request still trigger scrolls, unless startListen cancels this first.
            handler.postDelayed(runner, 2000)
        }
    }
}
