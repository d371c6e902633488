/*
 * A Material card that clips its own drawing to the shape held in sAppearance. That shape starts
 * with every corner at zero. onSizeChanged turns it into a path over the view's bounds, and onDraw
 * clips the canvas to that path before the card draws.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.sytanix.R

class MaskedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.materialCardViewStyle
) : MaterialCardView(
    context, attrs, defStyle
) {
    private val pathProvider = ShapeAppearancePathProvider()
    private val clipPath = Path()
    var sAppearance: ShapeAppearanceModel
    /**
     * Left and top stay 0; only right and bottom follow the view size.
     */
    private val bounds = RectF(0F, 0F, 0F, 0F)

    init {
        val builder = ShapeAppearanceModel.builder(
            context,
            attrs,
            defStyle,
            R.style.Widget_MaterialComponents_CardView
        )
        builder.setAllCornerSizes(0f)
        sAppearance = builder.build()
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping before super.onDraw makes the card's own background and stroke follow the
        // shape.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.right = w.toFloat()
        bounds.bottom = h.toFloat()
        // The path is rebuilt only here, so a new sAppearance shows in the clip after the next
        // size change.
        pathProvider.calculatePath(sAppearance, 1f, bounds, null, clipPath)
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
