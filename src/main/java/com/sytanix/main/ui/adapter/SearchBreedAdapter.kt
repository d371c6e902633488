/*
 * Lists breeds from a search, highlighting the current keyword inside each breed name. A row tap
 * passes its Breed and position to onItemClickListener.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.baseui.utils.ext_Highlight
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

class SearchBreedAdapter(mContext: Context,
                         countryList: ArrayList<Breed>,
                         layoutId: Int = R.layout.item_breed) :
        CommonAdapter<Breed>(mContext, countryList, layoutId) {

    /**
     * This is read on each bind, so rows keep the old highlight until they are bound again after
     * it changes.
     */
    var keyword: String = ""
    var onItemClickListener: OnItemClickListener? = null

    override fun bindData(holder: ViewHolder, data: Breed, position: Int) {
        (holder.getView(R.id.tvBreed) as TextView).ext_Highlight(data.pet_breed_name, keyword)
        holder.setOnItemClickListener(View.OnClickListener {
            onItemClickListener?.onItemClick(data, position)
        })
    }


    /**
     * 单项点击事件
     *
     */
    interface OnItemClickListener {
        fun onItemClick(breed: Breed, position: Int)
    }
}
