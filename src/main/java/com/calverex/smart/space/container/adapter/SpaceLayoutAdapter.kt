/*
 * Feeds a RecyclerView from a list of layout UI models and delegates creating and binding each row
 * to a controller. The controller is looked up in the handler's map by the model's view type. The
 * adapter observes the given lifecycle from construction and unregisters itself when that
 * lifecycle is destroyed. When no diff callback is passed, diffing falls back to
 * SpaceLayoutDiffCallback.
 */
package com.calverex.smart.space.container.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.controller.ItemViewControllerHandler

class SpaceLayoutAdapter(
    diffCallback: DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>?,
    private val itemViewControllerHandler: ItemViewControllerHandler,
    private val lifecycleOwner: LifecycleOwner?,
    private val longClickListener: ((View) -> Boolean)? = null,
    private val isEditMode: Boolean = false
) : ListAdapter<ISpaceLayoutUIModel<*>, RecyclerView.ViewHolder>(
    diffCallback ?: SpaceLayoutDiffCallback()
), DefaultLifecycleObserver {

    /**
     * Registration happens at construction and lasts until onDestroy removes it; with a null owner
     * nothing is registered.
     */
    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    //返回条目的类型
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getItemViewType()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        // An empty payload list means a full rebind through the two-argument overload. Otherwise
        // only the controller's payload-aware method runs, which lets it apply partial changes. If
        // no controller exists for the view type, nothing is bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            itemViewControllerHandler.itemViewControllerMap[item.getItemViewType()]?.onBindViewHolder(
                holder,
                position,
                item,
                payloads
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewController = itemViewControllerHandler.itemViewControllerMap[viewType]
        (itemViewController as? BaseItemViewController)?.apply {
            setNormalLongClickListener(longClickListener)
            setEditMode(isEditMode)
        }
        // A view type with no controller gets a DefaultViewHolder instead of failing.
        return itemViewController?.onCreateViewHolder(parent) ?: DefaultViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val itemViewController = itemViewControllerHandler.itemViewControllerMap[item.getItemViewType()]
        itemViewController?.onBindViewHolder(holder, item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes the observer from the owner given to the constructor, not from the owner
        // argument.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDestroy(owner)
    }
}
