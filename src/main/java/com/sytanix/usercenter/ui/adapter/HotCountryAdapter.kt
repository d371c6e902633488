/*
 * Binds frequently used countries into checkbox items that show name and code. It reports each tap
 * to onItemClickListener with the tapped Country.
 */
package com.sytanix.usercenter.ui.adapter

import android.content.Context
import android.widget.CheckBox
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.usercenter.R

//常用国家

class HotCountryAdapter(
    mContext: Context,
    countrys: ArrayList<Country>,
    layoutId: Int = R.layout.item_hot_country
) : CommonAdapter<Country>(mContext, countrys, layoutId) {

    var onItemClickListener: OnItemClickListener? = null
    var onItemSelectListener: OnItemSelectListener? = null
    override fun bindData(holder: ViewHolder, data: Country, position: Int) {
        // The label joins name and code with a plus sign. For example, name "X" and code "86" give
        // "X+86".
        holder.getView<CheckBox>(R.id.cbHotCountry).text = data.countryName + "+" + data.code
        holder.setOnItemClickListener {
            onItemClickListener?.onClick(data)
        }
    }


    //点击
    interface OnItemClickListener {
        fun onClick(data: Country)
    }
    interface OnItemSelectListener {
        fun onItemSelect(country: Country)
    }
}
