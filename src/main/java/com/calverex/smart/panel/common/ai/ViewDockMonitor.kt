/*
 * Reports when a View touches the left or right screen edge by reading its on-screen position
 * before each draw. startMonitor registers the pre-draw listener, records the starting position
 * and sends one callback at once. After that, onPreDraw sends a callback only when the position
 * differs from the last recorded one. lastViewLocation keeps the last position, tmpLocation is
 * reused for each new reading, and stopMonitor removes the listener.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * 监听View是否停靠在屏幕的左右两侧
 */
class ViewDockMonitor(private val view: View, viewDockListener: ViewDockListener) :
    ViewTreeObserver.OnPreDrawListener {
    // 左、右停靠
    @DockState
    private var dockState = 0

    /**
     * 上一次位置
     * left,top
     */
    private val lastViewLocation = intArrayOf(0, 0)

    /**
     * 当前位置
     * left,top
     */
    private val tmpLocation = intArrayOf(0, 0)

    /**
     * 屏幕大小
     * width,height
     */
    private val screenSize: IntArray by lazy { IntArray(2).also { getScreenSize(view.context, it) } }

    // 监听器
    private val viewDockListener: ViewDockListener

    private fun getScreenSize(context: Context?, size: IntArray) {
        if (context == null) return
        val displayMetrics = context.resources.displayMetrics
        size[0] = displayMetrics.widthPixels
        size[1] = displayMetrics.heightPixels
    }

    /**
     * 获取View停靠的值
     * [x,y]
     * @return 停靠的值
     */
    @DockState
    private fun getDockState(viewLocation: IntArray): Int {
        // Screen size is read once, lazily; if the context was null both values stay 0 and the
        // view is never reported as docked.
        val screenWidth = screenSize[0]
        val screenHeight = screenSize[1]
        if (screenWidth == 0 && screenHeight == 0) return DockState.DOCK_NONE
        val left = viewLocation[0]
        val right = left + view.width
        // Left is tested first, so a view reaching both edges reports DOCK_LEFT. Example: screen
        // width 1080, view width 200 and left 900 give right 1100, which is at least 1080, so the
        // result is DOCK_RIGHT.
        if (left <= 0) {
            return DockState.DOCK_LEFT
        }
        return if (right >= screenWidth) {
            DockState.DOCK_RIGHT
        } else DockState.DOCK_NONE
    }

    /**
     * 更新View当前的停靠信息，并接口回调
     */
    private fun updateDockState(@DockState dockState: Int, viewLocation: IntArray) {
        this.dockState = dockState
        viewDockListener.onDockChanged(this.dockState, viewLocation)
    }

    /**
     * 更新 View 位置
     */
    private fun updatePosition(viewLocation: IntArray) {
        view.getLocationOnScreen(viewLocation)
    }

    /**
     * 获取View上一次记录的屏幕位置
     */
    public fun getViewRelativePosition(pos: IntArray) {
        pos[0] = lastViewLocation[0]
        pos[1] = lastViewLocation[1]
    }

    /**
     * 要展示前的监听
     */
    override fun onPreDraw(): Boolean {
        updatePosition(tmpLocation)
        // The callback fires only on movement, and the listener receives tmpLocation itself, which
        // is overwritten on the next pre-draw.
        if (lastViewLocation[0] != tmpLocation[0] || lastViewLocation[1] != tmpLocation[1]) {
            lastViewLocation[0] = tmpLocation[0]
            lastViewLocation[1] = tmpLocation[1]
            updateDockState(getDockState(tmpLocation), tmpLocation)
        }
        // Returning true lets the draw continue.
        return true
    }

    // 开启监听
    fun startMonitor() {
        view.viewTreeObserver.addOnPreDrawListener(this)
        // 初始化停靠
        updatePosition(lastViewLocation)
        // 同步临时位置
        tmpLocation[0] = lastViewLocation[0]
        tmpLocation[1] = lastViewLocation[1]
        updateDockState(getDockState(lastViewLocation), tmpLocation)
    }

    // 停止监听
    fun stopMonitor() {
        view.viewTreeObserver.removeOnPreDrawListener(this)
    }

    // 停靠监听器，用于回调发生变化
    interface ViewDockListener {
        /**
         * @param dockState 当前位置；
         * @param viewLocation 式View现在在屏幕的位置
         */
        fun onDockChanged(@DockState dockState: Int, viewLocation: IntArray)
    }

    /**
     * 停靠参数约束，用于区分状态
     */
    @IntDef(value = [DockState.DOCK_NONE, DockState.DOCK_LEFT, DockState.DOCK_RIGHT])
    @Retention(AnnotationRetention.SOURCE)
    annotation class DockState {
        companion object {
            const val DOCK_NONE = 0 // 不停靠
            const val DOCK_LEFT = 1 // 停靠左边
            const val DOCK_RIGHT = 2 // 停靠右边
        }
    }

    /**
     * 构造函数
     * @param view 被监听的View
     * @param viewDockListener 接口回调
     */
    init {
        this.viewDockListener = viewDockListener
    }
}
