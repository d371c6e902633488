/*
 * Renders one manual scene through the one-click-go delegate held by binding.cardManual, and
 * componentApi is the only route to the card's views. The holder records whether the delegate
 * implements IOneClickGoItemViewV6. The adapter reads v6 and componentView to size the card, and
 * setNormalView reads v6 to decide whether background, icon and checked state are set at all.
 * binding sets the icon and title, then writes the exception tip or clears the action text, then
 * installs the click listener.
 */
package com.calverex.smart.scene.home.sort

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.databinding.ThingSceneManualCardManageV6Binding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.external.R
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import java.security.SecureRandom

class NormalManualManageViewHolderV6(
    private val binding: ThingSceneManualCardManageV6Binding,
    private val listener: OnManualManageClickListener
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val TAG = "NormalManualManageViewHolderV6"
    }

    private val context: Context = itemView.context

    /**
     * Every call through this reference is null-safe, so a missing delegate makes each setter a
     * no-op.
     */
    private var componentApi: IOneClickGoItemView? = binding.cardManual.getDelegate()
    /**
     * Null when the delegate is not a View, which makes the adapter skip resizing.
     */
    internal var componentView = componentApi as? View
    internal val v6 = componentApi is IOneClickGoItemViewV6

    init {
        if (binding.cardManual.getDelegate() is View) {
            binding.cardManual.setDelegateView(binding.cardManual.getDelegate() as View)
        }
        // Logs whether the delegate is the same object as the view with id delegate_cmp_id.
        L.d("NormalManualViewHolder", "componentApi == d? ${componentApi == binding.root.findViewById<View>(R.id.delegate_cmp_id)}")
    }

    /**
     * Shows the offline or removed device tip as the action text, otherwise clears it.
     */
    private fun setExceptionLogic(manualScene: NormalSceneChooseItem) {
        val c = componentApi
        when (manualScene.sceneStatusType()) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                c?.setActionNum(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_offline)
            }

            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                c?.setActionNum(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_remove)
            }

            else -> {
                // Normal scenes get a null action text, so no action count is shown in this card.
                c?.setActionNum(null as String?)
            }
        }
    }

    private fun setNormalLogic(manualScene: NormalSceneChooseItem) {
        val c = componentApi
        // Without a feature bean, neither icon nor background is set, and only the title is
        // applied.
        val feature: OneClickGoItemViewFeatureBean? = c?.getFeature()
        if (feature != null) {
            // Icon color style 1: tint the icon with the scene color
            if (feature.getIconColorStyle() == 1) {
                // Normalizes the color: "FF8800" becomes "#FF8800" and "#FF8800" stays the same. A
                // null displayColor yields "#null", but the isEmpty check below keeps it from
                // being parsed.
                val color = if (manualScene.displayColor?.startsWith("#") == true) manualScene.displayColor else "#${manualScene.displayColor}"
                // The icon is set even when coverIcon is empty, while the tint needs a display
                // color.
                c?.setSdvIcon(manualScene.coverIcon)
                if (!TextUtils.isEmpty(manualScene.displayColor)) {
                    c?.obtainSdvIcon()?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                }
            } else {
                setNormalView(manualScene, c)
            }
        }
        c?.setTitle(manualScene.name)
    }

    private fun setNormalView(manualScene: NormalSceneChooseItem, c: IOneClickGoItemView?) {
        val sceneBgColor = if (TextUtils.isEmpty(manualScene.displayColor)) {
            val colorArray = context.resources.getStringArray(com.calverex.smart.scene.business.R.array.scene_bg)
            // The index ranges from 0 to 11, so only the first twelve entries of scene_bg can be
            // picked, again anew on each bind.
            val color = colorArray[SecureRandom().nextInt(12)]
            Color.parseColor(color)
        } else {
            val color = if (manualScene.displayColor?.startsWith("#") == true) manualScene.displayColor else "#${manualScene.displayColor}"
            Color.parseColor(color)
        }
        // Non-V6 delegates get no background, icon or checked state from this method, only the
        // title set afterwards.
        if (v6) {
            (c as IOneClickGoItemViewV6).setCardBackground(
                ColorUtil.colorWithAlpha(sceneBgColor, 0.2f)
            )
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                c.setSdvIcon(sceneBgColor, manualScene.coverIcon)
            } else {
                // Clears the icon so a recycled holder does not keep the previous scene's image.
                c.obtainSdvIcon()?.setImageDrawable(null)
            }
            c.setCbLinkageStatus(manualScene.checked)
        }
    }

    fun binding(manualScene: NormalSceneChooseItem) {
        setNormalLogic(manualScene)
        setExceptionLogic(manualScene)
        // Reassigned on every bind so the click reports the id of the scene currently shown.
        itemView.setOnClickListener { listener.clickManual(manualScene.id) }
    }
}
