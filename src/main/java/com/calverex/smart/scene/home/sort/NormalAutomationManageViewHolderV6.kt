/*
 * Binds one NormalSceneChooseItem into a card component that is reached through
 * binding.cardAutomation.delegate as an ISceneAutoCardView. binding fills in the title and icons,
 * then the subtitle or exception text, then the geofencing alpha, and last the click handler. The
 * linkage check box and the exception subtitle are set only when the delegate also implements
 * ISceneAutoCardViewV6, which is checked once in v6. Every call on the delegate uses a null-safe
 * call, and alpha and clicks need the delegate to be a View, so a missing delegate leaves the card
 * unbound.
 */
package com.calverex.smart.scene.home.sort

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.canExecuteActionNum
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.home.databinding.ThingSceneAutoCardManageV6Binding
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import java.util.Locale

class NormalAutomationManageViewHolderV6(
    private val binding: ThingSceneAutoCardManageV6Binding,
    private val listener: OnAutomationManageClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The delegate is read once at construction, so a later change to cardAutomation.delegate is
     * not seen by this holder.
     */
    private var componentApi: ISceneAutoCardView? = binding.cardAutomation.delegate
    internal var componentView = componentApi as? View

    /**
     * Computed once and used to guard each cast to ISceneAutoCardViewV6 below.
     */
    internal val v6 = componentApi is ISceneAutoCardViewV6

    init {
        // When the delegate is itself a View, it is attached as the card's view.
        if (binding.cardAutomation.delegate is View) {
            binding.cardAutomation.delegate?.let {
                binding.cardAutomation.setDelegateView(it as View)
            }
        }
    }

    fun binding(chooseItem: NormalSceneChooseItem) {
        setNormalLogic(chooseItem)
        setExceptionLogic(chooseItem)
        setGeoFencing(chooseItem)

        // The listener is replaced on each bind and only reports the id of the current item.
        componentView?.setOnClickListener {
            listener.clickAutomation(chooseItem.id)
        }
    }

    private fun setNormalLogic(smartScene: NormalSceneChooseItem) {
        with(componentApi) {
            smartScene.name?.let {
                this?.setTitle(it)
            }

            val icons = mutableListOf<AutoCardSceneIcon>()
            smartScene.conditions?.map {
                AutoCardSceneIcon(
                    it.cloudIcon,
                    it.localIcon,
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            }?.let {
                icons.addAll(it)
            }
            icons.add(AutoCardSceneIcon(true))
            smartScene.actions?.map {
                // A ruleTrigger action shows the color and cover of the scene whose id matches
                // entityId in normalList. The loop does not break, so the last match wins, and
                // with no match both values stay empty strings.
                if (it.actionExecutor == "ruleTrigger") {
                    // Actions that run another scene show that scene's color and cover
                    var displayColor: String? = ""
                    var coverUrl: String? = ""
                    smartScene.normalList?.forEach { normal ->
                        if (normal.id == it.entityId()) {
                            displayColor = normal.displayColor
                            coverUrl = normal.coverIcon
                        }
                    }
                    AutoCardSceneIcon(
                        it.localIcon,
                        true,
                        displayColor,
                        coverUrl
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
                icons.addAll(it)
            }
            // As with the conditions, only the first four entries, including the arrow, are passed
            // to the card.
            this?.setDeviceIcons(icons.take(4))

            // The linkage check box state is set only on a V6 card.
            if (v6) {
                (this as ISceneAutoCardViewV6).setCbLinkageStatus(smartScene.checked)
            }
        }
    }

    private fun setExceptionLogic(smartScene: NormalSceneChooseItem) {
        with(componentApi) {
            val statusType = smartScene.sceneStatusType()
            val actionStr = when (statusType) {
                SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                    itemView.context.getString(R.string.thing_scene_exception_tip_dev_offline)
                }

                SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                    itemView.context.getString(R.string.thing_scene_exception_tip_dev_remove)
                }

                else -> {
                    itemView.context.getString(R.string.thing_scene_action_count)
                        .format(Locale.getDefault(), smartScene.actions.canExecuteActionNum)
                }
            }
            // The offline and removed tips are shown only through setExceptionSubtitle on a V6
            // card; in those states setSubTitle is not called for any card.
            if (statusType != SceneStatusType.SCENE_STATE_HAS_OFFLINE
                && statusType != SceneStatusType.SCENE_STATE_HAS_REMOVED
            ) {
                this?.setSubTitle(actionStr)
            } else {
                if (v6) {
                    with(this as ISceneAutoCardViewV6) {
                        setExceptionSubtitle(actionStr)
                    }
                }
            }
        }
    }

    private fun setGeoFencing(smartScene: NormalSceneChooseItem) {
        val localExecute = MapUtil.isContainGeoFencing(smartScene.conditions)
        L.i(TAG, "containGeoFencing: $localExecute")
        val foreignAccount = ConfigUtil.isForeignAccount()
        L.i(TAG, "isForeignAccount: $foreignAccount")
        componentView?.let {
            // Alpha is reset to 1 when geofencing does not apply, so a recycled card does not keep
            // 0.6 from an earlier item.
            val alpha = if (localExecute && !foreignAccount) GeoFencingAlpha else AlphaEnable
            L.d(TAG, "alpha: $alpha")
            it.alpha = alpha
        }
    }

    companion object {
        const val TAG = "NormalAutomationManageViewHolderV6"

        private const val AlphaEnable = 1f

        private const val GeoFencingAlpha = 0.6f
    }
}
