/*
 * Base holder for role text rows: update() stores the bound bean in the item view's tag, and the
 * click listener reads it back from there, so a click reports the bean bound last.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.OnItemClickListener

/**
 * A null view fails here at construction.
 */
abstract class AbsBaseViewHolder<T : BastTextBean>(view: View?) : RecyclerView.ViewHolder(view!!) {

    private var holderViewListener: BaseUIDelegate.HolderViewListener<*, *>? = null

    fun setHoldViewInterface(listener: BaseUIDelegate.HolderViewListener<*, *>?) {
        this.holderViewListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    fun setItemClickListener(listener: OnItemClickListener<T>) {
        // The bound bean is kept in the item view's tag by update()
        itemView.setOnClickListener {
            listener.onItemClick(itemView.tag as T)
        }
    }

    open fun update(dataBean: T) {
        itemView.tag = dataBean
    }

}
