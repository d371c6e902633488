/*
 * Draws a card whose fill, border and shadow outline are rounded on one side only, with the side
 * given by a RoundedDirection read from XML or set later. The init block reads styled attributes
 * into fields, copies them into two Paint objects, then installs an outline provider. onDraw and
 * the provider both get their shape from createRoundedPath, so they share one geometry. Setters
 * update fields and paints and request a redraw, and size changes refresh the outline.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.cardview.widget.CardView
import com.calverex.dimencompat.R
import com.calverex.smart.android.common.utils.L

/**
 * Card view whose corners are rounded on one side only (chosen by [RoundedDirection]),
 * with its own stroke color and width and an optional background color.
 */
class DirectionRoundedCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    private var direction: RoundedDirection = RoundedDirection.END

    private var roundBgColor: Int = 0
    private var cardCornerRadius: Float = context.resources.getDimension(R.dimen.thing_dp_24)
    private var strokeWidth: Float = 1f
    private var strokeColor: Int = Color.GRAY

    /**
     * The paint is built while roundBgColor still holds its default; init sets the color again
     * after reading attributes, so the styled value is the one drawn.
     */
    private val bgPaint: Paint = Paint().apply {
        color = roundBgColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val borderPaint: Paint = Paint().apply {
        color = strokeColor
        style = Paint.Style.STROKE
        strokeWidth = this@DirectionRoundedCardView.strokeWidth
        isAntiAlias = true
    }

    init {
        cardCornerRadius = context.resources.getDimension(R.dimen.thing_dp_24)
        strokeWidth = 1f
        strokeColor = Color.GRAY
        direction = RoundedDirection.END

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                com.calverex.smart.scene.construct.R.styleable.DirectionRoundedCardView,
                0, 0,
            )

            cardCornerRadius = typedArray.getDimension(
                com.calverex.smart.scene.construct.R.styleable.DirectionRoundedCardView_card_round_radius,
                context.resources.getDimension(R.dimen.thing_dp_24),
            )
            strokeWidth = typedArray.getDimension(
                com.calverex.smart.scene.construct.R.styleable.DirectionRoundedCardView_card_stroke_width,
                1f,
            )
            strokeColor = typedArray.getColor(
                com.calverex.smart.scene.construct.R.styleable.DirectionRoundedCardView_card_stroke_color,
                Color.GRAY,
            )
            roundBgColor = typedArray.getColor(
                com.calverex.smart.scene.construct.R.styleable.DirectionRoundedCardView_card_round_bg_color,
                Color.TRANSPARENT,
            )
            val directionAttr = typedArray.getInt(
                com.calverex.smart.scene.construct.R.styleable.DirectionRoundedCardView_card_round_direction,
                direction.ordinal,
            )
            // The fallback is direction.ordinal, which is 1 for END. fromAttr maps 0 to START and
            // 1 or any other value to END, so an absent or unknown attribute keeps the END side.
            direction = RoundedDirection.fromAttr(directionAttr)

            // recycle releases the TypedArray once every attribute has been read, so no value may
            // be read from it afterwards.
            typedArray.recycle()
        }
        // Initialize paints
        // Background paint
        bgPaint.color = roundBgColor
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        // Border paint
        borderPaint.color = strokeColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = strokeWidth
        borderPaint.isAntiAlias = true

        setupBackground()
    }

    private fun createRoundedPath(width: Int, height: Int): Path {
        val path = Path()
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. START
        // rounds the two right corners and END the two left ones; for example, a radius of 10 with
        // END gives [10,10,0,0,0,0,10,10].
        val radii = if (direction == RoundedDirection.START) {
            floatArrayOf(
                0f, 0f,
                cardCornerRadius, cardCornerRadius,
                cardCornerRadius, cardCornerRadius,
                0f, 0f,
            )
        } else {
            floatArrayOf(
                cardCornerRadius, cardCornerRadius,
                0f, 0f,
                0f, 0f,
                cardCornerRadius, cardCornerRadius,
            )
        }

        val rectF = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
        )
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        return path
    }

    private fun setupBackground() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                L.d(TAG, "getOutline: width=${view.width}, height=${view.height}")
                if (view.width > 0 && view.height > 0) {
                    // Only API 30 and later accept an arbitrary path here, so older versions get
                    // setRoundRect with all four corners rounded while onDraw still rounds one
                    // side. A zero width or height leaves the outline unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        outline.setPath(createRoundedPath(view.width, view.height))
                    } else {
                        outline.setRoundRect(
                            0, 0,
                            view.width,
                            view.height,
                            cardCornerRadius,
                        )
                    }
                }
            }
        }
        // With clipping off, the outline only shapes the elevation shadow, and the one-sided look
        // comes from the paths drawn in onDraw. setWillNotDraw(false) lets onDraw run on this
        // ViewGroup.
        clipToOutline = false
        setWillNotDraw(false)
    }

    /**
     * The fill is drawn under the card's own drawing and the stroke over it. A transparent
     * background or a stroke width of zero or less skips its pass.
     */
    public override fun onDraw(canvas: Canvas) {
        // Draw background color
        if (width > 0 && height > 0 && roundBgColor != Color.TRANSPARENT) {
            canvas.drawPath(createRoundedPath(width, height), bgPaint)
        }
        // Let the card draw itself
        super.onDraw(canvas)
        // Draw stroke
        if (width > 0 && height > 0 && strokeWidth > 0) {
            canvas.drawPath(createRoundedPath(width, height), borderPaint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The provider reads the view's current size, so the outline must be re-queried after
        // every resize or the shadow keeps the old bounds.
        invalidateOutline()
    }

    fun setDirection(direction: RoundedDirection) {
        // Equal values return early; a real change rebuilds the provider and invalidates both the
        // drawing and the outline, since the corner side shapes the fill, the stroke and the
        // shadow.
        if (this.direction != direction) {
            this.direction = direction
            setupBackground()
            invalidate()
            invalidateOutline()
        }
    }

    fun setRoundBackgroundColor(color: Int) {
        // Only the fill color changes here, so a redraw is enough and the outline is left alone.
        if (roundBgColor != color) {
            roundBgColor = color
            bgPaint.color = color
            invalidate()
        }
    }

    // Provide a method to change StrokeColor
    fun setStrokeColor(color: Int) {
        strokeColor = color
        borderPaint.color = color
        setupBackground() // Update Outline
        invalidate()
    }

    // Providing methods to modify StrokeWidth
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        borderPaint.strokeWidth = width
        setupBackground() // Update Outline
        invalidate()
    }

    companion object {
        const val TAG = "DirectionRoundedCardView"
    }
}
