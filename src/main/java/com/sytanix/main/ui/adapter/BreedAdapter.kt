/*
 * Lists Breed items with a checkbox and a name, and supplies group headers to a sticky-header
 * decoration through StickyHeaderAdapter. Each item's header id and header label both come from
 * its first character, read after a cast to Word, so neighbouring items with the same first
 * character share one header. Row clicks pass the bound bean and its position to
 * onItemClickListener, which the caller sets.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.basesdk.usercenter.bean.Word
import com.sytanix.baseui.adapter.stickyheader.StickyHeaderAdapter
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

/**
 * 描述 选择品种
 */
class BreedAdapter(
    mContext: Context,
    countryList: ArrayList<Breed>,
    layoutId: Int = R.layout.item_breed
) :
    CommonAdapter<Breed>(mContext, countryList, layoutId),
    StickyHeaderAdapter<BreedAdapter.HeaderHolder> {


    /**
     * 获取组ID
     *
     * @param childAdapterPosition
     * @return
     */
    override fun getHeaderId(childAdapterPosition: Int): Long {
        // Each list element must also be a Word, or this cast throws ClassCastException. Items
        // with the same first character get equal ids and so fall under one header.
        return (mData[childAdapterPosition] as Word).firstChar().toLong()
    }

    /**
     * 创建组View
     *
     * @param parent
     * @return
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderHolder {
        val view = LayoutInflater.from(parent?.context).inflate(
            R.layout.item_breed_header, parent, false
        )
        return HeaderHolder(view)
    }

    /**
     * 绑定组数据
     *
     * @param holder
     * @param childAdapterPosition
     */
    override fun onBindHeaderViewHolder(holder: HeaderHolder?, childAdapterPosition: Int) {
        // Throws NullPointerException if the decoration passes a null holder.
        val tvTag = holder?.tvTag!!
        tvTag.text = (mData[childAdapterPosition] as Word).firstChar().toString()
    }


    override fun bindData(holder: ViewHolder, data: Breed, position: Int) {
        holder.getView<CheckBox>(R.id.cbSelect).isChecked = data.judge()
        holder.setText(R.id.tvBreed, data.pet_breed_name)
        // Passes the bean and the position it had when it was bound.
        holder.setOnItemClickListener(View.OnClickListener {
            onItemClickListener?.onItemClick(data, position)
        })
    }


    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTag: TextView = itemView.findViewById(R.id.tvTag)
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(breed: Breed, position: Int)
    }
}
