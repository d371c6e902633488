/*
 * Rebuilds a RecyclerView's grid when a safe-size screen change alters the span count.
 * onSafeSizeScreenChange computes the span count for the new width, stores that width in
 * lastWidth, and posts the runner on the main thread after 100 ms. runLayoutUpdate recomputes the
 * span count with lastWidth and reposts itself while the RecyclerView is in layout. Otherwise it
 * replaces the first item decoration, the recycled view pool and the layout manager. The two
 * lambdas supply the span size lookup and the decoration for the new layout.
 */
package com.calverex.smart.scene.home.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

class FoldingScreenLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key: String,
    private val creator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup,
    private val decorationCreator: (isPadLandScape: Boolean) -> RecyclerView.ItemDecoration,
) : ISafeSizeScreenOnChangeListener {

    companion object {

        const val TAG = "FoldingScreenLayoutObserver"

        @JvmStatic
        fun runLayoutUpdate(observer: FoldingScreenLayoutObserver) {
            // The layout manager is not swapped mid-layout. Instead the update is reposted and
            // retried every 100 ms until layout has finished.
            if (observer.recyclerView.isInLayout) {
                L.e(TAG, "still in layout, schedule next update")
                observer.scheduleNextUpdate()
                return
            }

            val isPadLandScape = PadWrapperUtil.showAsPadLandScape()
            val spanCount = PadSceneUtil.getSpanCount(isPadLandScape, observer.activity, observer.key, observer.lastWidth)
            // Assumes the current layout manager is a GridLayoutManager, otherwise the cast
            // throws.
            val rvManager = observer.recyclerView.layoutManager as GridLayoutManager
            // Equal spans mean the grid already matches lastWidth, for example after a quick size
            // change and back, so nothing is rebuilt.
            if (rvManager.spanCount == spanCount) {
                return
            }

            L.i(TAG, "Effective rv grid(SafeSizeGridLayoutManager) & span count($spanCount)")

            // Only the decoration at index 0 is replaced, and only if one exists. With no
            // decorations, none is added.
            if (observer.recyclerView.itemDecorationCount > 0) {
                observer.recyclerView.removeItemDecorationAt(0)
                observer.recyclerView.addItemDecoration(observer.decorationCreator.invoke(PadWrapperUtil.showAsPadLandScape()))
            }

            observer.recyclerView.run {
                // A fresh pool keeps cached views from the old grid from being reused. The new
                // manager then gets a lookup built for the new span count.
                setRecycledViewPool(RecyclerView.RecycledViewPool())
                layoutManager = SafeSizeGridLayoutManager(observer.activity, spanCount).apply {
                    spanSizeLookup = observer.creator.invoke(spanCount)
                }
            }
        }
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Width from the last change that altered the span count. It is 0 until then and is read only
     * by runLayoutUpdate.
     */
    private var lastWidth: Int = 0

    /**
     * The same runner object is posted by every scheduleNextUpdate call.
     */
    private val runner = OptimizeLayoutObserverRunnable(this, 0)

    private fun scheduleNextUpdate() {
        handler.postDelayed(runner, 100)
    }

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        val string = "onSafeSizeScreenChange. size: ${size.contentToString()}" +
                ", size2: ${size2.contentToString()}."
        L.i(TAG, string)
        // size2[0] is taken as the width, and size is only logged. If the span count stays the
        // same, for example when widening within one span bucket, lastWidth keeps its old value
        // and nothing is scheduled.
        val width = size2[0]
        val isPadLandScape = PadWrapperUtil.showAsPadLandScape()
        val newSpanCount = PadSceneUtil.getSpanCount(isPadLandScape, activity, key, width)
        val rvManager = recyclerView.layoutManager as GridLayoutManager
        if (rvManager.spanCount != newSpanCount) {
            lastWidth = width
            val oldSpanCount = rvManager.spanCount
            L.i(
                TAG,
                "span changed from: $oldSpanCount to $newSpanCount, width: $lastWidth schedule update"
            )
            scheduleNextUpdate()
        }
    }
}
