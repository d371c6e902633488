/*
 * Recomputes the recommended card span count whenever the safe screen size changes, using the new
 * width. When the result differs from the count held by sceneHomePageExtImpl, it stores that width
 * and posts a delayed main-thread task. The task works the count out again from the stored width
 * and writes it back. It keeps putting itself back on the queue every 100 ms while the
 * RecyclerView is still in a layout pass.
 */
package com.calverex.smart.scene.recommend.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import java.util.Arrays

/**
 * 折叠屏类观察者：更新推荐场景布局，主要是 recommendSpanCount 变化
 */
class FoldingScreenLayoutRecommendObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val sceneHomePageExtImpl: SceneHomePageExtImpl
) : ISafeSizeScreenOnChangeListener {
    /**
     * This is only updated when the span count changes, and mRunner reads it later, so it holds
     * the width that caused the pending update.
     */
    private var lastWidth = 0 //上一次的尺寸，实际是宽
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private val mRunner = Runnable {
        if (recyclerView.isInLayout) {
            //仍然处于布局状态，推送到队列里稍后再试
            L.e(TAG, "still in layout, schedule next update")
            scheduleNextUpdate()
            return@Runnable
        }

        val recommendSpanCountCal: Int = PadSceneUtil.getRecommendCardSpanCount(
            activity, PadWrapperUtil.showAsPadLandScape(), lastWidth
        )
        val integer = sceneHomePageExtImpl.recommendSpanCount
        // A null value means no count has been stored yet, so it is always set.
        if (integer == null || integer != recommendSpanCountCal) {
            L.i(TAG, "Effective recommendSpanCount = $recommendSpanCountCal")
            sceneHomePageExtImpl.recommendSpanCount = recommendSpanCountCal
        }
    }

    //计划下一次更新布局
    private fun scheduleNextUpdate() {
        // Each call posts another copy of the same task. Size changes that come close together can
        // therefore queue several runs, and each run uses the latest lastWidth.
        mHandler.postDelayed(mRunner, 100)
    }

    /**
     * 屏幕安全尺寸变化时，按 size2[0] 的宽度重新计算 recommendSpanCount，有变化则计划更新布局
     */
    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        val sizeStr = Arrays.toString(size)
        val size2Str = Arrays.toString(size2)
        L.i(TAG, "onSafeSizeScreenChange. size: $sizeStr, size2: $size2Str.")
        // Only the first element of size2 is used, taken as the width. size is only logged.
        val width = size2[0]
        val recommendSpanCountCal: Int = PadSceneUtil.getRecommendCardSpanCount(
            activity, PadWrapperUtil.showAsPadLandScape(),
            width
        )
        L.d(TAG, "width: $lastWidth => calculate recommendSpanCount: $recommendSpanCountCal")
        val recommendCardSpanCount = sceneHomePageExtImpl.recommendSpanCount
        // When the counts match, nothing is scheduled and lastWidth keeps its earlier value.
        if (recommendCardSpanCount == null || recommendCardSpanCount != recommendSpanCountCal) {
            lastWidth = width
            L.i(
                TAG,
                "recommendSpanCount changed from: " + recommendCardSpanCount + " to " + recommendSpanCountCal + ", width: " + lastWidth + ", schedule update"
            )
            scheduleNextUpdate()
        }
    }

    companion object {
        const val TAG = "FoldingScreenLayoutRecommendObserver"
    }
}
