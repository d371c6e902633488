/*
 * Shows search results as country rows. It highlights the current keyword inside each name and
 * hides the code view that item_country also holds. Taps go to onItemClickListener with the
 * country and its bind-time position.
 */
package com.sytanix.usercenter.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.baseui.utils.ext_Highlight
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.usercenter.R

//搜索列表适配器
class SearchCountryAdapter(
    mContext: Context,
    countryList: ArrayList<Country>,
    layoutId: Int = R.layout.item_country
) : CommonAdapter<Country>(mContext, countryList, layoutId) {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Read on each bind, so a new keyword only shows once the rows are bound again. It is empty by
     * default.
     */
    var keyword: String = ""

    /**
     * 替换的数据适配代码
     */
    override fun bindData(holder: ViewHolder, data: Country, position: Int) {
        val tviewCountry = holder.getView<TextView>(R.id.tvCountry)
        val tviewCountryCode = holder.getView<TextView>(R.id.tvCountryCode)

        tviewCountry.ext_Highlight(data.countryName, keyword)
        // Hidden on every bind so the shared item_country layout shows only the name in search
        // results.
        tviewCountryCode.visibility = View.GONE
        holder.setOnItemClickListener {
            onItemClickListener?.onItemClick(data, position)

        }

    }

    //国家item点击事件
    interface OnItemClickListener {
        fun onItemClick(country: Country, position: Int)
    }

}
