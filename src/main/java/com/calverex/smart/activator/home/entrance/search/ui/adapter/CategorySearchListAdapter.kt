/*
 * Shows category search results as tappable rows, each with a combined "name (activatorDes)" title
 * and an icon loaded by Glide, and passes the tapped bean to itemClick. updateData compares the
 * current rows with the new list through ItemDiffCallback, then replaces the contents and sends
 * only the resulting insert, remove, move and change notifications to the RecyclerView.
 */
package com.calverex.smart.activator.home.entrance.search.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.home.entrance.R

class CategorySearchListAdapter(
    val context: Context,
    val itemClick: (bean: CategorySearchBean) -> Unit
) : RecyclerView.Adapter<CategorySearchListAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are nullable, so binding skips a view when the inflated layout has no matching
         * id.
         */
        var title: TextView? = itemView.findViewById(R.id.tvTitle)
        var icon: ImageView? = itemView.findViewById(R.id.ivIcon)
    }

    private val dataList: MutableList<CategorySearchBean> = mutableListOf()

    override fun getItemCount() = dataList.size

    class ItemDiffCallback(
        private val oldList: List<CategorySearchBean>,
        private val newList: List<CategorySearchBean>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // A blank or missing category falls back to name and description as the identity key
            val oldKey = oldItem.category?.takeIf { it.isNotBlank() } ?: "${oldItem.name}|${oldItem.activatorDes}"
            val newKey = newItem.category?.takeIf { it.isNotBlank() } ?: "${newItem.name}|${newItem.activatorDes}"
            // For example, a bean with a null category, name "Lamp" and activatorDes "Wi-Fi" gets
            // the key "Lamp|Wi-Fi".
            return oldKey == newKey
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame matched; a false result makes
         * the row rebind, so it compares every field that onBindViewHolder displays.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem.name == newItem.name &&
                    oldItem.activatorDes == newItem.activatorDes &&
                    oldItem.icon == newItem.icon &&
                    oldItem.category == newItem.category
        }
    }

    fun updateData(newList: List<CategorySearchBean>) {
        // The callback holds the same dataList object, so the diff has to be computed before the
        // list is cleared, or the old side would already look like the new one.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(dataList, newList))
        dataList.clear()
        dataList.addAll(newList)
        // Sending the diff through the adapter triggers animated per-row updates instead of a full
        // refresh.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemBean = dataList[position]
        holder.title?.text = "${itemBean.name} (${itemBean.activatorDes})"

        holder.icon?.let {
            // The placeholder is shown while the image loads and stays in place if loading fails.
            Glide.with(context)
                .load(itemBean.icon)
                .centerCrop()
                .placeholder(R.drawable.config_device_all_placeholder)
                .error(R.drawable.config_device_all_placeholder)
                .into(it)
        }

        // The listener is set again on every bind, so a recycled view always reports the bean it
        // currently shows.
        holder.itemView.setOnClickListener {
            itemClick.invoke(itemBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.activator_category_search_item, parent, false)
        return ItemViewHolder(view)
    }
}
