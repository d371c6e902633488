/*
 * Pairs the door lock slide rows with SpacePageDoorLockViewHolder. Each holder gets a fresh
 * binding plus the page's lifecycle owner, result launcher, view model and card style. Both bind
 * paths call the same holder bind, so every update redraws the row from the model.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Draws the door lock rows: each holder gets the controller's long-click and edit mode as they
 * stand when it is created.
 */
class SpacePageDoorLockItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle
) : BaseItemViewController(),
    IItemViewController<SpacePageDoorLockViewHolder, SpacePageDoorLockSpaceLayoutUIModel> {

    /**
     * Matches the type SpacePageDoorLockSpaceLayoutUIModel reports, which is how its rows reach
     * this controller.
     */
    override val itemViewType: Int = 4391

    /**
     * This holder takes the binding before the launcher, unlike the boolean switch holder, so keep
     * this argument order when editing the call. The view is inflated without attaching, leaving
     * that to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SpacePageDoorLockViewHolder =
        SpacePageDoorLockViewHolder(
            lifecycleOwner,
            ItemSpacePageDoorLockViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            activityResultLauncher,
            viewModel,
            cardStyle,
            normalLongClickListener,
            isEditMode
        )

    override fun onBindViewHolder(holder: SpacePageDoorLockViewHolder, item: SpacePageDoorLockSpaceLayoutUIModel) {
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: SpacePageDoorLockViewHolder,
        position: Int,
        item: SpacePageDoorLockSpaceLayoutUIModel,
        payloads: List<Any>
    ) {
        // Payloads are not inspected; a partial update redraws the row in full.
        holder.bind(item)
    }
}
