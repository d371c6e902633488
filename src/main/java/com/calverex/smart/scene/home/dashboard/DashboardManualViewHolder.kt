/*
 * Fills one dashboard row from a NormalScene and runs the scene callback when the row is tapped.
 * The constructor reads the item's delegate component once and records whether the homeSceneTab
 * template is style 6. On each bind, those values decide how the background and icon are colored,
 * then the name and cover image are set and home theme styles are applied. The click listener is
 * installed last. All view updates go through the delegate, so when it is null only the click
 * listener is set.
 */
package com.calverex.smart.scene.home.dashboard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.home.theme.api.holder.BackgroundDrawableHolder
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.databinding.DashboardManualItemBinding
import com.calverex.smart.scene.home.widget.theme.SceneDashboardBgTransformer
import com.calverex.smart.scene.home.widget.theme.SceneDashboardIconColorHolder
import com.calverex.smart.scene.home.widget.theme.SceneDashboardIconTransformer
import com.calverex.smart.scene.home.widget.theme.SceneDashboardTxColorHolder
import com.calverex.smart.scene.home.widget.theme.SceneDashboardTxColorTransformer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.R
import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

class DashboardManualViewHolder(
    private val binding: DashboardManualItemBinding,
    private val onExecuteManual: (NormalScene, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * componentApi is the item's delegate, and componentView is that same object when it is a
     * View, otherwise null.
     */
    private var componentApi: IScenesTabItemView?
    private var componentView: View?
    internal var v6: Boolean

    init {
        this.componentApi = binding.manualItem.getDelegate()
        this.componentView = this.componentApi as? View

        if (componentApi is View) {
            binding.manualItem.setDelegateView(componentApi as View)
        }
        LogUtils.logInfoFlag("componentApi == d? ", TAG, componentApi == binding.root.findViewById<View>(R.id.delegate_cmp_id))
        val templateNo = TemplateUtils.getTemplateNo(itemView.context, "homeSceneTab")
        val no6 = UiBizComponentsStyle.STYLE_6.getNo()
        v6 =
            templateNo != null && templateNo == no6
    }

    /**
     * Themes only when the delegate reports a feature. With a skin switch other than 1, the
     * background, text and icon each get their own holder and transformer pair, and each is
     * skipped when its view or the style service is null. With skin switch 1, only the background
     * is themed, by key alone.
     */
    private fun setHomeStyle(viewApi: IScenesTabItemView) {
        val themeFeatureBean = viewApi.getFeature()
        if (themeFeatureBean != null) {
            if (themeFeatureBean.getSkinSwitch() != 1) {
                val componentView = this.componentView
                if (componentView != null) {
                    val styleService = HomeThemeUtil.styleService
                    if (styleService != null) {
                        styleService.applyTheme(componentView, "home_scene_tab",
                            BackgroundDrawableHolder(), SceneDashboardBgTransformer())
                    }
                }
                if (viewApi.getSceneTextView() != null) {
                    val styleService = HomeThemeUtil.styleService
                    if (styleService != null) {
                        val sceneTextView = viewApi.getSceneTextView()
                        styleService.applyTheme(sceneTextView, "home_scene_tab_textview",
                            SceneDashboardTxColorHolder(), SceneDashboardTxColorTransformer())
                    }
                }
                if (viewApi.getSceneIcon() != null) {
                    val styleService = HomeThemeUtil.styleService
                    if (styleService != null) {
                        val sceneIcon = viewApi.getSceneIcon()
                        styleService.applyTheme(sceneIcon, "home_scene_tab_icon",
                            SceneDashboardIconColorHolder(), SceneDashboardIconTransformer())
                    }
                }
            } else {
                val componentView = this.componentView
                if (componentView != null) {
                    val styleService2 = HomeThemeUtil.styleService
                    if (styleService2 != null) {
                        styleService2.applyTheme(componentView, "home_scene_tab")
                    }
                }
            }
        }
    }

    /**
     * displayColor parses the same with or without a leading '#', so 'FF8800' and '#FF8800' give
     * one color, and Color.parseColor throws IllegalArgumentException on an unparseable value. A
     * null displayColor, name or coverIcon leaves whatever the component already shows.
     */
    fun binding(dashboardManual: NormalScene) {
        if (dashboardManual.displayColor != null) {
            val displayColor = dashboardManual.displayColor!!
            val parseColor = Color.parseColor(
                if (displayColor.startsWith("#")) displayColor else "#" + displayColor
            )
            // Style 6 tints the row background with the color at 0.2 alpha and fills the icon's
            // GradientDrawable background with the full color. Other styles use the full color on
            // the row background only.
            if (v6) {
                val colorWithAlpha = ColorUtil.colorWithAlpha(parseColor, 0.2f)
                componentView?.setBackgroundColor(colorWithAlpha)
                // 图标背景色
                val componentApi = this.componentApi
                if (componentApi != null) {
                    val sceneIcon = componentApi.sceneIcon
                    if (sceneIcon != null && (sceneIcon.background is GradientDrawable)) {
                        (sceneIcon.background as GradientDrawable).setColor(parseColor)
                    }
                }
            } else {
                componentView?.setBackgroundColor(parseColor)
            }
        }
        val name = dashboardManual.name
        if (name != null) {
            componentApi?.setContent(name)
        }
        val coverIcon = dashboardManual.coverIcon
        if (coverIcon != null) {
            componentApi?.setIconImageURI(Uri.parse(coverIcon))
        }
        componentApi?.let {
            setHomeStyle(it)
        }

        // The listener is replaced on every bind and reads bindingAdapterPosition at click time,
        // so the callback gets the row's position when tapped rather than at bind time.
        binding.root.setOnClickListener {
            onExecuteManual.invoke(dashboardManual, bindingAdapterPosition)
        }
    }

    companion object {
        const val TAG = "DashboardManualViewHolder"
    }
}
