/*
 * Pairs the enum list rows with SpacePageEnumListViewHolder. It is internal, so only this module
 * can build it. Each holder receives a fresh binding, the page's lifecycle owner, result launcher,
 * view model and card style. It also gets the inherited long-click listener and edit mode as they
 * stand at creation.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Draws the enum abilities as a row of their values; a long press opens the ability's name editor
 * through activityResultLauncher and refreshes viewModel when the editor saves.
 */
internal class SpacePageEnumListItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle
) : BaseItemViewController(),
    IItemViewController<SpacePageEnumListViewHolder, SpacePageEnumListSpaceLayoutUIModel> {

    /**
     * Must stay equal to the type SpacePageEnumListSpaceLayoutUIModel reports so its rows are
     * routed here.
     */
    override val itemViewType: Int = 4387

    /**
     * The binding is inflated with attachToRoot false; the RecyclerView adds the item view to the
     * list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SpacePageEnumListViewHolder =
        SpacePageEnumListViewHolder(
            lifecycleOwner,
            ItemSpacePageEnumListViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            activityResultLauncher,
            viewModel,
            cardStyle,
            normalLongClickListener,
            isEditMode
        )

    override fun onBindViewHolder(holder: SpacePageEnumListViewHolder, item: SpacePageEnumListSpaceLayoutUIModel) {
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: SpacePageEnumListViewHolder,
        position: Int,
        item: SpacePageEnumListSpaceLayoutUIModel,
        payloads: List<Any>
    ) {
        // Payloads are dropped: any partial change triggers the same full bind, so the holder
        // re-reads the ability and its current value each time.
        holder.bind(item)
    }
}
