/*
 * Binds a manual recommendation card with an icon, a title and a click handler. The icon
 * background is a rounded gradient built from the recommendation's color, or the layout's own
 * background when there is no color. A click passes id, ruleGenre and filterRoom to the listener,
 * or logs an error when ruleGenre is null.
 */
package com.calverex.smart.scene.recommend.optimize

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.dimencompat.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.databinding.RecommendManualCardBinding
import com.calverex.smart.theme.config.util.ColorUtil

/**
 * Manual recommendation view holder: display only icon and title
 */
class RecommendManualDataViewHolder(
    private val binding: RecommendManualCardBinding,
    private val onClickListener: OnRecommendV2ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is read once, when the holder is built, so a recycled holder can restore it for data
     * that has no color.
     */
    private val defaultIconBackground = binding.imgSdvIcon.background

    companion object {
        const val TAG = "RecommendManualDataViewHolder"
    }

    fun binding(data: RecommendV2UIData) {
        binding.apply {
            imgSdvIcon.apply {
                val bgColor = data.recommendV2Data?.color
                // The gradient is set only when a color is present. Otherwise the layout's
                // original background is restored.
                if (bgColor != null) {
                    // The hex strings "cc" (204 of 255) and "ff" are alpha values, so the gradient
                    // runs from a partly transparent shade of the color to a fully opaque one;
                    // Color.parseColor throws if the combined string isn't a color it can parse.
                    val startColor =
                        ColorUtil.appendAlphaChannel(bgColor, Integer.toString(0xCC, 16))
                    val endColor = ColorUtil.appendAlphaChannel(bgColor, Integer.toString(0xFF, 16))

                    val cornerRadius = itemView.context.resources.getDimension(R.dimen.thing_dp_8)
                    // The gradient runs from bottom-left to top-right, and its corners are rounded
                    // by 8dp.
                    background = GradientDrawable(
                        GradientDrawable.Orientation.BL_TR,
                        intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
                    ).apply {
                        setCornerRadius(cornerRadius)
                    }
                } else {
                    background = defaultIconBackground
                }

                // The icon URI is set whether or not a color was present, including when it is
                // null.
                setImageURI(data.recommendV2Data?.icon)
            }
            tvTitle.text = data.recommendV2Data?.name
            itemView.setOnClickListener { handleCardClick(data, it) }
        }
    }

    /**
     * Handle card click
     */
    private fun handleCardClick(data: RecommendV2UIData, view: View) {
        // Without recommendation data a click does nothing and logs nothing.
        val recommendData = data.recommendV2Data ?: return
        recommendData.ruleGenre?.let { ruleGenre ->
            onClickListener.onCardClick(
                recommendData.id,
                ruleGenre,
                recommendData.filterRoom
            )
        } ?: run {
            L.e(TAG, "name: ${recommendData.name} ruleGenre is null")
        }
    }
}
