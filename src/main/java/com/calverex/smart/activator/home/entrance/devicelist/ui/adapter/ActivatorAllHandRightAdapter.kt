/*
 * Draws a flat GrideData list as title rows and category cells, choosing the holder from each
 * item's viewType. isBigCard picks one of two cell layouts; both have a name TextView and an icon
 * ImageView, so a single CategoryHolder serves both. setData replaces the whole list and redraws
 * everything.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.home.entrance.databinding.ActivatorHandRightBinding
import com.calverex.smart.activator.home.entrance.databinding.ActivatorItemHandRightBigBinding
import com.calverex.smart.activator.home.entrance.databinding.ActivatorItemHandRightBinding
import com.calverex.smart.activator.ui.kit.bean.GrideData

/**
 * The right (grid) list of the manual add list: group titles (view type 0) and the third-level
 * categories under them (view type 1), big cards when [isBigCard]; a tap on a category goes to
 * [onCategoryClick].
 */
class ActivatorAllHandRightAdapter(
    private val onCategoryClick: (CategoryLevelThirdBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<GrideData>()
    /**
     * Read only when holders are created, so changing it leaves existing cells in their old layout
     * until new holders are made.
     */
    var isBigCard = false

    fun setData(data: List<GrideData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): GrideData = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder turns GrideData.TYPE_TITLE into a title row and any other value into a
     * category cell.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == GrideData.TYPE_TITLE) {
            return TitleHolder(ActivatorHandRightBinding.inflate(inflater, parent, false))
        }
        return if (isBigCard) {
            val binding = ActivatorItemHandRightBigBinding.inflate(inflater, parent, false)
            CategoryHolder(binding.root, binding.tvConfigRightItem, binding.configRightItemImg)
        } else {
            val binding = ActivatorItemHandRightBinding.inflate(inflater, parent, false)
            CategoryHolder(binding.root, binding.tvConfigRightItem, binding.configRightItemImg)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (holder) {
            is TitleHolder -> holder.binding.tvConfigTypeNameText.text = data.title
            is CategoryHolder -> {
                // A category item without a bean is left unbound.
                val bean = data.categoryLevelThirdBean ?: return
                holder.name.text = bean.name
                if (!bean.icon.isNullOrEmpty()) {
                    Glide.with(holder.icon).load(bean.icon).into(holder.icon)
                } else {
                    Glide.with(holder.icon).clear(holder.icon)
                    holder.icon.setImageDrawable(null)
                }
                // The listener is set again on every bind, so it always points at the bean of this
                // position.
                holder.itemView.setOnClickListener { onCategoryClick(bean) }
            }
        }
    }

    private class TitleHolder(val binding: ActivatorHandRightBinding) : RecyclerView.ViewHolder(binding.root)

    private class CategoryHolder(root: android.view.View, val name: TextView, val icon: ImageView) :
        RecyclerView.ViewHolder(root)
}
