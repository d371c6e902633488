/*
 * A FrameLayout that hosts a draggable floating agent icon, built with FxScopeHelper and attached
 * to this container. The icon exists only while the view is attached, has been laid out once, and
 * has an enabled config; otherwise it is torn down. Its position is cached through AICacheUtils,
 * restored whenever the floating window becomes visible, and snapped toward a horizontal edge
 * after each drag. A ViewDockMonitor reports dock changes, which swap the icon for left or right
 * collapse handles and re-save the position. Dark mode and the click and drag listener are applied
 * to the floating content.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.assist.helper.FxScopeHelper
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.floatingx.view.FxViewHolder
import com.calverex.smart.floatingx.view.IFxInternalHelper
import com.calverex.smart.panel.common.ai.utils.AICacheUtils
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.style.dp

class FloatingAgentContainerView: FrameLayout {
    /**
     * Created inside the content update of createAgentUi and cleared in destroyAgentUI, so the
     * handle clicks and saveLastLocation do nothing while it is null.
     */
    private var viewDockMonitor: ViewDockMonitor? = null
    private var floatingAgentClickListener : FloatingAgentListener? = null

    private var agentConfig : FloatingAgentConfig? = null
    /**
     * Set on the first onLayout and never reset, so the default Y computed from height is only
     * used once this view has a real size.
     */
    private var hasFirstLayout : Boolean = false
    /**
     * Null hides the card entirely; true or false shows it and is passed on as the card's selected
     * state.
     */
    private var darkMode: Boolean? = null

    /**
     * Non-null from creation in mayUpdateAgentUi until destroyAgentUI runs, on detach or when the
     * create conditions stop holding.
     */
    private var activityFx: IFxScopeControl? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    /**
     * 创建悬浮窗ui
     */
    fun createAgentUi(agentConfig: FloatingAgentConfig) : IFxScopeControl {
        // Default position when nothing is cached: the X edge margin, and a Y that leaves 108dp
        // below the icon. For example, with a height of 2000px, a 150px icon and a 324px bottom
        // gap, Y is 1526.
        val floatingIconPx = context.resources.getDimensionPixelSize(R.dimen.ai_floating_size)
        val floatingToBottomPx = 108.dp()
        val floatingXy = AICacheUtils.getInstance().getAIFloatingXLocation()

        var floatingLastX = floatingXy.first
        var floatingLastY = floatingXy.second

        // Float.MIN_VALUE is treated as "no saved coordinate" for each axis separately.
        if (floatingLastX == Float.MIN_VALUE) {
            floatingLastX = EDGE_MARGIN_DP.toFloat()
        }
        if (floatingLastY == Float.MIN_VALUE) {
            floatingLastY = (height - floatingIconPx - floatingToBottomPx).toFloat()
        }

        val fxTouchListener = object : IFxTouchListener {
            override fun onDown() {
                super.onDown()
                // Keeps ancestor views from intercepting the drag gesture. It is released again in
                // onUp.
                requestDisallowInterceptTouchEvent(true)
                floatingAgentClickListener?.onFloatingAgentDragStateChanged(true)
            }

            override fun onDragIng(motionEvent: MotionEvent, x: Float, y: Float) {
                super.onDragIng(motionEvent, x, y)
            }

            override fun onInterceptTouchEvent(
                motionEvent: MotionEvent,
                iFxInternalHelper: IFxInternalHelper?
            ): Boolean {
                return super.onInterceptTouchEvent(motionEvent, iFxInternalHelper)
            }

            override fun onTouch(
                motionEvent: MotionEvent,
                iFxInternalHelper: IFxInternalHelper?
            ): Boolean {
                return super.onTouch(motionEvent, iFxInternalHelper)
            }

            override fun onUp() {
                super.onUp()
                requestDisallowInterceptTouchEvent(false)

                val lastXYLocation = IntArray(2)
                viewDockMonitor?.getViewRelativePosition(lastXYLocation)

                // Snap to the nearest horizontal edge after dragging
                val targetX = when {
                    // With a width of 1080, an icon of 150 and a margin of 45: x=300 is left of
                    // 465 and goes to 45. x=600 is left of 930 and goes to 885. x of 930 or more,
                    // or 0 or less, sits flush against that edge with no margin.
                    lastXYLocation[0] <= 0 -> 0
                    lastXYLocation[0] < width / 2 - floatingIconPx / 2 -> EDGE_MARGIN_DP
                    lastXYLocation[0] < width - floatingIconPx -> width - floatingIconPx - EDGE_MARGIN_DP
                    else -> width - floatingIconPx
                }

                // Only X is adjusted; the dragged Y is kept as reported by the dock monitor.
                activityFx?.getConfigControl()?.moveLocation(targetX, lastXYLocation[1], true)

                floatingAgentClickListener?.onFloatingAgentDragStateChanged(false)
            }
        }

        val fxViewLifecycle = object : IFxViewLifecycle {
            override fun attach(view: View) {
                super.attach(view)
            }

            override fun detached(view: View) {
                super.detached(view)
            }

            @Deprecated("use initView(holder: FxViewHolder) instead", ReplaceWith("initView(holder)"))
            override fun initView(view: View) {
                super.initView(view)
            }

            // Each time the floating window becomes visible, it is moved back to the cached
            // position, using the same fallbacks as at creation.
            override fun windowsVisibility(visibility: Int) {
                super.windowsVisibility(visibility)
                if (visibility == View.VISIBLE) {
                    val xyLocation = AICacheUtils.getInstance().getAIFloatingXLocation()

                    var lastX = xyLocation.first
                    var lastY = xyLocation.second

                    if (lastX == Float.MIN_VALUE) {
                        lastX = EDGE_MARGIN_DP.toFloat()
                    }
                    if (lastY == Float.MIN_VALUE) {
                        lastY = (height - floatingIconPx - floatingToBottomPx).toFloat()
                    }

                    activityFx?.move(lastX, lastY, false)
                }
            }

            override fun initView(holder: FxViewHolder) {
                super.initView(holder)
            }
        }

        // The scope is bound to this container through toControl(this), so the floating view lives
        // inside it rather than in a system window.
        val scopeControl = FxScopeHelper.Builder()
            .setXY(floatingLastX, floatingLastY)
            .setLayout(R.layout.view_ai_floating)
            .setBorderMargin(75.dp(), 0f, 0f, 0f)
            .setEnableLog(true, "activityFx")
            .build().toControl(this)

        val configControl = scopeControl.getConfigControl()
        // Built-in rebound and adsorption are turned off, leaving edge placement entirely to the
        // onUp snapping above.
        configControl.setEnableEdgeRebound(false)
        configControl.setEnableEdgeAdsorption(false)
        configControl.setDisplayMode(FxDisplayMode.Normal)

        scopeControl.show()
        scopeControl.updateViewContent { holder ->
            val ivDefault = holder.getView(R.id.ivDefault)
            val leftCollapse = holder.getView(R.id.left_collapse)
            val rightCollapse = holder.getView(R.id.right_collapse)

            holder.getView(R.id.cardItemFx).requestLayout()

            // Dock state 1 shows the left collapse handle and 2 the right one. Any other state
            // restores the default icon. Every change, docked or not, re-caches the position.
            viewDockMonitor = ViewDockMonitor(holder.getView(R.id.cardItemFx), object : ViewDockMonitor.ViewDockListener {
                override fun onDockChanged(dockState: Int, viewLocation: IntArray) {
                    if (dockState == 1 || dockState == 2) {
                        ivDefault.visibility = View.GONE
                        leftCollapse.visibility = if (dockState == 1) View.VISIBLE else View.GONE
                        rightCollapse.visibility = if (dockState == 2) View.VISIBLE else View.GONE

                        saveLastLocation()
                        return
                    }

                    ivDefault.visibility = View.VISIBLE
                    leftCollapse.visibility = View.GONE
                    rightCollapse.visibility = View.GONE

                    saveLastLocation()
                }
            }).apply {
                startMonitor()
            }

            // Applies whatever dark mode was set before the UI existed; later changes go through
            // setDarkMode.
            applyDarkModeVisibility(darkMode, holder)

            val icon = holder.getView(R.id.ivDefault) as SimpleDraweeView
            val iconUrl = agentConfig.info?.icon

            // A null or empty icon URL leaves whatever image the layout provides.
            if (!TextUtils.isEmpty(iconUrl)) {
                icon.setImageURI(iconUrl)
            }

            // Pulls the view out from the left edge by moving it right by the edge margin. The
            // cached value subtracts this container's on-screen position from the monitor's
            // coordinates.
            holder.getView(R.id.left_handle).setOnClickListener {
                val monitor = viewDockMonitor ?: return@setOnClickListener

                val parentLocation = IntArray(2)
                getLocationOnScreen(parentLocation)

                val lastXYLocation = IntArray(2)
                monitor.getViewRelativePosition(lastXYLocation)

                val targetX = lastXYLocation[0] + EDGE_MARGIN_DP

                scopeControl.move(targetX, lastXYLocation[1], true)

                AICacheUtils.getInstance()
                    .setAIFloatingXLocation(
                        targetX.toFloat() - parentLocation[0],
                        lastXYLocation[1].toFloat() - parentLocation[1]
                    )
            }
            // Mirror of the left handle: moves the view left by the edge margin and caches it the
            // same way.
            holder.getView(R.id.right_handle).setOnClickListener {
                val monitor = viewDockMonitor ?: return@setOnClickListener

                val parentLocation = IntArray(2)
                getLocationOnScreen(parentLocation)

                val lastXYLocation = IntArray(2)
                monitor.getViewRelativePosition(lastXYLocation)

                val targetX = lastXYLocation[0] - EDGE_MARGIN_DP

                scopeControl.move(targetX, lastXYLocation[1], true)

                AICacheUtils.getInstance()
                    .setAIFloatingXLocation(
                        targetX.toFloat() - parentLocation[0],
                        lastXYLocation[1].toFloat() - parentLocation[1]
                    )
            }

            icon.setOnClickListener {
                floatingAgentClickListener?.onFloatingAgentClick(agentConfig)
            }

            // The listeners are registered inside the content update, so each newly created UI
            // gets its own touch and lifecycle handlers.
            scopeControl.getConfigControl().addViewLifecycleListener(fxViewLifecycle)
            scopeControl.getConfigControl().setTouchListener(fxTouchListener)
        }

        return scopeControl
    }

    /**
     * 销毁悬浮窗UI
     */
    fun destroyAgentUI(agentUi: IFxScopeControl) {
        // The monitor is stopped and dropped after cancelling, so no dock callback can save a
        // position for a UI that is gone.
        agentUi.cancel()

        viewDockMonitor?.stopMonitor()
        viewDockMonitor = null
    }

    /**
     * 创建或销毁悬浮窗UI
     */
    fun mayUpdateAgentUi() {
        // enabled == true also rules out a null config, which is what the !! below relies on.
        if (isAttachedToWindow && hasFirstLayout && (agentConfig?.enabled == true)) {
            // Guards against building a second UI on repeated layouts or config updates while one
            // exists.
            if (activityFx == null) {
                activityFx = createAgentUi(agentConfig!!)
            }
        } else {
            activityFx?.let {
                destroyAgentUI(it)
                activityFx = null
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        mayUpdateAgentUi()
    }

    /**
     * Detaching always destroys the UI, regardless of the config. Re-attaching rebuilds it through
     * onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        activityFx?.let {
            destroyAgentUI(it)
            activityFx = null
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Runs on every layout pass; mayUpdateAgentUi is a no-op when the UI already matches the
        // conditions.
        hasFirstLayout = true

        mayUpdateAgentUi()
    }

    fun setAgentInfo(agentConfig: FloatingAgentConfig?) {
        // Configs equal by == are ignored. A new enabled config while the UI exists does not
        // rebuild it.
        if (this.agentConfig == agentConfig) {
            return
        }

        this.agentConfig = agentConfig
        // While detached, only the config is stored; creation waits for onAttachedToWindow.
        if (isAttachedToWindow) {
            mayUpdateAgentUi()
        }
    }

    fun setDarkMode(darkMode: Boolean?) {
        if (this.darkMode == darkMode) {
            return
        }

        this.darkMode = darkMode

        // Without a live UI, the stored value is applied later at creation.
        activityFx?.updateViewContent { holder ->
            applyDarkModeVisibility(darkMode, holder)
        }
    }

    fun setOnAgentClickListener(listener: FloatingAgentListener) {
        floatingAgentClickListener = listener
    }

    /**
     * Caches the monitor's coordinates minus this container's on-screen origin, the same
     * conversion the handle clicks use.
     */
    private fun saveLastLocation() {
        viewDockMonitor?.let {
            val parentLocation = IntArray(2)
            getLocationOnScreen(parentLocation)

            val lastXYLocation = IntArray(2)
            it.getViewRelativePosition(lastXYLocation)

            AICacheUtils.getInstance()
                .setAIFloatingXLocation(
                    lastXYLocation[0].toFloat() - parentLocation[0],
                    lastXYLocation[1].toFloat() - parentLocation[1]
                )
        }
    }

    companion object {
        /**
         * Converted once, when the companion object is initialised.
         */
        private val EDGE_MARGIN_DP = 15.dp()

        /**
         * Static so it can be applied both at creation and from setDarkMode, on whichever holder
         * is passed in.
         */
        private fun applyDarkModeVisibility(darkMode: Boolean?, holder: FxViewHolder) {
            val cardView = holder.getView(R.id.cardItemFx)
            if (darkMode != null) {
                cardView.visibility = View.VISIBLE
                cardView.setSelected(darkMode)
            } else {
                cardView.visibility = View.GONE
            }
        }
    }

    /**
     * Click delivers the config captured when the UI was created. Drag state is true on touch down
     * and false after the snap on touch up.
     */
    interface FloatingAgentListener {
        fun onFloatingAgentClick(agentConfig: FloatingAgentConfig)
        fun onFloatingAgentDragStateChanged(isDragging: Boolean)
    }
}
