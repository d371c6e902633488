/*
 * Reports whether the device has a fold, and the fold's direction, to one FoldableCallback using
 * the Jetpack WindowManager tracker. initWindowInfoTracker must run first, because it stores the
 * tracker adapter and the callback that later steps read. If it has not run, add registers
 * nothing. addWindowLayoutInfoListener then registers a LayoutStateChangeCallback, which turns
 * each WindowLayoutInfo into an isFoldable(foldable, direction) call.
 * removeWindowLayoutInfoListener unregisters that consumer by working directly on the adapter's
 * it.d and it.c under a lock.
 */
package com.calverex.smart.ipc.panel.api.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.Job

class FoldableManager {

    companion object {
        const val TAG = "FoldableManager"
    }

    private var windowInfoTracker: WindowInfoTrackerCallbackAdapter? = null
    private var layoutStateChangeCallback: LayoutStateChangeCallback? = null
    private var mFoldableCallback: FoldableCallback? = null

    /**
     * Each call replaces layoutStateChangeCallback with a new instance, so only the most recent
     * registration can later be reached by removeWindowLayoutInfoListener.
     */
    fun addWindowLayoutInfoListener(context: Context) {
        // The FoldableCallback is copied in at this point, so a callback given to a later
        // initWindowInfoTracker call does not reach this consumer.
        layoutStateChangeCallback = LayoutStateChangeCallback().apply {
            this.foldableCallback = mFoldableCallback
        }
        val callback = requireNotNull(layoutStateChangeCallback)
        L.i(TAG, "addWindowLayoutInfoListener $callback")
        // Layout changes are delivered on the calling thread
        windowInfoTracker?.addWindowLayoutInfoListener(context, { it.run() }, callback)
    }

    fun initWindowInfoTracker(context: Context, callback: FoldableCallback) {
        val windowInfoTrackerNative = WindowInfoTracker.getOrCreate(context)
        windowInfoTracker = WindowInfoTrackerCallbackAdapter(windowInfoTrackerNative)
        mFoldableCallback = callback
    }

    fun removeWindowLayoutInfoListener() {
        // Returns at once if addWindowLayoutInfoListener has never been called.
        val callback = layoutStateChangeCallback ?: return
        L.i(TAG, "removeWindowLayoutInfoListener $callback")
        windowInfoTracker?.let {
            // Looks up the entry for this consumer in it.d, cancels the Job cast from it and
            // removes the entry, all while holding the lock taken from it.c. The finally block
            // releases the lock even if cancel throws.
            val consumerToJobMap = it.d
            val lock = it.c
            lock.lock()
            try {
                val job = consumerToJobMap[callback] as Job?
                job?.cancel(null)
                consumerToJobMap.remove(callback)
            } finally {
                lock.unlock()
            }
        }
    }

    interface FoldableCallback {
        /**
         * foldDirection is always 0 or 1, and it is always 0 when foldable is false.
         */
        fun isFoldable(foldable: Boolean, foldDirection: Int)
    }

    class LayoutStateChangeCallback : Consumer<WindowLayoutInfo> {
        var foldableCallback: FoldableCallback? = null
        override fun accept(newLayoutInfo: WindowLayoutInfo) {
            try {
                val folds = newLayoutInfo.displayFeatures
                foldableCallback?.let {
                    // Only the first display feature is checked. An empty list, or a first feature
                    // that is not a FoldingFeature, reports isFoldable(false, 0).
                    if (folds.isNotEmpty() && folds[0] is FoldingFeature) {
                        val foldingFeature = folds[0] as FoldingFeature
                        val orientation = foldingFeature.orientation
                        val state = foldingFeature.state
                        val isSeparating = state == FoldingFeature.State.c
                        // Foldable is reported as true whatever the fold state is; only the
                        // orientation changes the result. Orientation.c gives 1, and any other
                        // orientation gives 0.
                        it.isFoldable(
                            true,
                            if (orientation == FoldingFeature.Orientation.c) {
                                1
                            } else {
                                0
                            }
                        )
                    } else {
                        it.isFoldable(false, 0)
                    }
                }
            } catch (e: Exception) {
                // If an exception is thrown, it is printed and the listener gets no report for
                // that layout.
                e.printStackTrace()
            }
        }
    }
}
