/*
 * Draws a background panel behind the children of a FrameLayout: it has a blurred drop shadow and
 * an optional outline, and only its left pair or its right pair of corners is rounded. Property
 * setters and XML attributes feed the three Paint objects through setupPaints. During init,
 * setupShadowSize records once how much padding each side needs to fit the shadow.
 * updateContentPadding applies that padding to every side except the straight one. onDraw builds
 * the shape from the padded bounds and paints shadow, fill and stroke before the children, and the
 * init order matters because the roundedStyle setter reads the stored padding.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calverex.smart.scene.construct.R
import kotlin.math.abs
import kotlin.properties.Delegates

class ShadowRoundedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Outline colour copied into strokePaint; the default 0 is fully transparent, so the 1dp
     * stroke drawn by onDraw leaves no visible line until a colour is set.
     */
    var strokeColor: Int = 0
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }
    // 圆角样式
    var roundedStyle: RoundedStyle = RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT
        set(value) {
            // An unchanged style skips both repadding and redraw; a new style moves the shadow
            // padding to the side that is now rounded, via updateContentPadding.
            if (field != value) {
                field = value
                updateContentPadding(value)
                invalidate()
            }
        }
    // 圆角半径
    var cornerRadius: Float = 24f.dp
        set(value) {
            field = value
            invalidate()
        }
    // 阴影相关参数
    var shadowRadius: Float = 10f.dp
        set(value) {
            field = value
            setupPaints()
            // Reapplying the current padding requests a new layout; the per-side insets stored by
            // setupShadowSize keep the values computed during init.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            invalidate()
        }
    var shadowDx: Float = 0f.dp
        set(value) {
            field = value
            setupPaints()
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            invalidate()
        }
    var shadowDy: Float = 0f.dp
        set(value) {
            field = value
            setupPaints()
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            invalidate()
        }
    var shadowColor: Int = Color.parseColor("#20000000")
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }
    var innerbackgroundColor: Int = Color.WHITE
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }
    // 描边相关参数
    var strokeWidth: Float = 1f.dp
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }

    /**
     * Filled with the background colour and carrying the shadow layer; it is drawn first, so the
     * blur spreads past the shape, and backgroundPaint then covers it inside the shape.
     */
    private val shadowPaint: Paint =  Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint =  Paint(Paint.ANTI_ALIAS_FLAG)
    // 描边画笔
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Padding per side including the shadow extent; setupShadowSize assigns these once in init and
     * updateContentPadding reads them on every style change.
     */
    private var initPadLeft by Delegates.notNull<Int>()
    private var initPadTop by Delegates.notNull<Int>()
    private var initPadRight by Delegates.notNull<Int>()
    private var initPadBottom by Delegates.notNull<Int>()

    init {
        // A FrameLayout skips onDraw by default, so the shape would never be painted without this.
        setWillNotDraw(false)
        // setShadowLayer on a filled path is drawn by the software pipeline, so the view renders
        // through a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null) // 关键：启用软件渲染层
        // Every other attribute is assigned through its setter and rebuilds the paints right away;
        // only the style is handed back, to be applied after the insets exist.
        val attrStyle = attrs?.let { parseAttributes(it) }

        // 计算最大阴影扩展量
        setupShadowSize()


        // 初始化画笔
        setupPaints()

        // This must run after setupShadowSize. The initPad fields use notNull delegates and throw
        // if read before they are assigned, so the XML style is applied only here.
        attrStyle?.let { roundedStyle = it }
        // Called even when the style did not change, because the setter ignores equal values and
        // would otherwise never set the initial padding.
        updateContentPadding(roundedStyle)
    }

    // 构建圆角矩形路径
    private fun createRoundedPath(rec : RectF): Path {
        val path = Path()
        when (roundedStyle) {
            RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED -> {

                // 右上角(index2-3)、右下角(index4-5): 圆角半径为 cornerRadius
                // 左上角(index0-1)、左下角(index6-7): 无圆角 (设置为 0f)
                val radius = cornerRadius
                // addRoundRect reads eight radii as x/y pairs, clockwise from top-left, so only
                // the two right corners get cornerRadius here.
                path.addRoundRect(rec,
                    floatArrayOf(
                        0f, 0f,          // 左上角 索引 0-1
                        radius, radius,       // 右上角 索引 2-3
                        radius, radius,       // 右下角 索引 4-5
                        0f, 0f           // 左下角 索引 6-7
                    ), Path.Direction.CW
                )
            }
            RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT -> {
                // 左上角(index0-1)、左下角(index6-7): 圆角半径为 cornerRadius
                // 右上角(index2-3)、右下角(index4-5): 无圆角 (设置为 0f)
                val radius = cornerRadius
                path.addRoundRect(rec,
                    floatArrayOf(
                        radius, radius,      // 左上角 索引 0-1
                        0f, 0f,       // 右上角 索引 2-3
                        0f, 0f,       // 右下角 索引 4-5
                        radius, radius         // 左下角 索引 6-7
                    ), Path.Direction.CW
                )
            }
        }
        return path
    }

    /** Reads the attributes and returns the XML's rounded style, which init applies later. */
    private fun parseAttributes(attrs: AttributeSet): RoundedStyle {
        var style = roundedStyle
        context.obtainStyledAttributes(attrs, R.styleable.ShadowRoundedView, 0, 0).apply {
            // The attribute's integer is used directly as an index into RoundedStyle.values(), so
            // the attribute's values must follow the enum's declaration order.
            style = RoundedStyle.values()[getInt(R.styleable.ShadowRoundedView_roundedStyle, roundedStyle.ordinal)]
            cornerRadius = getDimension(R.styleable.ShadowRoundedView_cornerRadius, cornerRadius)

            // 阴影属性
            shadowRadius = getDimension(R.styleable.ShadowRoundedView_shadowRadius, shadowRadius)
            shadowDx = getDimension(R.styleable.ShadowRoundedView_shadowDx, shadowDx)
            shadowDy = getDimension(R.styleable.ShadowRoundedView_shadowDy, shadowDy)
            shadowColor = getColor(R.styleable.ShadowRoundedView_shadowColor, shadowColor)
            innerbackgroundColor = getColor(R.styleable.ShadowRoundedView_backgroundColor, innerbackgroundColor)

            // 描边属性
            strokeWidth = getDimension(R.styleable.ShadowRoundedView_strokeWidth, strokeWidth)
            strokeColor = getColor(R.styleable.ShadowRoundedView_strokeColor, strokeColor)
            // The TypedArray is returned to the system only after every value has been read.
            recycle()
        }
        return style
    }

    private fun setupPaints() {
        // 阴影画笔设置
        shadowPaint.apply {
            // Same colour as the fill, so the part of the shadow pass inside the shape is hidden
            // when backgroundPaint draws over it.
            color = innerbackgroundColor

            setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor
            )
        }

        // 背景画笔设置
        backgroundPaint.apply {
            color = innerbackgroundColor
            style = Paint.Style.FILL
        }

        // 描边画笔设置
        strokePaint.apply {
            color = strokeColor
            style = Paint.Style.STROKE // 关键：设置为描边
            strokeWidth = this@ShadowRoundedLayout.strokeWidth
        }
    }

    private fun setupShadowSize() {
        // 原有内边距加上阴影在各方向的扩展量
        initPadLeft = paddingLeft + (shadowRadius + abs(shadowDx.coerceAtMost(0f))).toInt()
        initPadTop  = paddingTop  + (shadowRadius + abs(shadowDy.coerceAtMost(0f))).toInt()
        initPadRight= paddingRight+ (shadowRadius + abs(shadowDx.coerceAtLeast(0f))).toInt()
        initPadBottom =  paddingBottom + (shadowRadius + abs(shadowDy.coerceAtLeast(0f))).toInt()
    }

    private fun updateContentPadding(roundedStyle: RoundedStyle) {
        // The straight side gets zero padding, so the shape runs to the view edge there and is
        // flush with whatever sits next to it.
        if(roundedStyle == RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT){
            setPadding(initPadLeft, initPadTop, 0, initPadBottom)
        }else{
            setPadding(0, initPadTop, initPadRight, initPadBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // The shape fills the padded area, leaving the padding free for the shadow blur.
        val rect = RectF(left, top, right, bottom)
        val path = createRoundedPath(rect)

        // 绘制阴影
        canvas.drawPath(path, shadowPaint)

        // 绘制背景
        canvas.drawPath(path, backgroundPaint)

        // 绘制描边（画在背景之上，子视图之下）
        if (strokeWidth > 0f) {
            // 描边内缩，避免超出边界
            val strokeRect = RectF(
                rect.left + strokeWidth / 2,
                rect.top + strokeWidth / 2,
                rect.right - strokeWidth / 2,
                rect.bottom - strokeWidth / 2
            )
            // A stroke is centred on its path, so the path is rebuilt on a rect inset by half the
            // width; with strokeWidth 3 each edge moves in by 1.5 and the whole line stays inside
            // rect.
            val strokePath = createRoundedPath(strokeRect)
            canvas.drawPath(strokePath, strokePaint)
        }
        // Runs after the shape is painted; FrameLayout children are drawn later in dispatchDraw
        // and so appear on top.
        super.onDraw(canvas)
    }

    // 动态设置透出样式
    fun setStyle(style: RoundedStyle) {
        // Goes through the roundedStyle setter, so padding and redraw happen only when the style
        // actually changes.
        roundedStyle = style
    }
}
