/*
 * Base RecyclerView adapter that holds a list of items and hands each row to the subclass's
 * bindData. Rows use one fixed layout, or a layout chosen per item when built with a MultipleType.
 * getItemViewType returns that chosen layout id, and onCreateViewHolder inflates it. setData,
 * setItemData and addItemData edit mData in place and send the matching notify call. Click
 * listeners are attached during binding, so they take effect only on rows bound after they are
 * set.
 */
package com.sytanix.baseui.view.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.baseui.view.recyclerview.MultipleType
import com.sytanix.baseui.view.recyclerview.ViewHolder

abstract class CommonAdapter<T>(
    var mContext: Context,
    var mData: ArrayList<T>,
    private var mLayoutId: Int,
    var isRecyclable: Boolean = true
) : RecyclerView.Adapter<ViewHolder>() {
    private var mItemClickListener: OnItemClickListener<T>? = null
    private var mItemLongClickListener: OnItemLongClickListener<T>? = null
    protected var mInflater: LayoutInflater? = LayoutInflater.from(mContext)
    /**
     * Set only by the secondary constructor; when non-null, the view type replaces mLayoutId.
     */
    private var mTypeSupport: MultipleType<in T>? = null

    constructor(
        context: Context,
        data: ArrayList<T>,
        typeSupport: MultipleType<in T>
    ) : this(context, data, -1) {
        mTypeSupport = typeSupport
    }

    open fun setData(list: ArrayList<T>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    open fun setItemData(data: T, position: Int) {
        // Replaces the item in place; a position outside 0 until size throws from removeAt.
        mData.removeAt(position)
        mData.add(position, data)
        notifyItemChanged(position)
    }

    open fun addItemData(data: T) {
        // Duplicates are found with equals, so an equal item already present is skipped and
        // nothing is notified.
        if (!mData.contains(data)) {
            mData.add(data)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // with multiple types, the view type is the layout id
        if (mTypeSupport != null) {
            mLayoutId = viewType
        }
        val view = mInflater?.inflate(mLayoutId, parent, false)
        return ViewHolder(view!!)
    }

    override fun getItemViewType(position: Int): Int {
        return if (mTypeSupport != null) {
            mTypeSupport!!.getLayoutId(mData[position], position)
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setIsRecyclable(isRecyclable)
        bindData(holder, mData[position], position)
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener {
                mItemClickListener!!.onItemClick(mData[position], position)
            }
        }
        if (mItemLongClickListener != null) {
            // The listener's Boolean becomes the long-click result, where true consumes the event.
            holder.itemView.setOnLongClickListener {
                mItemLongClickListener!!.onItemLongClick(mData[position], position)
            }
        }
    }

    protected abstract fun bindData(holder: ViewHolder, data: T, position: Int)

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener<T>) {
        mItemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener<T>) {
        mItemLongClickListener = itemLongClickListener
    }
}
