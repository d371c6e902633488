/*
 * Maps RecyclerView item view types to item view controllers. Each controller is stored under a
 * cast to the invariant ViewHolder and ISpaceLayoutUIModel<*> types, so callers can invoke it
 * without knowing its concrete types. Every operation logs its item type.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class ItemViewControllerHandler {
    private val _itemViewControllerMap =
        HashMap<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>>()

    /**
     * Returns the same mutable map, not a copy, so changes made through it affect add, get and
     * remove.
     */
    val itemViewControllerMap: HashMap<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>>
        get() = _itemViewControllerMap

    init {
        SpaceLogUtil.i("ItemViewControllerHandler-init")
    }

    fun add(
        itemType: Int,
        itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>
    ) {
        SpaceLogUtil.i("ItemViewControllerHandler-add-itemType:$itemType")
        // The first controller registered for a type wins; a later add for that type is silently
        // dropped.
        if (itemType !in _itemViewControllerMap.keys) {
            // The cast is unchecked and erased at runtime, so a wrong holder or model type shows
            // up only when the controller is called.
            _itemViewControllerMap[itemType] =
                itemViewController as IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>

        }
    }

    fun remove(itemType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        SpaceLogUtil.i("ItemViewControllerHandler-remove-itemType:$itemType")
        // Returns the removed controller, or null when the type was never registered.
        return if (itemType in _itemViewControllerMap.keys) {
            _itemViewControllerMap.remove(itemType)
        } else {
            null
        }
    }

    fun get(itemType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        SpaceLogUtil.i("ItemViewControllerHandler-get-itemType:$itemType  allKeys:${_itemViewControllerMap.keys.joinToString()}")
        return if (itemType in _itemViewControllerMap.keys) {
            _itemViewControllerMap[itemType]
        } else {
            null
        }
    }

    /**
     * Only logs; registered controllers stay in the map.
     */
    fun clear() {
        SpaceLogUtil.i("ItemViewControllerHandler-clear")
    }
}
