/*
 * Shows a scene run's failed steps in a list, turning each LogDetail into one cell with an
 * optional icon, a name and a message. The Diff decides which cells to redraw when a new list is
 * submitted.
 */
package com.calverex.smart.scene.record.exception

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailItemBinding

/** One row a failed step: what it ran on and why it failed. */
class ExceptionDetailAdapter : ListAdapter<LogDetail, ExceptionDetailAdapter.Holder>(Diff) {

    class Holder(val binding: SceneExceptionDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(SceneExceptionDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null name or message shows as empty text. The icon slot is hidden when the icon is null or
     * empty, but setIcon still gets the value.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        with(holder.binding.cellException) {
            setShowIcon(!item.icon.isNullOrEmpty())
            setIcon(item.icon)
            title = item.detailName.orEmpty()
            caption = item.msg.orEmpty()
        }
    }

    private object Diff : DiffUtil.ItemCallback<LogDetail>() {
        /**
         * Items match only by reference, so a freshly loaded list with equal entries is treated as
         * all new rows.
         */
        override fun areItemsTheSame(oldItem: LogDetail, newItem: LogDetail) = oldItem === newItem
        /**
         * Compares the three fields that onBindViewHolder shows.
         */
        override fun areContentsTheSame(oldItem: LogDetail, newItem: LogDetail) =
            oldItem.detailName == newItem.detailName && oldItem.msg == newItem.msg && oldItem.icon == newItem.icon
    }
}
