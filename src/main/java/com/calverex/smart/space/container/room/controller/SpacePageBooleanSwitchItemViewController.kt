/*
 * Pairs the boolean switch rows with SpacePageBooleanSwitchViewHolder. Each holder gets a freshly
 * inflated binding together with the page's lifecycle owner, result launcher, view model and card
 * style. Both bind paths call the holder's single bind, so every update redraws the row from its
 * model.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Draws the boolean abilities as switch cells; a long press opens the ability editor through
 * activityResultLauncher and refreshes viewModel when the editor saves.
 */
class SpacePageBooleanSwitchItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle
) : BaseItemViewController(),
    IItemViewController<SpacePageBooleanSwitchViewHolder, SpacePageBooleanSwitchSpaceLayoutUIModel> {

    /**
     * Kept equal to the value SpacePageBooleanSwitchSpaceLayoutUIModel returns from
     * getItemViewType, which is how those models and this controller pair up.
     */
    override val itemViewType: Int = 4386

    /**
     * The inherited long-click listener and edit mode are read here, once for each holder, so a
     * later change to either reaches only holders created afterwards. The binding is inflated with
     * attachToRoot false because the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SpacePageBooleanSwitchViewHolder =
        SpacePageBooleanSwitchViewHolder(
            lifecycleOwner,
            activityResultLauncher,
            ItemSpacePageBooleanSwitchViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            viewModel,
            cardStyle,
            normalLongClickListener,
            isEditMode
        )

    override fun onBindViewHolder(holder: SpacePageBooleanSwitchViewHolder, item: SpacePageBooleanSwitchSpaceLayoutUIModel) {
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: SpacePageBooleanSwitchViewHolder,
        position: Int,
        item: SpacePageBooleanSwitchSpaceLayoutUIModel,
        payloads: List<Any>
    ) {
        // Payloads are ignored: a partial update rebinds the whole row exactly like a full bind.
        holder.bind(item)
    }
}
