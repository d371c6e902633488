/*
 * Builds a vertical strip from an inflated layout: a header space, a background frame, two
 * MaskedCardView cards (the content card and the border card) and a footer space. applyParams
 * sizes the background frame to the full viewPos size and pushes it down by viewPos.top through
 * the header. It lets the footer take whatever is left of containerHeight, and returns the content
 * size after insets and borders. Colors, corner shapes, border stroke and margins are reapplied
 * only when the style's hash differs from the last one applied. containerHeight must be set before
 * applyParams, because the footer height is derived from it.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerFamily
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams.StyleDTO
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil
import com.sytanix.R
import com.calverex.smart.base.utils.ThingSizeUtils

@SuppressLint("ViewConstructor")
class DiffLayerScrollableViewGroup(
    context: Context,
    val viewId: String,
    defaultBg: String
) : LinearLayout(context) {
    /**
     * Its height is set to viewPos.top in px, so it offsets everything below it.
     */
    private val headerSpace: Space
    /**
     * Gets the height left over below the background, so the pieces sum to containerHeight.
     */
    private val footerSpace: Space
    private val containerBackground: FrameLayout
    internal val diffView: MaskedCardView
    private val borderView: MaskedCardView
    /**
     * Total height in px that applyParams splits among header, background and footer; the caller
     * sets it, and it is 0 until then.
     */
    var containerHeight = 0
    var sizeRatio: Float = 3.5f
        set(value) {
            if (field == value) {
                return
            }
            field = value
        }
    /**
     * Written by setBorder: 0 when the style width is negative or the border color is null or
     * empty, else the width in px.
     */
    var borderWidthPx: Int = 0
    /**
     * Hash of the last style applied; null until the first applyParams, so the first call always
     * applies the style.
     */
    private var styleHash: Int? = null

    init {
        val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this view itself, so the clipChildren below is
        // set on this group.
        val diffLayerScrollableViewContainer = inflate.inflate(
            R.layout.gzl_difflayer_view_container,
            this,
            true
        )
        diffLayerScrollableViewContainer.let {
            if (it is ViewGroup) {
                it.clipChildren = true
            }
        }
        orientation = VERTICAL
        headerSpace = findViewById<Space>(R.id.header).apply {
            isClickable = false
        }
        footerSpace = findViewById<Space>(R.id.footer).apply {
            isClickable = false
        }
        containerBackground = findViewById(R.id.container_background)
        // An unparseable default background falls back to white instead of failing construction.
        val defaultBgColor = try {
            ColorUtil.parseColor(defaultBg)
        } catch (e: Throwable) {
            Color.WHITE
        }
        // The border card starts transparent with square corners; it only shows a stroke once
        // setBorder runs.
        borderView = (findViewById<MaskedCardView>(R.id.diffview_border)).apply {
            setCardBackgroundColor(0)
            setRadius(0F)
        }
        diffView = (findViewById<MaskedCardView>(R.id.container_diffview)).apply {
            setCardBackgroundColor(defaultBgColor)
            setRadius(0F)
        }
        isClickable = false
    }

    // A negative corner radius falls back to the default radius; non-positive radii are cut corners
    fun resolveRadius(fallbackRadius: Int, radius: Int): Pair<Int, Float> {
        var radiusPx = if (radius < 0) {
            ThingSizeUtils.dip2pxF(context, fallbackRadius.toFloat())
        } else {
            ThingSizeUtils.dip2pxF(context, radius.toFloat())
        }
        // Example: radius -1 with fallback 0 gives 0 px, so the corner is CUT with zero size and
        // looks square; any positive px value is ROUNDED.
        return (if (radiusPx <= 0) CornerFamily.CUT else CornerFamily.ROUNDED) to radiusPx
    }

    /**
     * Resolves all four corners, gives both cards the same corner shape, then sets the stroke and
     * margins on the border card only.
     */
    private fun setBorder(style: StyleDTO) {
        val (borderTopLeftType, borderTopLeftRadius) = resolveRadius(
            style.borderRadius,
            style.borderRadiusTopLeft
        )
        val (borderTopRightType, borderTopRightRadius) = resolveRadius(
            style.borderRadius,
            style.borderRadiusTopRight
        )
        val (borderBottomLeftType, borderBottomLeftRadius) = resolveRadius(
            style.borderRadius,
            style.borderRadiusBottomLeft
        )
        val (borderBottomRightType, borderBottomRightRadius) = resolveRadius(
            style.borderRadius,
            style.borderRadiusBottomRight
        )
        if (
            borderTopLeftRadius > 0 ||
            borderTopRightRadius > 0 ||
            borderBottomLeftRadius > 0 ||
            borderBottomRightRadius > 0
        ) {
        } else {
        }
        val borderWidth = style.borderWidth
        // Width is truncated to an Int before conversion, so 1.5 becomes 1 and 0.5 becomes 0,
        // which hides the border.
        borderWidthPx = if (borderWidth < 0 || style.borderColor.isNullOrEmpty()) {
            0
        } else {
            ThingSizeUtils.dip2px(context, style.borderWidth.toInt().toFloat())
        }
        // An unparseable color becomes transparent, which also hides the stroke through the
        // showBorder check.
        val borderColor = try {
            ColorUtil.parseColor(style.borderColor)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
        // Left and top insets are also truncated to whole units; they become the border card's
        // margins below.
        val styleLeft = ThingSizeUtils.dip2px(context, style.left.toInt().toFloat())
        val styleTop = ThingSizeUtils.dip2px(context, style.top.toInt().toFloat())
        // diffView
        diffView.sAppearance.toBuilder()
            .let { appearanceBuilder ->
                appearanceBuilder.setTopLeftCorner(
                    borderTopLeftType,
                    AbsoluteCornerSize(borderTopLeftRadius)
                )
                appearanceBuilder.setTopRightCorner(
                    borderTopRightType,
                    AbsoluteCornerSize(borderTopRightRadius)
                )
                appearanceBuilder.setBottomLeftCorner(
                    borderBottomLeftType,
                    AbsoluteCornerSize(borderBottomLeftRadius)
                )
                appearanceBuilder.setBottomRightCorner(
                    borderBottomRightType,
                    AbsoluteCornerSize(borderBottomRightRadius)
                )
                // MaskedCardView turns this model into its clip path when its size changes.
                diffView.sAppearance = appearanceBuilder.build()
                // 不需要 padding
                diffView.preventCornerOverlap = false
                borderView.apply {
                    val showBorder = borderWidthPx > 0 && borderColor != Color.TRANSPARENT
                    // Builds the model again from the same builder, so the border corners match
                    // the content card's corners.
                    val borderModelBuilder = appearanceBuilder.build()
                    setShapeAppearanceModel(borderModelBuilder)
                    if (showBorder) {
                        strokeWidth = borderWidthPx
                        strokeColor = borderColor
                    } else {
                        // Clearing width and color keeps a stroke from an earlier style from
                        // staying visible.
                        strokeWidth = 0
                        strokeColor = Color.TRANSPARENT
                    }
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        leftMargin = styleLeft
                        topMargin = styleTop
                        layoutParams = this
                    }
                }
            }
    }

    /**
     * Subtracts the left and right insets plus twice the border width from the width, and top,
     * bottom and two borders from the height. Example: width 100, left 10, right 10, border 2
     * gives 76 before conversion; a null style leaves the size as given.
     */
    fun computeSize(viewOriginWidth: Double, viewOriginHeight: Double, viewOriginStyle: StyleDTO?): Size {
        val actualWidth = viewOriginWidth - (viewOriginStyle?.left ?: 0) - (viewOriginStyle?.right
            ?: 0) - (viewOriginStyle?.borderWidth ?: 0) * 2
        val viewWidthPx = ThingSizeUtils.dip2px(context, actualWidth.toFloat())
        val actualHeight = viewOriginHeight - (viewOriginStyle?.top ?: 0) - (viewOriginStyle?.bottom
            ?: 0) - (viewOriginStyle?.borderWidth ?: 0) * 2
        val viewHeightPx = ThingSizeUtils.dip2px(context, actualHeight.toFloat())
        return Size(viewWidthPx, viewHeightPx)
    }

    /**
     * The background frame gets the full viewPos size, while the returned size is the smaller
     * content area from computeSize.
     */
    fun applyParams(params: HitAreaParams): Size {
        val style = params.style
        val viewWidthPx = ThingSizeUtils.dip2px(context, params.viewPos.width.toFloat())
        val viewHeightPx = ThingSizeUtils.dip2px(context, params.viewPos.height.toFloat())
        val viewSize = computeSize(params.viewPos.width, params.viewPos.height, style)
        (containerBackground.layoutParams as ViewGroup.LayoutParams).let {
            it.width = viewWidthPx
            it.height = viewHeightPx
        }
        val newHash = style.hashCode()
        // Style work is skipped when hashCode matches the last applied style, so repeated calls
        // with the same style only update sizes.
        if (styleHash == null || newHash != styleHash) {
            val bgColor = try {
                ColorUtil.parseColor(style.backgroundColor)
            } catch (e: Exception) {
                Color.TRANSPARENT
            }
            containerBackground.setBackgroundColor(bgColor)
            diffView.setCardBackgroundColor(bgColor)
            setBorder(style)
            styleHash = newHash
        }
        // Example: containerHeight 1000 px, top converted to 200 px, background 300 px high gives
        // a footer of 500 px; a smaller containerHeight makes it negative.
        params.viewPos.top.also {
            val px = ThingSizeUtils.dip2px(context, it.toFloat())
            headerSpace.layoutParams.height = px
            val footerHeight = containerHeight - px - containerBackground.layoutParams.height
            footerSpace.layoutParams.height = footerHeight
        }
        return viewSize
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
