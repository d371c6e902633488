/*
 * Binds one NormalSceneChooseItem into an automation card row. The row shows a title, a strip of
 * icons, a subtitle with either a device warning or the number of runnable actions, a check box
 * the user cannot tap, and a click handler that reports the item id. The icon strip lists the
 * condition icons, then one arrow entry, then the action icons, and is cut to four entries. Icon
 * views are recycled between binds: setDeviceIcons moves the current children into
 * deviceIconViews, then getDeviceArrowView and getDeviceImageView take a view of the matching type
 * from that pool or create a new one. The root alpha is set in binding and may then be lowered by
 * setGeoFencing, so setGeoFencing must run after it.
 */
package com.calverex.smart.scene.home.sort

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.canExecuteActionNum
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageBinding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingStatusImageView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import com.calverex.smart.widget.ThingTextView
import java.util.Locale

class NormalAutomationManageViewHolder(
    private val binding: ThingSceneAutoCardManageBinding,
    private val listener: OnAutomationManageClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Pool of icon-row views detached on the last rebuild; a view is removed from the pool when it
     * is handed out again.
     */
    private val deviceIconViews = mutableListOf<View>()
    private val mContext: Context = itemView.context

    fun binding(chooseItem: NormalSceneChooseItem) {
        // Root alpha is 1 when enabled and 0.9 otherwise; setGeoFencing, called later, can lower
        // it to 0.6.
        binding.root.alpha = if (chooseItem.isEnabled) AlphaEnable else AlphaNonEnable
        chooseItem.name?.let { binding.tvTitle.text = it }

        // A disabled item's icon row is set to 0.4, which compounds with the root's 0.9, for about
        // 0.36 on screen.
        binding.horizontalContainer.alpha = if (chooseItem.isEnabled) AlphaEnable else 0.4f
        val icons = mutableListOf<AutoCardSceneIcon>()
        // Each condition becomes an icon built from its cloud and local icons, with
        // scene_ic_device_remove passed as the drawable resource.
        chooseItem.conditions?.map {
            AutoCardSceneIcon(
                it.cloudIcon,
                it.localIcon,
                null,
                R.drawable.scene_ic_device_remove,
                false,
            )
        }?.let {
            icons.addAll(it)
        }
        // The arrow entry is always added, so an item with no conditions starts its strip with the
        // arrow.
        icons.add(AutoCardSceneIcon(true))
        chooseItem.actions?.map {
            AutoCardSceneIcon(
                it.cloudIcon,
                it.localIcon,
                null,
                R.drawable.scene_ic_device_remove,
                false,
            )
        }?.let {
            icons.addAll(it)
        }

        // Example: 2 conditions, the arrow and 3 actions make 6 entries, and take(4) keeps both
        // conditions, the arrow and the first action.
        setDeviceIcons(icons.take(4))
        setSubTitle(chooseItem)
        setGeoFencing(chooseItem)

        // The check box only mirrors chooseItem.checked and is not clickable, so taps reach the
        // root listener.
        binding.cbLinkage.apply {
            setHasStroke(false)
            setStrokeColor(ContextCompat.getColor(binding.root.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n7))
            isChecked = chooseItem.checked
            isClickable = false
        }

        binding.root.setOnClickListener {
            listener.clickAutomation(chooseItem.id)
        }
    }

    private fun setSubTitle(smartScene: NormalSceneChooseItem) {
        binding.tvActionNum.apply {
            // The warning color is set first and is replaced with the theme color only in the else
            // branch below.
            setTextColor(ContextCompat.getColor(MicroContext.getApplication(), R.color.color_FFA000))
        }

        // The offline and removed states show a fixed tip. Any other state formats
        // canExecuteActionNum into thing_scene_action_count using the default locale.
        val actionStr = when (smartScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> MicroContext.getApplication().getString(R.string.thing_scene_exception_tip_dev_offline)
            SceneStatusType.SCENE_STATE_HAS_REMOVED -> MicroContext.getApplication().getString(R.string.thing_scene_exception_tip_dev_remove)
            else -> {
                binding.tvActionNum.apply {
                    setTextColor(ContextCompat.getColor(MicroContext.getApplication(), com.calverex.smart.theme.R.color.thing_theme_color_b2_n3))
                }

                MicroContext.getApplication().getString(R.string.thing_scene_action_count)
                    .format(Locale.getDefault(), smartScene.actions.canExecuteActionNum)
            }
        }

        binding.tvActionNum.text = actionStr
    }

    private fun setGeoFencing(smartScene: NormalSceneChooseItem) {
        val localExecute = MapUtil.isContainGeoFencing(smartScene.conditions)
        val foreignAccount = ConfigUtil.isForeignAccount()
        // Alpha drops to 0.6 only when the conditions contain geofencing and the account is not
        // foreign; otherwise the alpha set in binding stays.
        if (localExecute && !foreignAccount) binding.root.alpha = GeoFencingAlpha
    }

    private fun setDeviceIcons(sceneIcons: List<AutoCardSceneIcon>?) {
        val container = binding.horizontalContainer
        // Keep the current children for reuse before rebuilding the row
        val count = container.childCount
        // A child that is already in the pool is not added twice, so repeated binds do not grow
        // the pool with duplicates.
        for (i in 0 until count) {
            val child = container.getChildAt(i)
            if (!deviceIconViews.contains(child)) {
                deviceIconViews.add(child)
            }
        }
        // Children are detached after they are pooled, because a view that still has a parent
        // cannot be added to the container again.
        container.removeAllViews()

        // With no icons the row stays empty while the pool keeps the detached views for a later
        // bind.
        if (sceneIcons.isNullOrEmpty()) return

        for (i in sceneIcons.indices) {
            // This guard also stops after four entries, even when the caller passes a longer list.
            if (i > 3) break
            val sceneIcon = sceneIcons[i]
            if (sceneIcon.isArrow) {
                container.addView(getDeviceArrowView())
            } else {
                val deviceImage = getDeviceImageView()
                setDeviceImage(deviceImage, sceneIcon)
                // The theme dimension I5 is converted from dp to px and used for both the width
                // and the height of each image.
                val dimension = ThingThemeUtil.dp2px(mContext, ThingTheme.getDimen(DimenType.I5))
                container.addView(deviceImage, dimension, dimension)
            }
        }
    }

    /**
     * Null inputs and arrow entries are ignored. A non-empty URL takes priority over the drawable
     * resource, both for the main image and for the status image.
     */
    private fun setDeviceImage(deviceIconView: ThingStatusImageView?, sceneIcon: AutoCardSceneIcon?) {
        if (deviceIconView == null || sceneIcon == null) {
            return
        }
        if (sceneIcon.isArrow) {
            return
        }
        val url = sceneIcon.mainImageUrl
        if (!TextUtils.isEmpty(url)) {
            deviceIconView.setMainImage(url)
        } else {
            deviceIconView.setMainImage(sceneIcon.mainImageDrawableRes)
        }
        if (sceneIcon.isShowStatusIcon) {
            deviceIconView.setStatusVisible(true)
            val statusImageUrl = sceneIcon.statusImageUrl
            if (!TextUtils.isEmpty(statusImageUrl)) {
                deviceIconView.setStatusIcon(statusImageUrl)
            } else {
                deviceIconView.setStatusIcon(sceneIcon.statusImageDrawableRes)
            }
        } else {
            deviceIconView.setStatusVisible(false)
        }
    }

    /**
     * Takes the first pooled ThingTextView and removes it from the pool so it is not handed out
     * twice; if there is none, a new arrow is built.
     */
    private fun getDeviceArrowView(): ThingTextView {
        var deviceArrow: ThingTextView? = null
        for (i in deviceIconViews.indices) {
            val view = deviceIconViews[i]
            if (view is ThingTextView) {
                deviceArrow = view
                break
            }
        }
        return if (deviceArrow != null) {
            deviceIconViews.remove(deviceArrow)
            deviceArrow
        } else {
            createDeviceArrowView()
        }
    }

    /**
     * The arrow is an iconfont glyph. Theme dimension IC5 sets both its text size in dip and its
     * square layout size, after conversion to px.
     */
    private fun createDeviceArrowView(): ThingTextView {
        val deviceArrow = ThingTextView(mContext)
        deviceArrow.apply {
            setTextColor(ThingTheme.B3().n6)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.IC5).toFloat())
            gravity = Gravity.CENTER
        }
        ThingIconfontTextViewUtils.setIconfont(deviceArrow, "default_iconfont", "smart_card_arrow_IC5_N6")
        val length = ThingThemeUtil.dp2px(mContext, ThingTheme.getDimen(DimenType.IC5))
        deviceArrow.layoutParams = ViewGroup.LayoutParams(length, length)
        return deviceArrow
    }

    /**
     * Same lookup as the arrow, but for ThingStatusImageView; a new view is created only when the
     * pool has none.
     */
    private fun getDeviceImageView(): ThingStatusImageView {
        var view: ThingStatusImageView? = null
        for (i in deviceIconViews.indices) {
            val v = deviceIconViews[i]
            if (v is ThingStatusImageView) {
                view = v
                break
            }
        }
        return if (view != null) {
            deviceIconViews.remove(view)
            view
        } else {
            ThingStatusImageView(mContext)
        }
    }

    companion object {
        /**
         * Alpha levels: 1 for enabled, 0.9 for disabled, and 0.6 for geofenced items on
         * non-foreign accounts.
         */
        private const val AlphaEnable = 1f
        private const val AlphaNonEnable = 0.9f
        private const val GeoFencingAlpha = 0.6f
    }
}
