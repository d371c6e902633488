/*
 * Keeps cached safe-area sizes for split-screen, foldable and tablet layouts and reports when they
 * change. Most query methods pass straight through to ThingSplitController or ThingPadUtil.
 * modeChanged is the only place that writes the two cached size arrays. It compares the new sizes
 * with the cached ones, and on any difference it flips a boolean StateFlow and calls every
 * registered listener. Until modeChanged has run once, both getters return {0, 0}.
 */
package com.calverex.basic.split

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.resolveActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * 折叠屏状态感知
 *
 */
object LargeScreen {

    /**
     * Because this is a CopyOnWriteArrayList, listeners can register or unregister while
     * notifySafeSizeOnChange is iterating, since iteration walks a snapshot.
     */
    private val SafeSizeOnChangeList = CopyOnWriteArrayList<ISafeSizeScreenOnChangeListener>()

    /**
     * StateFlow skips values equal to its current one, so modeChanged signals a change by
     * inverting the value instead of emitting true.
     */
    private val _resizeScreen = MutableStateFlow(false)

    var reSizeScreen: Flow<Boolean> = _resizeScreen

    /**
     * lastSize is the safe-area size, which for a tablet outside split mode has the status bar
     * height subtracted.
     */
    private var lastSize = intArrayOf(0, 0)

    /**
     * lastSize2 is the same calculation without the status bar subtraction, as used for normal
     * pages.
     */
    private var lastSize2 = intArrayOf(0, 0)

    /**
     * 正常页面的大小
     */
    fun getSafeAreaSizeForNormalActivity() = lastSize2

    @JvmStatic
    fun getCurrentWindowSizeInt(context: Context): IntArray {
        val windowSize = ThingSplitController.getCurrentWindowSize(context)
        return intArrayOf(windowSize.bounds.width(), windowSize.bounds.height())
    }

    @JvmStatic
    fun getMaxWindowSizeInt(context: Context): IntArray {
        val windowSize = ThingSplitController.getFullWindowSize(context)
        return intArrayOf(windowSize.bounds.width(), windowSize.bounds.height())
    }

    @JvmStatic
    fun getReSizeSrceenFlow(context: Context): Flow<Boolean> {
        return reSizeScreen
    }

    /**
     * 获取分栏的宽度
     */
    @JvmStatic
    fun getSafeAreaSize(context: Context): IntArray {
        // The context is not read; the result is the array stored by the last modeChanged call.
        return lastSize
    }

    /**
     * 是否为折叠屏
     */
    @JvmStatic
    fun isFoldable(context: Context? = null): Boolean {
        return ThingSplitController.isFoldable()
    }

    @JvmStatic
    fun isLargeScreen(): Boolean {
        return ThingSplitController.isFoldableLargeScreen()
    }

    /**
     * 是否为平板
     */
    @JvmStatic
    fun isPad(): Boolean {
        return ThingPadUtil.isPad()
    }

    /**
     * 是否在分栏模式
     */
    @JvmStatic
    fun isSplitMode(context: Context? = null): Boolean {
        return ThingSplitController.isSplitMode()
    }

    @JvmStatic
    fun isSplitOrPad(context: Context? = null): Boolean {
        return ThingSplitController.isSplitMode() || ThingPadUtil.isPad()
    }

    private fun notifySafeSizeOnChange(beforeSize: IntArray, afterSize: IntArray) {
        L.i("LargeScreen", "notifySafeSizeOnChange")
        // The snapshot iteration means a listener removed during this loop is still called for
        // this round.
        SafeSizeOnChangeList.forEach {
            it.onSafeSizeScreenChange(beforeSize, afterSize)
        }
    }

    @JvmStatic
    fun registerSafeSizeOnChange(listener: ISafeSizeScreenOnChangeListener) {
        SafeSizeOnChangeList.add(listener)
    }

    /**
     * 是否作为平板展示
     */
    @JvmStatic
    fun showAsNormalPad(context: Context? = null): Boolean {
        return ThingPadUtil.isPad() && !ThingSplitController.isSplitMode()
    }

    @JvmStatic
    fun showAsPadLandScape(context: Context? = null): Boolean {
        return ThingPadUtil.isPadLandScapeMode() && !ThingSplitController.isSplitMode()
    }

    @JvmStatic
    fun unregisterSafeSizeOnChange(listener: ISafeSizeScreenOnChangeListener) {
        SafeSizeOnChangeList.remove(listener)
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        // Zero maps straight to 0 without reading display metrics.
        if (dpValue == 0f) {
            return 0
        }
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun modeChanged(context: Context) {
        L.d("LargeScreen", "mode changed, recalculate safe area")
        synchronized(this) {
            // Without a resolvable activity the method returns and leaves the cached sizes
            // unchanged.
            val activity = context.resolveActivity() ?: return
            val maxWindowSize = ThingSplitController.getFullWindowSize(activity)
            //折叠屏或者平板横放
            val width = if (ThingSplitController.isFoldable() || ThingPadUtil.isPadLandScapeMode()) {
                // The split page width is truncated and then incremented, so 539.6 becomes 540.
                ThingSplitController.getSplitPageWidth(activity).toInt() + 1
            } else {
                maxWindowSize.bounds.width()
            }
            val splitMode = isSplitMode()
            val newLast = if (splitMode) {
                intArrayOf(width, maxWindowSize.bounds.height())
            } else {
                intArrayOf(maxWindowSize.bounds.width(), maxWindowSize.bounds.height())
            }
            // This differs from newLast only for a tablet outside split mode, where the height
            // drops by the status bar, e.g. 1600 - 48 = 1552.
            val selfLast = if (splitMode) {
                intArrayOf(width, maxWindowSize.bounds.height())
            } else {
                if (ThingPadUtil.isPad()) {
                    intArrayOf(width, maxWindowSize.bounds.height() - ThingPadUtil.getStatusBarHeight(context))
                } else {
                    intArrayOf(maxWindowSize.bounds.width(), maxWindowSize.bounds.height())
                }
            }
            // A difference in either array, in width or height, counts as a change.
            val sizeChanged =
                !(selfLast[0] == lastSize[0] && selfLast[1] == lastSize[1]) || !(newLast[0] == lastSize2[0] && newLast[1] == lastSize2[1])
            lastSize2 = newLast
            lastSize = selfLast
            L.i("LargeScreen", "lastSize, width:${lastSize[0]}, height:${lastSize[1]} , ${splitMode} ")
            if (sizeChanged) {
                // For an activity that is not a FragmentActivity, the caches are updated but no
                // flow emission or listener call happens.
                if (activity is FragmentActivity) {
                    activity.lifecycleScope.launch {
                        _resizeScreen.emit(!_resizeScreen.value)
                    }
                    // Listeners receive the freshly stored lastSize and lastSize2, not the values
                    // from before this call.
                    notifySafeSizeOnChange(lastSize, lastSize2)
                }
            }
        }
    }
}
