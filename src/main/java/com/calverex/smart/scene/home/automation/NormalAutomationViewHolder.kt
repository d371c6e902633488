/*
 * Binds one automation entry to a scene auto card component, which comes in a V6 or an older
 * style, and routes taps on that card to the adapter's listeners. binding is the single entry
 * point. It runs setNormalLogic, then setExceptionLogic, then setGeoFencing, and then installs the
 * click, switch and long-click listeners. The order matters: setGeoFencing runs after
 * setNormalLogic, so the card alpha it sets replaces the enabled or disabled alpha chosen there.
 * Each step reads the card through mComponentApi, and that may be null.
 */
package com.calverex.smart.scene.home.automation

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.core.generateBuryingPointData
import com.calverex.smart.scene.home.databinding.NormalAutomationItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import java.util.Locale

class NormalAutomationViewHolder(
    private val binding: NormalAutomationItemBinding,
    private val onAutomationClickListener: OnAutomationClickListener,
    private val onAutomationLongClickListener: OnAutomationLongClickListener? = null
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The card's delegate API. Every call through it is null-safe, so a card without a delegate
     * binds without error and shows nothing.
     */
    private var mComponentApi: ISceneAutoCardView? = binding.cardAutomation.delegate

    /**
     * The same delegate object seen as a View. It is null when the delegate is not a View, and the
     * adapter resizes it only for V6 cards.
     */
    internal var componentView: View? = mComponentApi as? View

    init {
        // Registers the delegate as the card's delegateView only when it is a real View. Otherwise
        // delegateView is left untouched.
        if (binding.cardAutomation.delegate is View) {
            binding.cardAutomation.delegateView = binding.cardAutomation.delegate as View
        }
    }

    /**
     * whether component have v6 style.
     */
    internal val v6: Boolean = mComponentApi is ISceneAutoCardViewV6

    /**
     * When the automation is error, we should show some tips to prompt users
     * about the abnormal item and make user be able to quickly positioning the error.
     */
    private fun setExceptionLogic(smartScene: DiffNormalScene) {
        // A local copy of mComponentApi, used for the null-safe calls in this method.
        val componentApi = mComponentApi
        // Only the offline and removed states show a device tip. Every other status falls through
        // to the executable action count.
        when (smartScene.sceneStatusType) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                val subTitle = itemView.context.getString(R.string.thing_scene_exception_tip_dev_offline)
                // V6 cards have a dedicated exception subtitle. Older cards reuse the plain
                // subtitle and tint it with the color_FFA000 resource instead.
                if (v6) {
                    val componentV6 = mComponentApi as ISceneAutoCardViewV6
                    componentV6.setExceptionSubtitle(subTitle)
                } else {
                    componentApi?.setSubTitle(subTitle)
                    componentApi?.obtainTvSubTitle()?.setTextColor(
                        ContextCompat.getColor(itemView.context, com.calverex.smart.scene.business.R.color.color_FFA000)
                    )
                }
            }

            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                val subTitle = itemView.context.getString(R.string.thing_scene_exception_tip_dev_remove)
                if (v6) {
                    val componentV6 = mComponentApi as ISceneAutoCardViewV6
                    componentV6.setExceptionSubtitle(subTitle)
                } else {
                    componentApi?.setSubTitle(subTitle)
                    componentApi?.obtainTvSubTitle()?.setTextColor(
                        ContextCompat.getColor(itemView.context, com.calverex.smart.scene.business.R.color.color_FFA000)
                    )
                }
            }

            else -> {
                // normal status
                val subTitle = String.format(
                    Locale.getDefault(),
                    itemView.context.getString(R.string.thing_scene_action_count),
                    getCanExecuteActionNum(smartScene.normalScene.actions)
                )
                // The subtitle is the action-count format string filled with
                // getCanExecuteActionNum. For example, a result of 3 is inserted into
                // thing_scene_action_count.
                componentApi?.setSubTitle(subTitle)
                // On V6 the subtitle colour follows the switch: n3 when enabled and n4 when
                // disabled. Older cards always use the n3 colour resource.
                if (v6) {
                    componentApi?.obtainTvSubTitle()?.setTextColor(
                        if (smartScene.normalScene.isEnabled) {
                            ThingTheme.B3().n3
                        } else {
                            ThingTheme.B3().n4
                        }
                    )
                } else {
                    componentApi?.obtainTvSubTitle()?.setTextColor(
                        ContextCompat.getColor(itemView.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3)
                    )
                }
            }
        }
    }

    /**
     * Geo-fencing only matters for non-foreign accounts. With a geo-fence condition and a
     * non-foreign account, the card alpha becomes 0.6 and the card, arrow and switch are marked
     * not clickable. In every other case the alpha is 1.0 and they are marked clickable.
     */
    private fun setGeoFencing(smartScene: NormalScene) {
        val componentApi = mComponentApi
        val isGeoFencing = MapUtil.isContainGeoFencing(smartScene.conditions)
        val isForeignAccount = ConfigUtil.isForeignAccount()
        componentView?.alpha = if(isGeoFencing && !isForeignAccount) 0.6F else 1.0F
        componentView?.isClickable = !isGeoFencing || isForeignAccount
        if (v6) {
            val componentV6 = mComponentApi as ISceneAutoCardViewV6
            componentV6.obtainIvArrowIcon()?.isClickable = !isGeoFencing || isForeignAccount
            componentV6.obtainIvSwitchIcon()?.isClickable = !isGeoFencing || isForeignAccount
        } else {
            componentApi?.obtainTvArrowIcon()?.isClickable = !isGeoFencing || isForeignAccount
            componentApi?.obtainTvSwitchIcon()?.isClickable = !isGeoFencing || isForeignAccount
        }
    }

    /**
     * Fills the title, switch state and icon row, then applies the enabled or disabled styling.
     * The title is left as it was when the name is null.
     */
    private fun setNormalLogic(smartScene: NormalScene, tapToRunList: List<NormalScene>?) {
        val componentApi = mComponentApi
        // 设置 automation title
        smartScene.name?.let {
            componentApi?.setTitle(it)
        }
        // 设置 automation 启用/停用状态
        componentApi?.setSwitchState(smartScene.isEnabled)
        // 条件图标、分隔图标、动作图标（TBR 动作带背景），最多展示 4 个
        val iconList: java.util.ArrayList<AutoCardSceneIcon> = java.util.ArrayList<AutoCardSceneIcon>()
        // Condition icons go first in the row. Each one falls back to the device-removed drawable.
        smartScene.conditions?.map {
            AutoCardSceneIcon(
                it.cloudIcon,
                it.localIcon,
                null,
                R.drawable.scene_ic_device_remove,
                false
            )
        }?.let {
            iconList.addAll(it)
        }
        // A separator icon sits between conditions and actions. It is still added when there are
        // no conditions, so the row then starts with it.
        iconList.add(AutoCardSceneIcon(true))
        smartScene.actions?.map {
            // Actions with the ruleTrigger executor are drawn with a background taken from the
            // matching tap-to-run scene. The match is made where the scene id equals the action's
            // entityId.
            if (it.actionExecutor == "ruleTrigger") { // TBR
                 var bgCover: String = ""
                 var bgColor: String = ""
                 // The loop does not stop at a match, so the last matching scene wins. When
                 // nothing matches, or the list is null, both the colour and the cover stay empty
                 // strings.
                 tapToRunList?.let { tapToRunList ->
                     for (tapToRun in tapToRunList) {
                         if (tapToRun.id == it.entityId) {
                             bgColor = tapToRun.displayColor.orEmpty()
                             bgCover = tapToRun.coverIcon.orEmpty()
                         }
                     }
                }
                AutoCardSceneIcon(
                    it.localIcon,
                    true,
                    bgColor,
                    bgCover
                )
            } else {
                AutoCardSceneIcon(
                    it.cloudIcon,
                    it.localIcon,
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            }
        }?.let {
            iconList.addAll(it)
        }
        // Only the first four icons are shown. For example, 2 conditions and 3 actions give 6
        // icons, and the row shows both conditions, the separator and the first action.
        componentApi?.setDeviceIcons(iconList.take(4))
        // 开启或关闭状态下，展示样式不同
        if (v6) {
            // On V6 cards a disabled automation gets the n3 title colour and 0.8 alpha on both the
            // device container and the whole card.
            val componentV6 = mComponentApi as ISceneAutoCardViewV6
            componentV6.obtainTvTitle()?.setTextColor(
                if (smartScene.isEnabled) ThingTheme.B3().n1 else ThingTheme.B3().n3
            )
            componentApi?.obtainVgDevContainer()?.alpha = if (smartScene.isEnabled) {
                1.0F
            } else {
                0.8F
            }
            componentView?.alpha = if (smartScene.isEnabled) {
                1.0F
            } else {
                0.8F
            }
        } else {
            // On older cards a disabled automation gets 0.9 alpha on the card and 0.4 on the
            // device container. The arrow is forced visible and the invalid icon is hidden on
            // every bind, because recycled holders may carry these settings from an earlier item.
            componentView?.alpha = if (smartScene.isEnabled) {
                1.0F
            } else {
                0.9F
            }
            componentApi?.obtainVgDevContainer()?.alpha = if (smartScene.isEnabled) {
                1.0F
            } else {
                0.4F
            }
            componentApi?.obtainTvArrowIcon()?.visibility = View.VISIBLE
            componentApi?.showInvalidIcon(false)
        }
    }

    fun binding(smartScene: DiffNormalScene) {
        // A local val, so the switch lambda below can capture a non-null ISceneAutoCardView. That
        // lambda is only installed when componentApi is non-null.
        val componentApi = mComponentApi
        // use generic theme
        componentView?.let { HomeThemeUtil.styleService?.applyTheme(it, "scene_automation") }
        // process normal data
        setNormalLogic(smartScene.normalScene, smartScene.manualList)
        // process extra status, if exist.
        setExceptionLogic(smartScene)
        // process geo-fencing
        setGeoFencing(smartScene.normalScene)
        // process item right arrow click listener.
        componentApi?.setRightTopArrowClickListener(AutomationItemClickListener(this, smartScene, 1))
        // process item right switch click listener.
        componentApi?.setSwitchIconClickListener { onSwitchIconClick(smartScene, componentApi, this, it) }
        // process item click listener.
        componentView?.setOnClickListener(AutomationItemClickListener(this, smartScene, 0))
        // 添加自动化长按监听
        componentView?.setOnLongClickListener {
            // The long press is consumed only when a listener exists; returning false leaves it to
            // default handling. The id falls back to an empty string, and both the binding and
            // absolute adapter positions are passed on.
            val longClickListener = onAutomationLongClickListener
            if (longClickListener != null) {
                longClickListener.onAutomationLongClick(
                    smartScene.normalScene.id.orEmpty(),
                    bindingAdapterPosition,
                    absoluteAdapterPosition
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * The handlers are static and take the holder explicitly, so they reach its listener without
     * capturing a particular bind.
     */
    companion object {
        /** The card's switch icon: records the tap, then turns the automation on or off. */
        fun onSwitchIconClick(smartScene: DiffNormalScene, componentApi: ISceneAutoCardView, holder: NormalAutomationViewHolder, v: View) {
            // tracking point for switch click
            AnalysisUtil.eventMap("thing_jctb7xnve358ma3me5lpu6afiqbff3a2", smartScene.normalScene.generateBuryingPointData().apply { put("status", if (componentApi.getSwitchState()) "0" else "1") })
            // The event's status is "0" when the switch currently reads on and "1" when it reads
            // off. The toggle itself is left to switchEnable; the holder does not change the
            // switch.
            holder.onAutomationClickListener.switchEnable(smartScene.normalScene.id.orEmpty())
        }

        /** The card itself opens the automation's detail. */
        @JvmStatic
        fun onComponentClick(holder: NormalAutomationViewHolder, smartScene: DiffNormalScene, v: View?) {
            // A null scene id is sent as an empty string.
            holder.onAutomationClickListener.launchAutomationDetail(smartScene.normalScene.id.orEmpty())
        }

        /** The card's right arrow opens the automation's detail too. */
        @JvmStatic
        fun onArrowClick(holder: NormalAutomationViewHolder, smartScene: DiffNormalScene, v: View?) {
            // Behaves exactly like onComponentClick: it opens the same detail for the same id.
            holder.onAutomationClickListener.launchAutomationDetail(smartScene.normalScene.id.orEmpty())
        }
    }
}
