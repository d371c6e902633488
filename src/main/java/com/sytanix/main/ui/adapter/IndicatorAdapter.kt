/*
 * Draws one dot per Boolean, dark for true and light for false, to mark the current banner page.
 */
package com.sytanix.main.ui.adapter

import android.content.Context

import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

/**
 * 描述 banner指示器
 */
class IndicatorAdapter(mContext: Context, list: ArrayList<Boolean>) :
    CommonAdapter<Boolean>(mContext, list, R.layout.item_indicator) {

    protected override fun bindData(holder: ViewHolder, data: Boolean, position: Int) {
        holder.itemView.setBackgroundResource(if (data) com.sytanix.common.resource.R.drawable.shape_bg_dark_radius3 else com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_radius3);
    }

    /**
     * Rebuilds the list at the same length, with only index position % size set to true. For
     * example, size 4 and position 6 mark index 2. An empty list stays empty, because the loop
     * never runs.
     */
    fun setCurrentItem(position: Int) {
        val size: Int = mData.size
        mData.clear()
        for (i in 0 until size) {
            mData.add(position % size == i);
        }
        notifyDataSetChanged();
    }
}
