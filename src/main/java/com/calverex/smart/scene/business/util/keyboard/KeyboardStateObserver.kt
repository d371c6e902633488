/*
 * Watches an activity's content view for layout changes and tells a single listener when the soft
 * keyboard shows or hides. It infers the keyboard from how much of the root view the visible
 * window frame leaves out. Each global layout pass recomputes the visible height and notifies the
 * listener only when that height differs from the last recorded value. The companion also has
 * standalone helpers to hide the keyboard and to guess whether it is showing from the decor view
 * and navigation bar heights.
 */
package com.calverex.smart.scene.business.util.keyboard

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils

class KeyboardStateObserver private constructor(activity: Activity) {

    private var listener: OnKeyboardVisibilityListener? = null

    /**
     * First child of the activity's content FrameLayout. The cast throws if android.R.id.content
     * is not a FrameLayout.
     */
    private val mChildOfContent: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private val glListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { possiblyResizeChildOfContent() }
    
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always triggers a
     * callback, usually onKeyboardHide.
     */
    private var usableHeightPrevious = 0

    init {
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener(glListener)
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return (r.bottom - r.top)
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootViewHeight = mChildOfContent.getRootView().height
            val heightDifference = rootViewHeight - usableHeightNow
            // Example: a root of 2000 px and a visible height of 1200 px give a difference of 800,
            // which is above 500, so show. A visible height of 1900 px gives a difference of 100,
            // so hide.
            if (heightDifference > (rootViewHeight / 4)) { // keyboard probably just became visible
                listener?.onKeyboardShow()
            } else { // keyboard probably just became hidden
                listener?.onKeyboardHide()
            }

            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * Call this when done, because the view tree observer keeps the lambda, and with it this
     * object, reachable until it is removed.
     */
    fun removekeyboardVisibilityListener() {
        mChildOfContent.viewTreeObserver.removeOnGlobalLayoutListener(glListener)
    }
    
    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow();
        fun onKeyboardHide();
    }

    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        this.listener = listener
    }

    companion object {

        private const val TAG = "KeyboardStateObserver"

        //region Utils
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private fun getSoftButtonsBarHeight(activity: Activity): Int {
            val metrics: DisplayMetrics =  DisplayMetrics()
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            val usableHeight: Int = metrics.heightPixels
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            val softButtonsBarH: Int = if (realHeight > usableHeight)
                realHeight - usableHeight
            else
                0

            L.d(TAG, "realMetricsH: $realHeight, usableMetricsH: $usableHeight, getSoftButtonsBarH: $softButtonsBarH")
            // The returned height comes from ThingBarUtils. softButtonsBarH is only passed to L.d.
            val navigationBarHeight: Int = ThingBarUtils.getNavBarHeight()
            L.d(TAG, "getNavigationBarHeight: " + navigationBarHeight)
            return navigationBarHeight
        }

        @JvmStatic
        fun getKeyboardStateObserver(activity: Activity):KeyboardStateObserver {
            return KeyboardStateObserver(activity)
        }

        /** Hides the soft keyboard from the activity's focused view (or its window). */
        @JvmStatic
        fun hideSoftKeyboard(activity: Activity) {
            val view = activity.currentFocus ?: activity.window.decorView
            val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @Deprecated(message = "Does not work on Android 15, has defects", level = DeprecationLevel.WARNING)
        fun isSoftShowing(activity: Activity): Boolean {
            val screenHeight: Int = activity.getWindow().getDecorView().getHeight()
            val rect: Rect = Rect()
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect)
            // Example: a decor height of 2400, rect.bottom of 1500 and a bar height of 100 give
            // 2400 > 1600, so the result is true.
            val isSoftShowing: Boolean = screenHeight > (rect.bottom + getSoftButtonsBarHeight(activity))
            BleManagerCallbackHelper.appendAndLog(
                StringBuilder("screenH: ").append(screenHeight).append(", rect.b: ").append(rect.bottom).append(". isSoftShowing? "),
                isSoftShowing,
                TAG
            )
            return isSoftShowing
        }

        //endregion
    }
}
