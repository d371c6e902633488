/*
 * Recomputes a RecyclerView's grid column count whenever the activity's window width changes and
 * swaps in a new grid layout manager when the count differs. onGlobalLayout detects the width
 * change, asks PadSceneUtil for the span count and, on a mismatch, posts the runner on the main
 * looper after 100 ms. updateSpanCount waits until the RecyclerView is not in a layout pass,
 * recomputes the count from the stored width and installs a SafeSizeGridLayoutManager whose span
 * lookup comes from the creator. The RecyclerView must already use a GridLayoutManager, since both
 * paths cast to it.
 */
package com.calverex.smart.scene.home.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

class SplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key : String,
    private val creator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts at 0, so the first layout with a non-zero width always triggers a span calculation.
     * updateSpanCount also reads this field, so the delayed update uses the latest width seen.
     */
    private var lastWidth = 0

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onGlobalLayout() {
        val width = activity.window.decorView.width
        // Global layout fires on every layout pass, so only a change in window width leads to any
        // work here.
        if (lastWidth != width) {
            lastWidth = width
            val spanCount = PadSceneUtil.getSpanCount(PadWrapperUtil.showAsPadLandScape(), activity, key, lastWidth)
            L.i(TAG, "width: $lastWidth => $spanCount")
            val grid = recyclerView.layoutManager as GridLayoutManager
            // Nothing is scheduled when the current grid already has the computed span count.
            if (grid.spanCount != spanCount) {
                L.i(TAG, "span changed from: ${grid.spanCount} to $spanCount, schedule update")
                scheduleNextUpdate()
            }
        }
    }

    // Applies the new span count once the RecyclerView is no longer laying out
    private val runner = OptimizeLayoutObserverRunnable(this, 1)

    private fun scheduleNextUpdate() {
        // The 100 ms delay gives the current layout pass time to finish before the layout manager
        // is replaced.
        mainHandler.postDelayed(runner, 100)
    }

    companion object {
        const val TAG = "SplitLayoutObserver"

        @JvmStatic
        fun updateSpanCount(observer: SplitLayoutObserver) {
            // Replacing the layout manager during a layout pass is avoided. The update is
            // re-posted every 100 ms until the RecyclerView has left layout.
            if (observer.recyclerView.isInLayout) {
                L.e(TAG, "still in layout, schedule next update")
                observer.scheduleNextUpdate()
                return
            }
            // The count is computed again from lastWidth, so a width change after scheduling is
            // taken into account. An unchanged count ends the update.
            val spanCount = PadSceneUtil.getSpanCount(PadWrapperUtil.showAsPadLandScape(), observer.activity, observer.key, observer.lastWidth)
            val grid = observer.recyclerView.layoutManager as GridLayoutManager
            if (grid.spanCount == spanCount) {
                return
            }
            L.i(TAG, "Effective rv grid(SafeSizeGridLayoutManager) & span count($spanCount)")
            // A fresh pool drops view holders recycled under the previous layout manager.
            observer.recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
            observer.recyclerView.layoutManager =
                SafeSizeGridLayoutManager(observer.activity, spanCount).apply {
                    // The lookup is built for the new span count so that span sizes match the new
                    // column total.
                    spanSizeLookup = observer.creator.invoke(spanCount)
                }
        }
    }
}
