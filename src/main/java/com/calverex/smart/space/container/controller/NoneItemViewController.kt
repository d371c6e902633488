/*
 * Draws placeholder rows: it inflates an empty layout for them and binds nothing.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel

/** Draws the rows that show nothing as an empty placeholder. */
class NoneItemViewController : IItemViewController<NoneViewHolder, NoneSpaceLayoutUIModel> {
    /**
     * The view type comes from a throwaway model, so it always matches what NoneSpaceLayoutUIModel
     * reports.
     */
    override val itemViewType: Int = NoneSpaceLayoutUIModel().itemViewType

    /**
     * The view is inflated without attaching it, because RecyclerView attaches the holder's view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): NoneViewHolder =
        NoneViewHolder(ItemSpaceNoneViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The bind is empty because the placeholder has no data. Full and partial rebinds both leave
     * it as inflated.
     */
    override fun onBindViewHolder(holder: NoneViewHolder, item: NoneSpaceLayoutUIModel) {
    }

    override fun onBindViewHolder(holder: NoneViewHolder, position: Int, item: NoneSpaceLayoutUIModel, payloads: List<Any>) {
    }
}
