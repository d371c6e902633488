package com.calverex.smart.scene.recommend.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

/**
 * Recommendation split layout observer
 * Used to monitor changes in layout width of recommendation page and update recommendSpanCount
 */
class RecommendSplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val sceneHomePageExtImpl: SceneHomePageExtImpl
) : ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        const val TAG = "RecommendSplitLayoutObserver"
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Starts at 0, so the first layout with a non-zero width always triggers a calculation.
     */
    private var lastWidth = 0

    private val runner = Runnable {
        // Check if RecyclerView is in layout phase
        if (recyclerView.isInLayout) {
            // RecyclerView is in layout phase, delay the update
            L.e(TAG, "still in layout, schedule next update")
            scheduleNextUpdate()
            return@Runnable
        }

        // Recomputes from lastWidth at run time, so the latest width wins if it changed after
        // scheduling.
        val recommendSpanCount =
        PadSceneUtil.getRecommendCardSpanCount(
            activity,
            PadWrapperUtil.showAsPadLandScape(),
            lastWidth,
            )

        val ext = sceneHomePageExtImpl
        val oldSpanCount = ext.recommendSpanCount

        // Only update when spanCount actually changes
        if (oldSpanCount == null || oldSpanCount != recommendSpanCount) {
            L.i(
                TAG,
                "Effective recommendSpanCount = $recommendSpanCount"
            )

            // Set new spanCount value through extension class
            ext.recommendSpanCount = recommendSpanCount
        }
    }

    private fun scheduleNextUpdate() {
        // Repeated posts can queue several runs. Later runs find the span count unchanged and do
        // nothing.
        handler.postDelayed(runner, 100)
    }

    override fun onGlobalLayout() {
        val decorView = activity.window.decorView
        val newWidth = decorView.width

        // Only width changes matter; layouts that change only the height are ignored.
        if (lastWidth != newWidth) {
            lastWidth = newWidth
            val recommendSpanCount = PadSceneUtil.getRecommendCardSpanCount(
                activity,
                PadWrapperUtil.showAsPadLandScape(),
                lastWidth
            )
            L.i(
                TAG,
                "width: ${lastWidth} => calculate recommendSpanCount: ${recommendSpanCount}"
            )

            // This result only decides whether to schedule; the runner recomputes before applying.
            val oldSpanCount = sceneHomePageExtImpl.recommendSpanCount

            // Only schedule update when spanCount actually changes
            if (oldSpanCount == null || oldSpanCount != recommendSpanCount) {
                L.i(
                    TAG,
                    "recommendSpanCount changed from: ${sceneHomePageExtImpl.recommendSpanCount} to ${recommendSpanCount}, width: $lastWidth, schedule update"
                )
                // Schedule update to be executed later to avoid layout conflicts
                scheduleNextUpdate()
            }
        }
    }
}
