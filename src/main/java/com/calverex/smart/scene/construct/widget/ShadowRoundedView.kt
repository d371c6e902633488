/*
 * A standalone View that draws the same one-side-rounded panel with a blurred shadow and an
 * optional stroke in onDraw. Setters route each change into the Paint objects via setupPaints.
 * Changes to the shadow geometry also go to updatePadding, which overwrites the padding on all
 * four sides with room for the shadow. The rounding style does not affect padding, so opposite
 * sides always keep equal insets and the shape is drawn inside the padded area.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.scene.construct.R
import kotlin.math.abs

class ShadowRoundedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var strokeColor: Int = 0
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }
    /**
     * Horizontal shadow offset; its absolute value widens both the left and the right padding, so
     * the shape stays centred whichever way the shadow points.
     */
    var shadowDx: Float = 0f
        set(value) {
            field = value
            setupPaints()
            updatePadding()
            invalidate()
        }

    // 属性定义
    var roundedStyle: RoundedStyle = RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT
        set(value) {
            // Only the path's corners change; padding stays symmetric, so no new layout is needed.
            field = value
            invalidate()
        }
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
            updatePadding()
            invalidate()
        }
    var shadowDy: Float = 0f.dp
        set(value) {
            field = value
            setupPaints()
            updatePadding()
            invalidate()
        }
    var shadowColor: Int = 0x40000000
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }
    var bgColor: Int = Color.WHITE
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }

    var strokeWidth: Float = 1f.dp
        set(value) {
            field = value
            setupPaints()
            invalidate()
        }

    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // setShadowLayer on a filled path is drawn by the software pipeline, so this view renders
        // through a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Each attribute goes through its setter, which may rebuild paints and padding several
        // times; the two calls below set both even when there are no attributes.
        attrs?.let { parseAttributes(it) }

        // 初始化画笔
        setupPaints()
        updatePadding()
    }

    private fun createRoundedPath(rect: RectF): Path {
        val path = Path()
        when (roundedStyle) {
            RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED -> {

                // 右上角(index2-3)、右下角(index4-5): 圆角半径为 cornerRadius
                // 左上角(index0-1)、左下角(index6-7): 无圆角 (设置为 0f)
                val radius = cornerRadius
                path.addRoundRect(rect,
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
                path.addRoundRect(rect,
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

    private fun parseAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.ShadowRoundedView, 0, 0).apply {
            // The attribute's integer indexes RoundedStyle.values() directly, so its values must
            // follow the enum's declaration order.
            roundedStyle = RoundedStyle.values()[getInt(
                R.styleable.ShadowRoundedView_roundedStyle, roundedStyle.ordinal
            )]
            cornerRadius = getDimension(R.styleable.ShadowRoundedView_cornerRadius, cornerRadius)

            // 阴影属性
            shadowRadius = getDimension(R.styleable.ShadowRoundedView_shadowRadius, shadowRadius)
            shadowDx = getDimension(R.styleable.ShadowRoundedView_shadowDx, shadowDx)
            shadowDy = getDimension(R.styleable.ShadowRoundedView_shadowDy, shadowDy)
            shadowColor = getColor(R.styleable.ShadowRoundedView_shadowColor, shadowColor)
            bgColor = getColor(R.styleable.ShadowRoundedView_backgroundColor, bgColor)

            // 描边属性
            strokeWidth = getDimension(R.styleable.ShadowRoundedView_strokeWidth, strokeWidth)
            strokeColor = getColor(R.styleable.ShadowRoundedView_strokeColor, strokeColor)
            recycle()
        }
    }

    private fun setupPaints() {
        // 阴影画笔设置
        shadowPaint.apply {
            // Matches the fill colour, so the backgroundPaint pass hides the shadow pass inside
            // the shape and only the blur outside stays visible.
            color = bgColor
            setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor
            )
        }

        // 背景画笔设置
        backgroundPaint.apply {
            color = bgColor
            style = Paint.Style.FILL
        }

        // 描边画笔设置
        strokePaint.apply {
            color = strokeColor
            style = Paint.Style.STROKE // 关键：设置为描边
            strokeWidth = this@ShadowRoundedView.strokeWidth
        }
    }

    private fun updatePadding() {
        // Overwrites any padding from XML; with shadowRadius 30, shadowDx -6 and shadowDy 9, left
        // and right become 36 and top and bottom become 39.
        setPadding(
            (shadowRadius + abs(shadowDx)).toInt(),
            (shadowRadius + abs(shadowDy)).toInt(),
            (shadowRadius + abs(shadowDx)).toInt(),
            (shadowRadius + abs(shadowDy)).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Called before the shape is drawn, so anything the base View paints ends up underneath
        // it.
        super.onDraw(canvas)

        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // The shape fills the padded area, leaving the padding for the shadow blur.
        val rect = RectF(left, top, right, bottom)
        val path = createRoundedPath(rect)

        canvas.drawPath(path, shadowPaint)
        canvas.drawPath(path, backgroundPaint)

        // 绘制描边（画在背景之上）
        if (strokeWidth > 0f) {
            // 描边内缩，避免超出边界
            val strokeRect = RectF(
                rect.left + strokeWidth / 2,
                rect.top + strokeWidth / 2,
                rect.right - strokeWidth / 2,
                rect.bottom - strokeWidth / 2
            )
            // A stroke is centred on its path, so the path is rebuilt on a rect inset by half the
            // width; strokeWidth 4 moves each edge in by 2.
            val strokePath = createRoundedPath(strokeRect)
            canvas.drawPath(strokePath, strokePaint)
        }
    }

    // 公共方法：更新阴影属性
    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        // Each assignment runs its own setter, so paints are rebuilt and a redraw is requested
        // once per argument; padding is recomputed after each of the first three.
        shadowRadius = radius
        shadowDx = dx
        shadowDy = dy
        shadowColor = color
    }

    // 公共方法：动态设置透出样式
    fun setStyle(style: RoundedStyle) {
        // The roundedStyle setter redraws the view on every call, even when the style is the same.
        roundedStyle = style
    }
}
