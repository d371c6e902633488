/*
 * Offers the line push devices not yet checked as a multi-choice list, each row with a name, an
 * icon and an animated checkbox. When nothing is left to offer, it shows a single empty-state row
 * instead. notifyDataSetChanged(dataList) filters the given list and redraws, and getItemCount and
 * getItemViewType both depend on whether that filtered list is empty. onCreateViewHolder picks the
 * row layout or the empty layout from the view type. Tapping a row or its checkbox flips the
 * checkbox, writes the new state into the bean's isSelected and reports it to the listener, which
 * must be set before the first tap.
 */
package com.calverex.smart.message.base.adapter.line

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

class LineDeviceSaveListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mOnItemClickListener: OnItemClickListener
    private var mDataList: List<LinePushDeviceBean> = ArrayList()

    private fun getEmptyView(parent: ViewGroup): View {
        val mContext = parent.context
        val mLayoutInflater = LayoutInflater.from(mContext)
        return mLayoutInflater.inflate(R.layout.personal_fragment_line_device_empty, parent, false)
    }

    private fun isEmptyView(): Boolean {
        return mDataList.isEmpty()
    }

    /**
     * Example: three unchecked devices give 3 rows, and a filtered list with none left gives 1 row
     * that holds the empty view.
     */
    override fun getItemCount(): Int {
        return if (mDataList.size > 0) {
            mDataList.size
        } else if (isEmptyView()) {
            1
        } else {
            0
        }
    }

    /**
     * The type depends only on whether the list is empty, not on position, so with an empty list
     * the single row is TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isEmptyView()) {
            TYPE_EMPTY
        } else TYPE_ITEM
    }

    fun notifyDataSetChanged(dataList: List<LinePushDeviceBean>) {
        // Devices that are already checked are not offered again
        mDataList = dataList.filter { !it.checked }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state row is bound with an EmptyViewHolder, and this check keeps the cast
        // below from being applied to it.
        if (mDataList.isNotEmpty()) {
            val viewHolder = holder as DataViewHolder
            val data = mDataList[position]
            viewHolder.tv_Line_Device_Name.text = data.name
            val uri = Uri.parse(data.icon)
            viewHolder.sdv_device_icon.setImageURI(uri, null)
            // Restores the check from the bean, because a recycled holder may still show the
            // previous row's state.
            viewHolder.cb_line_select.isChecked = data.isSelected

            viewHolder.cb_line_select.setOnClickListener {
                // Toggles the box first, then copies its new state into the bean so a later rebind
                // shows the same choice.
                viewHolder.cb_line_select.isChecked = !viewHolder.cb_line_select.isChecked
                if(viewHolder.cb_line_select.isChecked){
                    data.isSelected = true
                }else{
                    data.isSelected = false
                }
                mOnItemClickListener.OnItemClick(viewHolder.itemView,position,data,viewHolder.cb_line_select.isChecked)
            }
            // A tap anywhere on the row does the same toggle, bean update and report as a tap on
            // the checkbox.
            viewHolder.itemView.setOnClickListener {
                viewHolder.cb_line_select.isChecked = !viewHolder.cb_line_select.isChecked
                if(viewHolder.cb_line_select.isChecked){
                    data.isSelected = true
                }else{
                    data.isSelected = false
                }
                mOnItemClickListener.OnItemClick(viewHolder.itemView,position,data,viewHolder.cb_line_select.isChecked)
            }
        }
    }

    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cb_line_select: CheckBoxWithAnim =
            itemView.findViewById(R.id.cb_line_select) as CheckBoxWithAnim
        val tv_Line_Device_Name: TextView =
            itemView.findViewById(R.id.tv_line_device_name) as TextView
        val sdv_device_icon: SimpleDraweeView =
            itemView.findViewById(R.id.sdv_device_icon) as SimpleDraweeView
        init {
            cb_line_select.isClickable = false
        }

    }

    class EmptyViewHolder(emptyView: View) : RecyclerView.ViewHolder(emptyView)

    /**
     * Example: with an empty list, getItemViewType returns TYPE_EMPTY (2), which is not TYPE_ITEM,
     * so the empty layout is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            val mContext = parent.context
            val mLayoutInflater = LayoutInflater.from(mContext)
            val mView =
                mLayoutInflater.inflate(R.layout.personal_item_line_push_save_multi_choice, parent, false)
            DataViewHolder(mView)
        } else EmptyViewHolder(getEmptyView(parent))
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun OnItemClick(
            view: View,
            pos: Int,
            bean: LinePushDeviceBean,
            isSelcet: Boolean
        )
    }
    /**
     * These are the values getItemViewType returns and onCreateViewHolder compares against, and
     * any type other than TYPE_ITEM gets the empty view.
     */
    companion object {
        val TYPE_ITEM = 1
        val TYPE_EMPTY = 2
    }

}
