/*
 * Tells a listener when the keyboard is shown or hidden, using two sources on the activity's decor
 * view: window insets with an IME part, and jumps in the visible frame height seen on each global
 * layout. The constructor registers both sources, and destroy removes them; removal needs the same
 * globalLayoutListener instance that was added. The two sources report on their own, so one
 * keyboard change can call the listener more than once.
 */
package com.calverex.smart.space.container.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 检测键盘弹出与收起的工具类。
 */
class KeyboardVisibilityUtils(
    activity: Activity,
    private val listener: KeyboardVisibilityListener
) {
    // 监听的根视图
    private val rootView: View = activity.window.decorView

    // 上一次屏幕可视区域的高度
    private var previousVisibleHeight = -1

    // 全局布局监听器，保留同一实例以便销毁时移除
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        handleOnGlobalLayout()
    }

    /**
     * 监听键盘可见性的回调接口
     */
    interface KeyboardVisibilityListener {
        /**
         * 当键盘显示时回调
         */
        fun onKeyboardShown()

        /**
         * 当键盘隐藏时回调
         */
        fun onKeyboardHidden()
    }

    /**
     * The listeners attach as soon as the object is built, so there is no separate start call.
     */
    init {
        // 初始化监听器
        setupListeners()
    }

    /**
     * 处理 WindowInsets 变化
     */
    private fun handleWindowInsets(insets: WindowInsetsCompat?) {
        // Null insets are ignored. Shown needs both IME visibility and a positive bottom inset,
        // and anything else reports hidden, so a callback fires on every inset dispatch, not only
        // when the state changes.
        insets?.let {
            // 获取键盘是否可见
            val isKeyboardVisible = it.isVisible(WindowInsetsCompat.Type.ime())

            // 计算键盘高度
            val keyboardHeight = it.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // 判断键盘状态
            if (isKeyboardVisible && keyboardHeight > 0) {
                listener.onKeyboardShown()
            } else {
                listener.onKeyboardHidden()
            }
        }
    }

    /**
     * 处理全局布局变化
     */
    private fun handleOnGlobalLayout() {
        // 获取当前可见区域
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)

        // 当前可见区域的高度
        val visibleHeight = r.height()
        // The first layout only records a baseline height and makes no callback.
        if (previousVisibleHeight == -1) {
            // 如果是第一次加载，初始化高度
            previousVisibleHeight = visibleHeight
            return
        }

        // 计算高度差
        val heightDifference = Math.abs(visibleHeight - previousVisibleHeight)

        // 判断最小键盘高度（dp 转换为像素）
        val minKeyboardHeight = (KEYBOARD_MIN_HEIGHT_DP * rootView.resources.displayMetrics.density).toInt()

        // 判断键盘状态
        if (heightDifference > minKeyboardHeight) {
            // Only jumps larger than 100 dp count, for example 262 px at density 2.625. A smaller
            // frame means shown and a larger one means hidden, while smaller changes just update
            // the baseline.
            if (visibleHeight < previousVisibleHeight) {
                listener.onKeyboardShown()
            } else {
                listener.onKeyboardHidden()
            }
        }

        // 更新高度
        previousVisibleHeight = visibleHeight
    }

    /**
     * 注册监听器
     */
    private fun setupListeners() {
        // 监听全局布局变化
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // 监听 WindowInsets 变化
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            handleWindowInsets(insets)
            // Insets are passed on to the view's default handling.
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    /**
     * 销毁方法，清理监听器
     */
    fun destroy() {
        // 清除监听器
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
    }

    companion object {
        private const val KEYBOARD_MIN_HEIGHT_DP = 100 // 键盘高度的最小 dp 值
    }
}
