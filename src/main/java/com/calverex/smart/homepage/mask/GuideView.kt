/*
 * Shows a one-time guide overlay on an activity. It is a full-window view added to the decor
 * FrameLayout that paints a tinted mask with a transparent circle or rounded rectangle cut out at
 * a target view's window position, plus an arrow image and an optional custom view above or below
 * that hole. Builder collects optional settings, and build() fills gaps from DefaultConfig, wires
 * click handling and returns the view. show() registers a global-layout listener and a
 * layout-change listener on the target and attaches the overlay; the first layout pass in which
 * the target has a positive size computes the center and radius and adds the children. Later
 * target moves are recorded as deltas and applied to the arrow's margins on the next global
 * layout, and hide() undoes all of this and resets the measured state.
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.api.R
import com.calverex.smart.homepage.mask.GuideView.Builder.DefaultConfig
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Overlay laid over the activity's decor view. It listens to global layout on the target view's
 * tree observer so it can wait until the target has a real size and window position before drawing
 * the hole and placing its children.
 */
class GuideView(
    private val ctx: Context,
    val targetView: View
) : RelativeLayout(ctx), ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        private const val TAG = "GuideView"
    }

    /**
     * 形状 （目前支持两种）
     */
    enum class AnchorShape {
        /**
         *  圆形
         */
        CIRCULAR,

        /**
         * 矩形
         */
        RECTANGULAR
    }

    /**
     * 显示方向
     */
    enum class Direction {
        /**
         *  正左
         */
        LEFT,

        /**
         * 正上
         */
        TOP,

        /**
         *  正右
         */
        RIGHT,

        /**
         * 正下
         */
        BOTTOM,

        /**
         * 左上
         */
        LEFT_TOP,

        /**
         * 左下
         */
        LEFT_BOTTOM,

        /**
         * 右上
         */
        RIGHT_TOP,

        /**
         * 右下
         */
        RIGHT_BOTTOM
    }

    /**
     * Registered on the target in show() and removed in hide(). It stores the latest movement
     * delta in mTargetViewOffsetInX/Y for onGlobalLayout to apply to the arrow, then recomputes
     * the center and radius that onDraw reads for the hole.
     */
    inner class TargetViewLayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            L.v(
                TAG, String.format(
                    "onLayoutChange, left: from %d to %d, top from %d to %d",
                    oldLeft, left, oldTop, top
                )
            )
            // Horizontal moves use the left-edge delta. Moving up uses the top-edge delta and
            // moving down uses the bottom-edge delta, so a height change shows up only when the
            // view moves down. For example, left 100 to 80
            // records -20. The deltas are also added to offsetX/offsetY, which only affect arrow
            // placement made later.
            if (isTargetMeasured) {
                val dl = left - oldLeft
                offsetX += if (dl < 0) {
                    L.d(TAG, "Move to left.")
                    mTargetViewOffsetInX = dl
                    mTargetViewOffsetInX
                } else if (dl > 0) {
                    L.d(TAG, "Move to right.")
                    mTargetViewOffsetInX = dl
                    mTargetViewOffsetInX
                } else {
                    L.d(TAG, "Not moved.")
                    0
                }
                val dt = top - oldTop
                offsetY += if (dt < 0) {
                    L.d(TAG, "Move to top.")
                    mTargetViewOffsetInY = dt
                    mTargetViewOffsetInY
                } else if (dt > 0) {
                    L.d(TAG, "Move to bottom.")
                    mTargetViewOffsetInY = bottom - oldBottom
                    mTargetViewOffsetInY
                } else {
                    L.d(TAG, "Not moved.")
                    0
                }

                // getTargetViewSize() is called twice here; it returns the live width and height,
                // or -1 for both while either is zero.
                L.d(TAG, "targetView new width: " + getTargetViewSize()[0] + ", new height: " + getTargetViewSize()[1])
                // The center is recomputed from the new window location and size. The radius is
                // recomputed after it, so an unset radius tracks the target's new diagonal.
                calculateTargetViewCenter()
                calculateHighlightRadius()
            } else {
                // isTargetMeasured is set only in onGlobalLayout, so any moves before the first
                // measured layout are dropped rather than recorded.
                L.w(TAG, "TargetView is first layout.")
            }
        }
    }


    /**
     * 距离显示View的坐标偏移X
     */
    private var offsetX = 0

    /**
     * 距离显示View的坐标偏移Y
     */
    private var offsetY = 0

    /**
     * 高亮半径
     */
    private var highlightRadius = 0

    /**
     * 每个目标都有一个中心，这是一个坐标，它包含目标View的中心的坐标
     */
    private var targetViewCenter: IntArray? = null

    /**
     * Observed only when the context is an AppCompatActivity, with that activity as the lifecycle
     * owner. The postValue(true) in show() then reaches Helper.showOnce on the main thread; for
     * any other context no observer exists and showOnce is never called from here.
     */
    private val hasShown = MutableLiveData<Boolean>().apply {
        if (ctx is AppCompatActivity) {
            this.observe(context as AppCompatActivity) { isShown ->
                L.d(TAG, String.format("hasShown onChanged: %b", isShown))
                if (isShown) {
                    Helper.showOnce(ctx, targetView)
                } else {
                    L.w(
                        TAG,
                        "what? it can be false to post? pls check everywhere hasShown.postValue(false)!"
                    )
                }
            }
        }
    }

    /**
     * 内容View
     */
    private var customView: View? = null

    /**
     * 形状
     */
    private var drawShape: AnchorShape? = null

    /**
     * 是否测量完了 显示目标View
     */
    private var isTargetMeasured = false

    /**
     * 包含(不完全包含，比View多一点)
     */
    private var isContain = false

    /**
     * 高亮半径 比原定半径大多少
     */
    private var radiusScaled = 0

    /**
     * 高亮半径的初始值
     */
    private var configuredRadius: Int? = null

    /**
     * 方向
     */
    private var direction: Direction? = null

    /**
     * 箭头图像
     */
    @DrawableRes
    private var arrowSrc: Int? = null

    /**
     * 移除
     */
    private var onClickExit = false

    /**
     * The CLEAR transfer mode erases whatever it draws over to fully transparent pixels, which is
     * how the hole is punched out of the tinted mask bitmap. The paint is created on first draw.
     */
    private val mCirclePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    /**
     * 内接圆
     */
    private var inscribedCircleHighlight = false

    /**
     * 背景色
     */
    @ColorInt
    private var bgColor: Int = 0

    /**
     * 授权点击View
     */
    private var onPositiveClickListeners: MutableList<OnPositiveClickCallback>? = null
    /**
     * When set, clicks are handled on this view instead of on the whole overlay; see
     * setOnDismissListener.
     */
    private var positiveView: View? = null
    /**
     * Kept so hide() can unregister the same listener instance that show() added.
     */
    private var mTargetLayoutChangeListener: TargetViewLayoutChangeListener? = null

    /**
     * Movement delta recorded by the layout-change listener and still waiting to be applied to the
     * arrow; onGlobalLayout zeroes both after applying them.
     */
    private var mTargetViewOffsetInX = 0
    private var mTargetViewOffsetInY = 0

    /**
     * These defaults are overwritten by Builder.build(). Being clickable makes the overlay consume
     * taps on the mask instead of letting them reach the views beneath it.
     */
    init {
        isClickable = true
        offsetX = DefaultConfig.DEFAULT_OFFSET_X
        offsetY = DefaultConfig.DEFAULT_OFFSET_X
        highlightRadius = DefaultConfig.DEFAULT_RADIUS
        radiusScaled = DefaultConfig.DEFAULT_RADIUS_SCALED
        // DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT is true, so the inscribed-circle mode starts off.
        inscribedCircleHighlight = !DefaultConfig.DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT
        bgColor = DefaultConfig.DEFAULT_BG_COLOR
        onClickExit = DefaultConfig.DEFAULT_CLICK_EXIT
        isContain = DefaultConfig.DEFAULT_CONTAIN
    }

    /**
     * 获取锚View的位置 即targetView 在window中的x坐标或y坐标
     *
     * @return anchor的左侧边际离屏幕最左侧的X坐标
     * anchor的顶部边际点到屏幕最顶部的Y坐标
     */
    private fun getAnchorLocation(): IntArray {
        // Returns [0, 0] until the target has a positive size. The overlay fills the decor view,
        // so these window coordinates are used directly as drawing coordinates.
        val ret = intArrayOf(0, 0)
        if (hasTargetMeasured) {
            // 计算此视图在窗口中的位置(在应用程序下)
            targetView.getLocationInWindow(ret)
        }
        return ret
    }

    /**
     * 目标View是否被测量
     */
    private val hasTargetMeasured: Boolean
        get() = targetView.height > 0 && targetView.width > 0

    /**
     * 获取目标View的半径
     */
    private fun getTargetViewRadius(): Int {
        // Half the target's diagonal, so a circle of this radius passes through the target's
        // corners. For 60x80: sqrt(3600 + 6400) = 100, giving 50. Returns -1 when unmeasured.
        return if (hasTargetMeasured) {
            val size = getTargetViewSize()
            val w = size[0]
            val h = size[1].toDouble()
            (sqrt((w * w + h * h).toDouble()) / 2).toInt()
        } else {
            -1
        }
    }

    /**
     * 获取目标View的尺寸
     *
     * @return [width height]
     */
    private fun getTargetViewSize(): IntArray {
        // -1 marks an unmeasured target for both entries.
        val ret = intArrayOf(-1, -1)
        if (hasTargetMeasured) {
            ret[0] = targetView.width
            ret[1] = targetView.height
        }
        return ret
    }

    // draw circle background
    private fun drawBackground(canvas: Canvas) {
        // Each call allocates a bitmap the size of the canvas, fills it with the mask color,
        // erases the highlight shape with mCirclePaint, copies the bitmap onto the canvas and
        // recycles it.
        L.v(TAG, "drawBackground")
        val bitmap = Bitmap.createBitmap(
            canvas.width,
            canvas.height,
            Bitmap.Config.ARGB_8888
        )
        // create mask bitmap
        val canvas2 = Canvas(bitmap)
        val paint = Paint().apply {
            // A bgColor equal to DEFAULT_BG_COLOR (0) is a sentinel and is replaced by the
            // homepage_mask_bg_shadow resource color, so a fully transparent mask cannot be chosen
            // by passing 0.
            color = if (bgColor == DefaultConfig.DEFAULT_BG_COLOR) (ContextCompat.getColor(
                ctx,
                R.color.homepage_mask_bg_shadow
            )) else bgColor
        }
        canvas2.drawRect(
            0f,
            0f,
            canvas2.width.toFloat(),
            canvas2.height.toFloat(),
            paint
        )  //绘制一个背景的Bitmap

        // With no center yet, the mask is drawn with no hole.
        if (targetViewCenter != null) {
            // A null shape falls back to the circle in the else branch below; build() always sets
            // a shape, so that branch is reached only if drawShape is cleared.
            if (drawShape != null) {
                val rectF = RectF()
                val targetViewHeight: Int = getTargetViewSize()[1]
                val targetViewWidth: Int = getTargetViewSize()[0]
                when (drawShape) {
                    AnchorShape.CIRCULAR -> {
                        canvas2.drawCircle(
                            targetViewCenter!![0].toFloat(),
                            targetViewCenter!![1].toFloat(),
                            highlightRadius.toFloat(),
                            mCirclePaint
                        )
                    }
                    // The hole is the target's bounds as a rounded rectangle whose corner radius
                    // is the highlight radius.
                    AnchorShape.RECTANGULAR -> {
                        val mRadius: Int = highlightRadius
                        // The center y minus half the height is the target's top edge, with
                        // integer rounding. The left and right edges come straight from the
                        // anchor's window x.
                        val top: Int = targetViewCenter!![1] - targetViewHeight / 2
                        // When contained, the rectangle grows by DEFAULT_CONTAIN_SPACE on every
                        // side (0, so exactly the target's bounds). Otherwise it shrinks by 5
                        // horizontally and 1 vertically; for a target at x=100 with width 60 that
                        // gives left 105 and right 155.
                        if (isContain) {
                            rectF.left =
                                getAnchorLocation()[0].toFloat() - DefaultConfig.DEFAULT_CONTAIN_SPACE
                            rectF.top =
                                top.toFloat() - DefaultConfig.DEFAULT_CONTAIN_SPACE
                            rectF.right =
                                (getAnchorLocation()[0] + targetViewWidth).toFloat() + DefaultConfig.DEFAULT_CONTAIN_SPACE
                            rectF.bottom =
                                (targetViewCenter!![1] + targetViewHeight / 2).toFloat() + DefaultConfig.DEFAULT_CONTAIN_SPACE
                        } else {
                            rectF.left =
                                getAnchorLocation()[0].toFloat() + DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                            rectF.top =
                                top.toFloat() + DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                            rectF.right =
                                (getAnchorLocation()[0] + targetViewWidth).toFloat() - DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL
                            rectF.bottom =
                                (targetViewCenter!![1] + targetViewHeight / 2).toFloat() - DefaultConfig.DEFAULT_UN_CONTAIN_SPACE_VERTICAL
                        }

                        canvas2.drawRoundRect(
                            rectF,
                            mRadius.toFloat(),
                            mRadius.toFloat(),
                            mCirclePaint
                        )
                    }
                    else -> {}
                }
            } else {
                // draw circle with target center.
                canvas2.drawCircle(
                    targetViewCenter!![0].toFloat(),
                    targetViewCenter!![1].toFloat(),
                    highlightRadius.toFloat(),
                    mCirclePaint
                )
            }
        }
        // Drawn at the origin because the bitmap matches the canvas size; it is recycled once
        // drawn, since a new one is made on every draw.
        canvas.drawBitmap(bitmap, 0f, 0f, null) //绘制Bitmap
        bitmap.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.v(TAG, "onAttachedToWindow, guide shown.")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.v(TAG, "onDetachedFromWindow, guide hided.")
    }

    /**
     * A ViewGroup skips onDraw unless it has something to draw. The transparent background set in
     * show() enables drawing, and the early return keeps the overlay blank until the target is
     * measured.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        L.v(TAG, "onDraw")
        if (!isTargetMeasured) return
        drawBackground(canvas)
    }

    /**
     * Runs on every global layout of the target's tree. The first pass that finds the target
     * measured builds the overlay; every pass after that only moves the arrow by any pending
     * delta.
     */
    override fun onGlobalLayout() {
        L.v(TAG, "onGlobalLayout")
        L.v(
            TAG, "isTargetMeasured: $isTargetMeasured"
        )
        if (isTargetMeasured) { // 已经完成了targetView的测量
            // Left and top margins shift by the delta and the right and bottom margins shift by
            // its negation, keeping their pairing. For example, margins 40/-40 with a delta of -20
            // become 20/-20.
            if (mTargetViewOffsetInX != 0 || mTargetViewOffsetInY != 0) { // has target moving
                val arrowIv = findViewById<ImageView>(R.id.guide_view_arrow_id)
                if (arrowIv != null && arrowIv.visibility == View.VISIBLE) {
                    L.d(TAG, "adjust location with arrowIv.")
                    // update arrowIv location.
                    val arrowIvLp = arrowIv.layoutParams
                    if (arrowIvLp is RelativeLayout.LayoutParams) {
                        arrowIvLp.setMargins(
                            arrowIvLp.leftMargin + mTargetViewOffsetInX,
                            arrowIvLp.topMargin + mTargetViewOffsetInY,
                            arrowIvLp.rightMargin - mTargetViewOffsetInX,
                            arrowIvLp.bottomMargin - mTargetViewOffsetInY
                        )
                        arrowIv.layoutParams = arrowIvLp
                        L.d(TAG, "arrowIv margin updated.")
                    }
                } else {
                    L.w(TAG, "can't update arrowIv.")
                }

                // Cleared so the same move is not applied again on the next layout pass.
                mTargetViewOffsetInX = 0
                mTargetViewOffsetInY = 0
            }
            // Once measured, the children are never rebuilt here; only restoreState() via hide()
            // makes the next pass rebuild them.
            return
        }

        val hasTargetMeasured = hasTargetMeasured
        L.v(TAG, "hasTargetMeasured: $hasTargetMeasured")
        // Stays false while the target has no size, so this branch retries on each layout pass
        // until it does.
        isTargetMeasured = hasTargetMeasured
        if (hasTargetMeasured) {
            // The center is computed only if absent, since the layout-change listener may already
            // have set it.
            if (targetViewCenter == null) calculateTargetViewCenter()
            calculateHighlightRadius()
            createArrowAndCustomView()
        }
    }

    /**
     * 计算高亮半径
     */
    private fun calculateHighlightRadius() {
        // Inscribed mode uses half the shorter side and ignores both the configured radius and
        // radiusScaled; for 60x80 this is 30.
        if (inscribedCircleHighlight) {
            // use the inscribed circle of targetView.
            this.highlightRadius =
                min(getTargetViewSize()[0], getTargetViewSize()[1]) / 2
            return
        }

        // detect user set or not.
        val baseRadius = configuredRadius ?: highlightRadius.also { configuredRadius = it }
        // 0 means unset, and build() maps null or negative radii to 0, so an explicit 0 is also
        // unset. The radius is then the half-diagonal plus radiusScaled; for 60x80 with
        // radiusScaled 10 that is 50 + 10 = 60.
        if (baseRadius == DefaultConfig.DEFAULT_RADIUS) {
            // user not set.
            // we'll use targetView radius and scaled radius plus.
            var r = getTargetViewRadius() + radiusScaled
            L.d(TAG, "Computed radius: $r")
            // A negative radiusScaled that drives the sum to zero or below, such as 50 - 60 = -10,
            // falls back to the plain half-diagonal 50.
            if (r <= 0) {
                L.w(
                    TAG,
                    "Computed radius cannot be less than zero，replace it with targetViewRadius：" + getTargetViewRadius()
                )
                r = getTargetViewRadius()
            }
            this.highlightRadius = r
        } else {
            // user has set radius.
            // you want to make it bigger, just add it.
            var r = baseRadius + radiusScaled
            L.d(TAG, "Computed radius: $r")
            if (r <= 0) {
                L.w(
                    TAG,
                    "Computed radius cannot be less than zero，replace it with original radius：$baseRadius"
                )
                r = baseRadius
            }
            this.highlightRadius = r
        }
    }

    /**
     * target View X中心，Y中心
     */
    private fun calculateTargetViewCenter() {
        // Window position plus half the size, using integer division. A 60x80 target at (100, 300)
        // gives (130, 340); an unmeasured target gives (0, 0), because -1 / 2 is 0 in Kotlin.
        this.targetViewCenter = IntArray(2).also {
            it[0] = getAnchorLocation()[0] + getTargetViewSize()[0] / 2
            it[1] = getAnchorLocation()[1] + getTargetViewSize()[1] / 2
        }
    }

    /**
     * 创建箭头和授权点击View
     */
    private fun createArrowAndCustomView() {
        L.v(TAG, "createArrowAndCustomView")
        if (targetViewCenter == null) return

        // Clears earlier children so repeated calls do not stack arrows or custom views.
        removeAllViews()

        val arrowIv = ImageView(ctx)
        arrowSrc?.let {
            arrowIv.setImageDrawable(ContextCompat.getDrawable(ctx, it))
        }
        val arrowIvId = R.id.guide_view_arrow_id
        L.d(TAG, "arrowIv id is $arrowIvId")
        // This fixed id lets onGlobalLayout find the arrow again and lets the custom view be
        // placed below it.
        arrowIv.id = arrowIvId
        var arrowLp = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // custom view LayoutParams
        var customViewLp: LayoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val viewWidth = getTargetViewSize()[0]
        val viewHeight = getTargetViewSize()[1]
        if (direction != null) {
            // update lp when you can get anchor accurate width and height.
            val anchorLeft: Int = targetViewCenter!![0] - viewWidth / 2
            val anchorTop: Int = targetViewCenter!![1] - viewHeight / 2
            val anchorRight: Int = targetViewCenter!![0]
            val anchorBottom: Int = targetViewCenter!![1] + viewHeight / 2
            // anchor限制值  (高亮区域是半径， 所以要获取直径)
            val r = (highlightRadius * 2 - viewHeight) / 2
            when (direction) {
                Direction.TOP -> {
                    // The right and bottom margins are the negatives of the left and top ones, so
                    // RelativeLayout still offers the arrow the full parent size instead of
                    // shrinking it by the large leading margins.
                    arrowLp.setMargins(
                        anchorLeft + offsetX,
                        anchorTop + offsetY - r,
                        -(anchorLeft + offsetX),
                        -(anchorTop + offsetY - r)
                    )
                }
                Direction.BOTTOM -> {
                    arrowLp.setMargins(
                        anchorLeft + offsetX,
                        anchorBottom + offsetY + r,
                        -(anchorLeft + offsetX),
                        -(anchorBottom + offsetY + r)
                    )
                }
                else -> L.w(TAG, "no implement yet!")
            }
            addView(arrowIv, arrowLp)
            when (direction) {
                Direction.TOP -> {
                    // make customView always to relative center of RelativeLayout.
                    customViewLp.addRule(CENTER_IN_PARENT)
                }
                Direction.BOTTOM -> {
                    // RelativeLayout places a BELOW child at the anchor's bottom plus the anchor's
                    // bottom margin plus its own top margin. The arrow's negative bottom margin
                    // cancels this top margin, so the custom view starts at the arrow's bottom
                    // edge.
                    customViewLp.addRule(BELOW, arrowIv.id)
                    customViewLp.setMargins(
                        0,
                        anchorBottom + offsetY + r,
                        0,
                        -(anchorBottom + offsetY + r)
                    )
                }
                else -> L.w(TAG, "no implement yet!")
            }
        } else {
            // With no direction there is no arrow, and the children are centered horizontally.
            // build() always sets a direction, defaulting to BOTTOM.
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // add custom view to guideView.
        customView?.let {
            addView(it, customViewLp)
        }
    }

    /**
     * 新视图已添加到此ViewGroup
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.v(TAG, "onViewAdded")
        // The arrow is told apart from the custom view only by its fixed id; this method only
        // logs.
        if (child == null) return

        var msg = "Custom view added."
        if (child.id == R.id.guide_view_arrow_id) msg =
            "Arrow image added."
        L.d(TAG, msg)
    }

    /**
     * 给GuideView设置点击事件，用于退出或自己设置事件
     */
    fun setOnDismissListener() {
        // The exit flag and positive view are captured when this runs, which is why build() calls
        // it last; later changes to either are not seen. With a positive view set, taps elsewhere
        // on the clickable overlay are consumed and do nothing.
        val exit = onClickExit
        val positive = positiveView
        if (positive == null) {
            setOnClickListener {
                // The overlay is hidden before the callbacks run, and each callback still receives
                // the clicked view.
                if (exit) hide()
                onPositiveClicked(it)
            }
            return
        }

        positive.setOnClickListener {
            if (exit) hide()
            onPositiveClicked(it)
        }
    }

    /**
     * 显示GuideView
     */
    fun show(maskLayer: GuideMaskLayer) {
        L.v(TAG, "show")
        // Returns without attaching anything when Helper reports this context and target as
        // already shown.
        if (Helper.hasShown(ctx, targetView)) return

        // target View layout ready callback
        targetView.viewTreeObserver?.addOnGlobalLayoutListener(this)

        targetView.addOnLayoutChangeListener(TargetViewLayoutChangeListener().also {
            mTargetLayoutChangeListener = it
        })

        // A background is required for this ViewGroup's onDraw to run; a transparent one leaves
        // the mask bitmap as the only visible content.
        setBackgroundResource(android.R.color.transparent)
        this.bringToFront()
        this.tag = maskLayer
        // Throws ClassCastException when the context is not an Activity.
        val activity = ctx as Activity

        (activity.window.decorView as? FrameLayout)?.addView(this)
        // Delivered to the hasShown observer, which records the target through Helper.showOnce.
        hasShown.postValue(true)
    }

    /**
     * 清楚所有View
     */
    fun hide() {
        L.v(TAG, "hide")
        // Unregisters both listeners added in show() before detaching, so no further layout events
        // reach this instance.
        targetView.viewTreeObserver?.run {
            removeOnGlobalLayoutListener(this@GuideView)
        }
        mTargetLayoutChangeListener?.let {
            targetView.removeOnLayoutChangeListener(it)
        }
        removeAllViews()
        val activity = ctx as Activity
        val decorView = activity.window.decorView
        (decorView as? FrameLayout)?.let {
            it.removeView(this)
        }
        // With isTargetMeasured false and the center cleared, a later show() makes onGlobalLayout
        // measure the target and rebuild the children from scratch.
        restoreState()
    }

    /**
     * 重置
     */
    private fun restoreState() {
        L.v(TAG, "restoreState")
        offsetX = 0
        offsetY = 0
        highlightRadius = 0
        configuredRadius = null
        isTargetMeasured = false
        targetViewCenter = null
        arrowSrc = null
    }

    /**
     * 授权点击方法
     *
     * @param listener 授权点击回调
     */
    fun addOnPositiveClickCallback(@NonNull listener: OnPositiveClickCallback) {
        // The list is created on first use. Duplicates are kept, so a listener added twice is
        // called twice.
        if (onPositiveClickListeners == null) {
            onPositiveClickListeners = ArrayList()
        }
        onPositiveClickListeners?.add(listener)
    }


    /**
     * 授权点击
     *
     * @param view 被点击的View
     */
    private fun onPositiveClicked(view: View) {
        // Callbacks run in insertion order. An exception from one is logged and does not stop the
        // rest.
        if (onPositiveClickListeners != null) {
            onPositiveClickListeners?.forEach {
                try {
                    it.onGuideViewClicked(view)
                } catch (e: Exception) {
                    L.e(TAG, e.message)
                }
            }
        }
    }

    /**
     * Setters store nullable values, and build() replaces each null with its DefaultConfig or
     * hard-coded default. Each build() creates a new GuideView.
     */
    class Builder(
        private val ctx: Context,
        val anchorView: View
    ) {
        /**
         * Defaults shared with GuideView, which imports this companion for its init block and its
         * drawing and layout spacing.
         */
        companion object DefaultConfig {
            val DEFAULT_OFFSET_X = 0

            val DEFAULT_OFFSET_Y = 0

            val DEFAULT_RADIUS = 0

            val DEFAULT_RADIUS_SCALED = 0

            @DrawableRes
            val DEFAULT_ARROW = R.drawable.homepage_classic_guide_line

            /**
             * 0 is treated as "use the resource shadow color" by drawBackground, not as
             * transparent.
             */
            @ColorInt
            val DEFAULT_BG_COLOR = 0

            val DEFAULT_UN_CONTAIN_SPACE_HORIZONTAL = 5
            val DEFAULT_UN_CONTAIN_SPACE_VERTICAL = 1
            val DEFAULT_CONTAIN_SPACE = 0
            val DEFAULT_CONTAIN = true
            val DEFAULT_CLICK_EXIT = true

            /**
             * Its negation is the default for the inscribed-circle flag.
             */
            val DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT = true

            /**
             * 开始创建Builder对象
             *
             * @param anchorView 目标View
             */
            fun with(ctx: Context, anchorView: View): Builder {
                return Builder(ctx, anchorView)
            }
        }

        /**
         * 下列参数均有默认值
         */
        private var direct: Direction? = null
        private var shape: AnchorShape? = null
        private var radius: Int? = null
        private var radiusScaled: Int? = null
        private var offsetX: Int? = null
        private var offsetY: Int? = null
        /**
         * Only one callback can be held here; GuideView.addOnPositiveClickCallback accepts more
         * after build().
         */
        private var callback: OnPositiveClickCallback? = null
        private var contain: Boolean? = null
        private var customView: View? = null

        @ColorInt
        private var bgColor: Int? = null

        /**
         * 箭头资源图片
         */
        @DrawableRes
        private var arrowSrc: Int? = null
        private var clickExit: Boolean? = null
        private var positiveView: View? = null

        /**
         * 内接圆
         */
        private var inscribedCircleHighlight: Boolean? = null

        /**
         * 设置指导View的形状
         *
         * @param shape 指导View的形状
         */
        fun setShape(shape: AnchorShape): Builder {
            this.shape = shape
            return this
        }

        /**
         * 设置GuideView的显示位置
         */
        fun setDirection(direct: Direction): Builder {
            this.direct = direct
            return this
        }

        /**
         * 设置是否高亮内接圆
         */
        fun setInsideCircleHighlight(insideCircle: Boolean): Builder {
            inscribedCircleHighlight = insideCircle
            return this
        }

        /**
         * 设置高亮半径
         */
        fun setRadius(radius: Int): Builder {
            this.radius = radius
            return this
        }

        /**
         * 设置围绕目标View扩张/缩小的半径（负数就是缩小）
         *
         * @param scaled default is 0
         */
        fun setRadiusScaled(scaled: Int): Builder {
            radiusScaled = scaled
            return this
        }

        /**
         * 设置背景色颜色
         */
        fun setBgColor(@ColorInt color: Int): Builder {
            bgColor = color
            return this
        }

        /**
         * 设置选中点击的view
         *
         * @param positive 点击选中的View
         */
        fun setPositiveView(positive: View): Builder {
            positiveView = positive
            return this
        }

        /**
         * 设置点击后是否退出
         */
        fun setClickExit(clickExit: Boolean): Builder {
            this.clickExit = clickExit
            return this
        }

        /**
         * 设置含盖在targetView之外，在DrawShape是AnchorShape.RECTANGULAR下有效
         */
        fun setContain(isContain: Boolean): Builder {
            this.contain = isContain
            return this
        }

        /**
         * 获取授权点击回调的方法
         */
        fun getOnPositiveClickListener(): OnPositiveClickCallback? {
            // Returns the callback stored by setOnPositiveClickListener, or null if none was set.
            return callback
        }

        /**
         * 设置授权点击回调的方法
         */
        fun setOnPositiveClickListener(callback: OnPositiveClickCallback): Builder {
            this.callback = callback
            return this
        }

        /**
         * 设置指导View偏移的坐标
         */
        fun setOffset(offsetX: Int, offsetY: Int): Builder {
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        /**
         * 设置箭头资源文件
         *
         * @param src 箭头的drawable资源id
         */
        fun setArrowSrc(@DrawableRes src: Int): Builder {
            arrowSrc = src
            return this
        }

        /**
         * 设置指导View添加的自定义View
         */
        fun setCustomInteractionView(view: View?): Builder {
            customView = view
            return this
        }

        /**
         * 创建GuideView
         *
         * @return new GuideView
         */
        fun build(): GuideView {
            // The fields assigned below override the values set in GuideView's init block.
            val guide = GuideView(this.ctx, this.anchorView)

            guide.bgColor = bgColor ?: DEFAULT_BG_COLOR
            guide.direction = direct ?: Direction.BOTTOM
            guide.drawShape = shape ?: AnchorShape.CIRCULAR
            guide.inscribedCircleHighlight = inscribedCircleHighlight ?: !DEFAULT_OUTSIDE_CIRCLE_HIGHLIGHT
            // A null or negative radius becomes DEFAULT_RADIUS (0), which calculateHighlightRadius
            // treats as unset and replaces with the target's half-diagonal.
            guide.highlightRadius =
                if (radius == null || radius!! < 0) DEFAULT_RADIUS else radius!!
            guide.radiusScaled = radiusScaled ?: DEFAULT_RADIUS_SCALED
            guide.customView = customView
            guide.isContain = contain ?: DEFAULT_CONTAIN
            guide.offsetX  = offsetX ?: DEFAULT_OFFSET_X
            guide.offsetY = offsetY ?: DEFAULT_OFFSET_Y
            guide.arrowSrc =  arrowSrc ?: DEFAULT_ARROW
            guide.onClickExit = clickExit ?: DEFAULT_CLICK_EXIT
            callback?.let {
                guide.addOnPositiveClickCallback(it)
            }
            guide.positiveView = positiveView
            // Must run after onClickExit and positiveView are assigned, because
            // setOnDismissListener captures both.
            guide.setOnDismissListener()
            return guide
        }

        /**
         * 以anchorView的hashCode作为Builder的hashCode
         */
        override fun hashCode(): Int {
            // Two builders for the same anchor view share a hash code, so hash-based collections
            // keep at most one builder per anchor.
            L.v(TAG, "GuideView.Builder hashCode invoke.")
            return anchorView.hashCode()
        }

        /**
         * hashCode相同即视为相等
         */
        override fun equals(other: Any?): Boolean {
            L.v(TAG, "GuideView.Builder equals invoke.")
            // Equality compares only hash codes, so any non-null object whose hashCode matches the
            // anchor's, Builder or not, compares equal.
            return if (other == null) {
                false
            } else {
                this.hashCode() == other.hashCode()
            }
        }
    }

    /**
     * 回调接口，授权点击回调接口
     */
    interface OnPositiveClickCallback {
        /**
         * 授权点击
         *
         * @param clickedView 被点击的View
         */
        fun onGuideViewClicked(clickedView: View)
    }

}
