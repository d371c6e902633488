/*
 * Binds one NormalScene to a scene auto card and marks it as invalid. The card's delegate is read
 * once in init, and v6 records whether it is the V6 variant, which picks between two styling
 * paths. binding fills in the title, switch and icons first, then lays the invalid styling over
 * them, then makes a tap open the detail for the scene id.
 */
package com.calverex.smart.scene.home.invalid

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.home.databinding.InvalidAutomationItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon

class InvalidAutomationViewHolder(
    private val binding: InvalidAutomationItemBinding,
    private val onAutomationClickListener: OnInvalidAutomationClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    private var componentApi: ISceneAutoCardView? = null

    internal var componentView: View? = null

    internal val v6: Boolean

    init {
        // componentView is null when the delegate is not a View. In that case no click listener or
        // fixed height is applied, but componentApi still receives the bindings.
        componentApi = binding.cardAutomation.delegate
        componentView = componentApi as? View

        if (binding.cardAutomation.delegate is View) {
            binding.cardAutomation.setDelegateView(binding.cardAutomation.delegate as View)
        }
        v6 = componentApi is ISceneAutoCardViewV6
    }

    /**
     * Runs after setNormalLogic in binding, so its alpha and subtitle replace that step's values.
     */
    private fun setInvalidLogic() {
        if (v6) {
            (componentApi as ISceneAutoCardViewV6).apply {
                setSwitchVisibility(View.GONE)
                val tipString = itemView.context.getString(R.string.thing_scene_invalid_tip)
                setExceptionSubtitle(tipString)
            }
            // Skips the older-card styling below. The cast above holds because v6 came from this
            // same componentApi.
            return
        }

        componentApi?.obtainVgDevContainer()?.alpha = 0.4F
        componentApi?.obtainTvSwitchIcon()?.visibility = View.INVISIBLE
        componentApi?.obtainTvArrowIcon()?.visibility = View.INVISIBLE
        componentApi?.showInvalidIcon(true)
        componentApi?.obtainTvSubTitle()?.setTextColor(
            Color.parseColor("#FFA000")
        )
        componentApi?.obtainTvSubTitle()?.text =
            itemView.context.getString(R.string.thing_scene_invalid_tip)
    }

    private fun setNormalLogic(smartScene: NormalScene) {
        componentApi?.apply {
            smartScene.name?.let {
                setTitle(it)
            }
        }

        // Older cards only: a disabled scene dims the container to 0.4 and the whole card to 0.9.
        // setInvalidLogic then sets the container to 0.4 for every scene.
        if (!v6) {
            componentApi?.setSwitchState(smartScene.isEnabled)
            componentApi?.obtainVgDevContainer()?.alpha = if (smartScene.isEnabled) 1F else 0.4F
            componentView?.alpha = if (smartScene.isEnabled) 1F else 0.9F
        }

        // Condition icons come first, then one entry built by AutoCardSceneIcon(true), then action
        // icons. A null list adds nothing, and each icon passes scene_ic_device_remove as its
        // drawable.
        val iconAutoCardSceneIconList = mutableListOf<AutoCardSceneIcon>()
        // merge condition and action list
        iconAutoCardSceneIconList.addAll(
            smartScene.conditions?.map { condition ->
                AutoCardSceneIcon(
                    condition.cloudIcon,
                    condition.localIcon,
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            } ?: emptyList()
        )
        iconAutoCardSceneIconList.add(
            AutoCardSceneIcon(
                true
            )
        )
        iconAutoCardSceneIconList.addAll(
            smartScene.actions?.map { action ->
                AutoCardSceneIcon(
                    action.cloudIcon,
                    action.localIcon,
                    null,
                    R.drawable.scene_ic_device_remove,
                    false
                )
            } ?: emptyList()
        )
        // At most four entries reach the card. For example, 2 conditions and 3 actions give 6
        // entries, so the card shows both conditions, the middle entry and the first action. With
        // 4 conditions, no action appears.
        componentApi?.setDeviceIcons(iconAutoCardSceneIconList.take(4))
    }

    /**
     * Runs on every bind, including recycled holders, so the click listener is replaced each time
     * to capture the current scene.
     */
    fun binding(smartScene: NormalScene) {
        setNormalLogic(smartScene)
        setInvalidLogic()
        componentView?.setOnClickListener {
            onAutomationClickListener.launchAutomationDetail(smartScene.id.orEmpty())
        }
    }
}
