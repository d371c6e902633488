/*
 * Places a draggable view over the Activity's decor view and keeps it between the status bar and
 * the navigation bar. show() inflates the view, attaches FloatingViewTouchListener and places it
 * at the bottom right on the first pre-draw pass, when its size is known. hide() detaches it and
 * clears both view references. A move past the touch slop becomes a drag, each step is clamped by
 * constrainToScreen, and on release the view snaps to the nearer side and switches its corner
 * style. A tap without a drag calls onFloatingViewClick, which subclasses override.
 */
package com.calverex.smart.scene.construct.guide

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.construct.widget.dp
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.widget.RoundedStyle
import com.calverex.smart.scene.construct.widget.ShadowRoundedLayout
import kotlin.math.abs

/**
 * @Description: Activity内的浮动视图管理器，只负责添加、移除、更新和移动浮动视图，点击和点击事件由外部处理。
 */

open class InActivityFloatingManager(private val activity: Activity) {

    companion object {
        /**
         * Serves as the log tag and as the tag set on the inflated floating view.
         */
        private const val FLOATING_VIEW_TAG = "in_activity_floating_view"
    }

    //状态栏高度
    private val statusBarHeight: Int = UIUtil.statusBarHeight.also { L.i(FLOATING_VIEW_TAG, "Status bar h: $it") }

    //导航栏高度
    private val navBarHeight: Int = UIUtil.getNavigationBarHeight(activity).also { L.i(FLOATING_VIEW_TAG, "Bottom Nav bar h: $it") }

    //屏幕显示参数
    private val displayMetrics: DisplayMetrics = activity.resources.displayMetrics

    //屏幕宽度
    private val screenWidth: Int = displayMetrics.widthPixels.also { L.i(FLOATING_VIEW_TAG, "Screen w: $it") }

    //屏幕高度
    private val screenHeight: Int = displayMetrics.heightPixels.also { L.i(FLOATING_VIEW_TAG, "Screen h: $it") }

    //Activity对应window的DecorView
    private var decorView: ViewGroup? = null

    //浮动View
    private var floatingView: View? = null

    /**
     * FloatingViewTouchListener 负责浮动视图的移动和点击事件处理。
     */
    inner class FloatingViewTouchListener : View.OnTouchListener {
        // 记录初始位置和触摸点
        private var initialX = 0f
        /**
         * initialX and initialY hold the view position at ACTION_DOWN, and each drag position is
         * this start plus the finger's offset.
         */
        private var initialY = 0f
        /**
         * Raw screen coordinates are used, so the offset stays correct while the view itself moves
         * under the finger.
         */
        private var initialTouchX = 0f
        private var initialTouchY = 0f
        /**
         * Stays false until the finger moves past touchThreshold on either axis; on release it
         * decides between a click and a snap.
         */
        private var isDragging = false
        /**
         * Starts at 0, so the first tap always passes the interval check.
         */
        private var lastClickTime: Long = 0
        /**
         * The system's touch slop in pixels for this Activity's configuration.
         */
        private val touchThreshold = ViewConfiguration.get(activity).scaledTouchSlop
        /**
         * The check is strict: taps at 1000 ms and 1400 ms, or at 1000 ms and 1500 ms, ignore the
         * second, while 1501 ms is accepted.
         */
        private val clickInterval = 500L  // 500ms 忽略间隔

        /**
         * 处理触摸事件，实现拖动和点击功能。
         * @param v 触摸的视图
         * @param event 触摸事件
         * @return 事件是否被处理
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            L.d(FLOATING_VIEW_TAG, "Touch event: ${event.action}")
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each gesture starts over as a possible click, with fresh start points.
                    initialX = v.x
                    initialY = v.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    isDragging = false
                    L.d(FLOATING_VIEW_TAG, "ACTION_DOWN initialX: $initialX, initialY: $initialY; initialTouchX: $initialTouchX, initialTouchY: $initialTouchY")
                }

                MotionEvent.ACTION_MOVE -> {
                    // Example: down at rawX 300 and now at 320 with a slop of 16 gives deltaX 20,
                    // which is over 16, so dragging starts.
                    val deltaX = event.rawX - initialTouchX
                    val deltaY = event.rawY - initialTouchY
                    L.d(FLOATING_VIEW_TAG, "ACTION_MOVE deltaX: $deltaX, deltaY: $deltaY, touchSlop: $touchThreshold; rawX: ${event.rawX}, rawY: ${event.rawY}")

                    // 当移动距离超过 touchSlop 阈值时，才开始拖动
                    if (!isDragging && (abs(deltaX) > touchThreshold || abs(deltaY) > touchThreshold)) {
                        // Once set it stays true for the rest of the gesture, even if the finger
                        // returns near its start.
                        isDragging = true
                        L.i(FLOATING_VIEW_TAG, "Start dragging")
                    }

                    if (isDragging) {
                        L.i(FLOATING_VIEW_TAG, "Dragging...")
                        // 如果正在拖动，更新视图的位置
                        val newX = initialX + deltaX
                        // Example: initialX 900 with deltaX -50 gives newX 850, which is then
                        // clamped to the screen bounds.
                        val newY = initialY + deltaY
                        // 约束浮动视图在屏幕范围内
                        val (constrainedX, constrainedY) = constrainToScreen(newX, newY, v)
                        // Setting x and y moves the view through its translation, so its layout
                        // params stay at the top left.
                        v.x = constrainedX
                        v.y = constrainedY
                    }
                }

                // CANCEL is handled like UP for dragging, but a cancelled gesture is never
                // treated as a click.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Only an ACTION_UP with no drag can click.
                    if (!isDragging && event.action == MotionEvent.ACTION_UP) {
                        // 如果没有拖动，执行点击事件，并避免快速连续点击
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime > clickInterval) {
                            lastClickTime = currentTimeMillis
                            L.d(FLOATING_VIEW_TAG, "Perform click")
                            onFloatingViewClick()
                        } else {
                            L.d(FLOATING_VIEW_TAG, "Click ignored due to rapid click")
                        }
                    } else if (isDragging) {
                        L.d(FLOATING_VIEW_TAG, "ACTION_UP Moved Pos. x: ${v.x}, y: ${v.y}")
                        // The snap runs only after a real drag, so a tap never moves the view.
                        autoAlign(v)
                    }
                    isDragging = false  // 重置拖动状态
                }
            }
            // Consuming every event keeps the whole gesture on this view and stops the view's own
            // onTouchEvent from handling it, so click handling goes only through
            // onFloatingViewClick.
            return true
        }
    }

    private fun autoAlign(view: View) {
        // Compares the view's centre with the screen's middle. Example: screenWidth 1080, width
        // 200, x 300 gives a centre of 400, under 540, so the target is 0. At x 500 the centre is
        // 600, so the target is 880.
        val targetX = if (view.x + view.measuredWidth / 2 < screenWidth / 2) {
            //在屏幕左侧，吸附到左侧
            setCardViewCornerRadiusBg(true)
            0f
        } else {
            //在屏幕右侧，吸附到右侧
            setCardViewCornerRadiusBg(false)
            (screenWidth - view.measuredWidth).toFloat()
        }
        // Posted to run after the current touch dispatch. Only x animates, over 150 ms, and y
        // stays where the drag left it.
        view.post {
            view.animate().x(targetX).setDuration(150).setInterpolator(DecelerateInterpolator()).start()
        }
    }

    /**
     * 约束浮动视图的位置在屏幕范围内。
     * @param x x坐标
     * @param y y坐标
     * @param view 浮动视图
     * @return 约束后的坐标对
     */
    private fun constrainToScreen(x: Float, y: Float, view: View): Pair<Float, Float> {
        L.i(FLOATING_VIEW_TAG, "Constraining position x: $x, y: $y, viewW: ${view.measuredWidth}, viewH: ${view.measuredHeight}")
        val minX = 0f
        // x ranges from 0 to screenWidth minus the view width, so the right edge can touch the
        // screen edge.
        val maxX = (screenWidth - view.measuredWidth).toFloat()
        val minY = statusBarHeight.toFloat()
        // Example: screenHeight 2340, navBarHeight 130, view height 160 and statusBarHeight 80
        // allow y from 80 to 2050.
        val maxY = (screenHeight - navBarHeight - view.measuredHeight).toFloat()

        return Pair(
            x.coerceIn(minX, maxX),
            y.coerceIn(minY, maxY)
        )
    }

    /**
     * 创建并配置浮动视图。
     * @return 浮动视图
     */
    private fun createFloatingView(): View {
        // Inflated without a parent, so the WRAP_CONTENT FrameLayout params set below are the ones
        // addView uses.
        return LayoutInflater.from(activity).inflate(R.layout.scene_common_floating_view_layout, null).apply {
            // Tagged so the view can be found in the decor view by FLOATING_VIEW_TAG.
            tag = FLOATING_VIEW_TAG
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // 添加视图附加/分离监听器
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    L.i(FLOATING_VIEW_TAG, "Floating view attached to window")
                }

                override fun onViewDetachedFromWindow(v: View) {
                    L.i(FLOATING_VIEW_TAG, "Floating view detached from window")
                    // 清理动画，防止内存泄漏
                    v.animate().cancel()
                }
            })

            // 设置触摸监听器
            setOnTouchListener(FloatingViewTouchListener())
        }
    }

    /**
     * Has an effect only when the inflated root is a ShadowRoundedLayout; otherwise the safe cast
     * gives null and nothing changes.
     */
    private fun setCardViewCornerRadiusBg(isAlignStart: Boolean) {
        val style = if (isAlignStart) {
            // The edge against the screen side stays straight and the inner edge is rounded.
            RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED
        } else {
            RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT
        }
        (floatingView as? ShadowRoundedLayout)?.setStyle(style)
    }

    /**
     * 设置浮动视图的初始位置在屏幕右下角。
     */
    private fun setInitialPosition() {
        // Runs from the pre-draw callback, when measuredWidth and measuredHeight are known.
        // Example: screen 1080 by 2340, view 200 by 160, navBarHeight 130 and
        // floatingViewBottomEndMargin 360 give x 880 and y 1690.
        floatingView?.let {
            val floatingViewBottomEndMargin = 120f.dp
            val x = (screenWidth - it.measuredWidth).toFloat()
            // 计算浮动视图的垂直和水平位置
            val y = (screenHeight - navBarHeight - it.measuredHeight - floatingViewBottomEndMargin).toFloat()

            it.x = x  // 靠右
            it.y = y
            // The right-aligned start position needs the right-edge corner style.
            setCardViewCornerRadiusBg(false)
        }
    }

    /**
     * 隐藏浮动视图。
     */
    fun hide() {
        // Acts only while the view has a parent, and the finally block clears both references even
        // if removeView throws, so a later show() builds a fresh view.
        if (isShowing()) {
            val view = floatingView ?: return
            try {
                //移除浮动视图
                decorView?.removeView(view)
            } catch (e: Exception) {
                L.e(FLOATING_VIEW_TAG, "remove floating view error: ${e.message}", e)
            } finally {
                //置空传入的视图对象，避免内存泄露
                floatingView = null
                decorView = null
            }
        }
    }


    //是否正在浮动展示
    fun isShowing(): Boolean = floatingView?.parent != null

    /**
     * 显示浮动视图。
     */
    @CallSuper
    open fun show() {
        //如果显示中或已存在，则无需重复处理
        if (isShowing() || floatingView != null) return

        // The view is added straight to the window's decor view, so it sits above the Activity's
        // content.
        decorView = activity.window.decorView as ViewGroup
        // The pre-draw listener is registered before addView, and the first pass after attaching
        // provides the measured size that setInitialPosition needs.
        floatingView = createFloatingView().apply {
            //在decorView触发绘制时，在preDraw回调中获取已测量的View
            viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    //获取到已绘制的View之后，主动执行移除绘制监听器
                    floatingView?.let {
                        // The listener removes itself, so the start position is set once and later
                        // redraws do not undo a drag.
                        it.viewTreeObserver?.removeOnPreDrawListener(this)
                    }
                    //绘制完成后设置视图初始显示位置
                    setInitialPosition()
                    // Returning true lets the frame draw.
                    return true
                }
            })
        }

        // 添加浮动视图到 decorView
        decorView?.addView(floatingView)
    }

    /**
     * 更新浮动视图的文本内容。
     * @param text 新的文本内容
     */
    fun updateContent(text: String) {
        // Does nothing while no view exists. The text is not kept either, because each show()
        // inflates a new view, so call this after show().
        floatingView?.findViewById<TextView>(R.id.tv_content)?.text = text
    }

    /**
     * 更新浮动视图的图标。
     * @param resId 新的图标资源ID
     */
    fun updateIcon(resId: Int) {
        // Like updateContent, this only affects the view that currently exists and must be called
        // again after each show().
        floatingView?.findViewById<ImageView>(R.id.iv_floating_icon)?.setImageResource(resId)
    }

    /**
     * 处理浮动视图的点击事件。
     * 子类可以重写此方法以自定义点击行为。
     */
    open fun onFloatingViewClick() {

    }

}
