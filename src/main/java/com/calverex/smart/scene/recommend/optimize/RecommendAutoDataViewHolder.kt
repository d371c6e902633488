/*
 * Binds an automation recommendation card: it sets the title and the click handler, then draws a
 * row of at most four icons (condition icons, one arrow, then action icons) in a horizontal
 * container. On each bind, setDeviceIcons moves the container's current children into
 * deviceIconViews and clears the container. It then takes views of the needed type back out of
 * that pool, creating new ones only when the pool has none left. A click passes id, ruleGenre and
 * filterRoom to the listener, or logs an error when ruleGenre is null.
 */
package com.calverex.smart.scene.recommend.optimize

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.scene.recommend.databinding.RecommendAutoCardBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingStatusImageView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import com.calverex.smart.widget.ThingImageView

/**
 * Auto recommendation view holder: display title and condition/action icons
 */
class RecommendAutoDataViewHolder(
    private val binding: RecommendAutoCardBinding,
    private val onClickListener: OnRecommendV2ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "RecommendAutoDataViewHolder"
    }

    /**
     * Pool of detached icon views that lasts across binds of this holder; it mixes arrow views and
     * status image views, and the getters pick from it by type.
     */
    private val deviceIconViews = mutableListOf<View>()

    /**
     * New arrow views carry their own 36dp square layout params, so addView needs no size for
     * them.
     */
    private fun createDeviceArrowView(): ThingImageView {
        return ThingImageView(itemView.context).apply {
            setImageResource(
                R.drawable.thing_ui_biz_right_triangle_bag,
                ThingTheme.B3().n6
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            val ms =
                itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36)
            layoutParams = ViewGroup.LayoutParams(ms, ms)
        }
    }

    private fun getDeviceArrowView(): ThingImageView {
        // Removing the view from the pool as it is handed out keeps one pooled view from being
        // added to the container twice; when the pool holds no arrow view, a new one is built.
        val index = deviceIconViews.indexOfFirst { it is ThingImageView }
        return if (index >= 0) {
            deviceIconViews.removeAt(index) as ThingImageView
        } else {
            createDeviceArrowView()
        }
    }

    private fun getDeviceImageView(): ThingStatusImageView {
        // Same take-or-create rule as the arrow getter, but for status image views.
        val index = deviceIconViews.indexOfFirst { it is ThingStatusImageView }
        return if (index >= 0) {
            deviceIconViews.removeAt(index) as ThingStatusImageView
        } else {
            ThingStatusImageView(itemView.context).apply {
                setMainImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                setBackgroundStyle(0)
            }
        }
    }

    private fun setDeviceIcons(
        binding: RecommendAutoCardBinding,
        sceneIconBeanList: List<AutoCardSceneIcon>
    ) {
        val horizontalContainer = binding.horizontalContainer
        // Add existing childViews to deviceIconViews cache
        for (index in 0 until horizontalContainer.childCount) {
            val childView = horizontalContainer.getChildAt(index)
            if (!deviceIconViews.contains(childView)) {
                deviceIconViews.add(childView)
            }
        }
        horizontalContainer.removeAllViews()
        // An empty list leaves the container empty, but the removed views stay pooled for later
        // binds.
        if (sceneIconBeanList.isEmpty()) {
            return
        }
        // Display maximum 4 items
        for (index in 0 until sceneIconBeanList.size) {
            // Caps the row at indices 0 to 3 even when a caller passes a longer list.
            if (index > 3) break
            val icon = sceneIconBeanList[index]
            if (icon.isArrow) {
                horizontalContainer.addView(getDeviceArrowView())
            } else {
                val view: ThingStatusImageView = getDeviceImageView()
                setDeviceImage(view, icon)
                val size =
                    itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_36)
                // Status views get the 36dp size here, matching the arrow's own layout params.
                horizontalContainer.addView(view, size, size)
            }
        }
    }

    private fun setDeviceImage(
        imageView: ThingStatusImageView?,
        sceneIconBean: AutoCardSceneIcon?
    ) {
        // Null arguments and arrow beans are ignored, because arrows carry no image.
        if (imageView == null || sceneIconBean == null || sceneIconBean.isArrow) {
            return
        }
        val mainImageUrl = sceneIconBean.mainImageUrl
        // The main image is replaced only for a non-empty URL; otherwise a reused view keeps the
        // image it had before.
        if (!TextUtils.isEmpty(mainImageUrl)) {
            imageView.setMainImage(mainImageUrl)
        }
        imageView.setStatusVisible(false)
    }

    fun binding(data: RecommendV2UIData) {
        binding.tvTitle.text = data.recommendV2Data?.name
        // The listener is set again on each bind, so a click on a recycled view uses the latest
        // data.
        itemView.setOnClickListener { handleCardClick(data, it) }

        // Construct device list
        val sceneIconBeanList = mutableListOf<AutoCardSceneIcon>()
        // Condition part
        data.recommendV2Data?.conditionIcons?.also {
            sceneIconBeanList.addAll(it.map { url -> AutoCardSceneIcon(url, -1) })
        }
        // Add arrow
        sceneIconBeanList.add(AutoCardSceneIcon(true))
        // Task part
        data.recommendV2Data?.actionIcons?.also {
            sceneIconBeanList.addAll(it.map { url -> AutoCardSceneIcon(url, -1) })
        }

        // Maximum display of 4 icons, the arrow included
        val finalList = sceneIconBeanList.take(4)

        setDeviceIcons(binding, finalList)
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
