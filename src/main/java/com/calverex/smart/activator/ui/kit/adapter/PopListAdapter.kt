/*
 * Renders PopListItem variants in a RecyclerView, with one row layout per subclass.
 * getItemViewType maps each subclass to an int, and onCreateViewHolder inflates the binding for
 * that int. onBindViewHolder then casts the item to the subclass its holder expects, so these
 * three mappings must stay in step. updateList diffs the old and new lists by id and by content,
 * swaps in the new list, and dispatches fine-grained change events. Each holder forwards row
 * clicks to onItemClick.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.databinding.PopListPrimarySecondaryItemBinding
import com.calverex.smart.activator.ui.kit.databinding.PopListTitleArrowItemBinding
import com.calverex.smart.activator.ui.kit.databinding.PopListTitleOnlyItemBinding

class PopListAdapter(
    private val onItemClick: (PopListItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateList changes this list.
     */
    private val items = mutableListOf<PopListItem>()

    private companion object {
        @Deprecated("Deprecated in Java")
        private const val TYPE_PRIMARY_SECONDARY = 0

        @Deprecated("Deprecated in Java")
        private const val TYPE_TITLE_ONLY = 1

        @Deprecated("Deprecated in Java")
        private const val TYPE_TITLE_ARROW = 2
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // The when is used as an expression with no else, so PopListItem must be sealed with
        // exactly these subclasses, and a new subclass fails to compile until it is mapped here.
        return when (item) {
            is PopListItem.PrimarySecondary -> TYPE_PRIMARY_SECONDARY
            is PopListItem.TitleOnly -> TYPE_TITLE_ONLY
            is PopListItem.TitleArrow -> TYPE_TITLE_ARROW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having chosen this holder for the same position.
        when (holder) {
            is PrimarySecondaryVH -> {
                holder.bind(items[position] as PopListItem.PrimarySecondary)
            }

            is TitleOnlyVH -> {
                holder.bind(items[position] as PopListItem.TitleOnly)
            }

            is TitleArrowVH -> {
                holder.bind(items[position] as PopListItem.TitleArrow)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PRIMARY_SECONDARY -> {
                PrimarySecondaryVH(
                    PopListPrimarySecondaryItemBinding.inflate(inflater, parent, false)
                )
            }
            TYPE_TITLE_ONLY -> {
                TitleOnlyVH(
                    PopListTitleOnlyItemBinding.inflate(inflater, parent, false)
                )
            }

            TYPE_TITLE_ARROW -> {
                TitleArrowVH(
                    PopListTitleArrowItemBinding.inflate(inflater, parent, false)
                )
            }
            else -> error("Invalid view type=$viewType")
        }
    }

    fun updateList(list: List<PopListItem>, scrollToTop: Boolean = false, onScrollToTop: (() -> Unit)? = null) {
        // The diff must be computed before items is replaced, because afterwards it would compare
        // the new list with itself. It runs synchronously on the calling thread.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, list))
        this.items.clear()
        this.items.addAll(list)
        // Dispatching after the swap lets rows rebind from the new data. For example, old ids
        // [1,2] and new ids [2,3] produce one removal and one insertion.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        if (scrollToTop) {
            // The adapter does not scroll; the caller's callback does that, right after the
            // updates are dispatched.
            onScrollToTop?.invoke()
        }
    }

    class ItemDiffCallback(
        private val oldList: List<PopListItem>,
        private val newList: List<PopListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Identity is the id alone, so items with the same id count as one row whose contents may
         * have changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    inner class PrimarySecondaryVH(private val vb: PopListPrimarySecondaryItemBinding) : RecyclerView.ViewHolder(vb.root) {
        fun bind(item: PopListItem.PrimarySecondary) {
            vb.tvName.text = item.title
            // A null color leaves whatever color the recycled view last had.
            item.titleColor?.let {
                vb.tvName.setTextColor(it)
            }
            item.subtitleColor?.let {
                vb.tvBand.setTextColor(it)
            }

            // A null, empty or whitespace-only subtitle hides tvBand.
            if (!item.subtitle.isNullOrBlank()) {
                vb.tvBand.visibility = View.VISIBLE
                vb.tvBand.text = item.subtitle
            } else {
                vb.tvBand.visibility = View.GONE
            }

            // A null showTip counts as false.
            if (item.showTip == true) {
                vb.ivTip.visibility = View.VISIBLE
            } else {
                vb.ivTip.visibility = View.GONE
            }
            vb.root.setBackgroundResource(item.backgroundRes)
            // The listener captures this item, so rebinding a recycled holder points the click at
            // the current item.
            vb.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    inner class TitleOnlyVH(private val vb: PopListTitleOnlyItemBinding) : RecyclerView.ViewHolder(vb.root) {
        fun bind(item: PopListItem.TitleOnly) {
            vb.tvName.text = item.title
            vb.root.setBackgroundResource(item.backgroundRes)
            vb.root.setOnClickListener { onItemClick(item) }
        }
    }

    inner class TitleArrowVH(private val vb: PopListTitleArrowItemBinding) : RecyclerView.ViewHolder(vb.root) {
        fun bind(item: PopListItem.TitleArrow) {
            vb.tvName.text = item.title
            vb.root.setBackgroundResource(item.backgroundRes)
            vb.root.setOnClickListener { onItemClick(item) }
        }
    }


}
