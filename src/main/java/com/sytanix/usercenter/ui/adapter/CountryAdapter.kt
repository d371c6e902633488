/*
 * Binds a list of Country rows into a RecyclerView and also supplies sticky section headers for
 * them, grouping rows by the first character each item reports through Word. The header id and the
 * header label both come from that same character, so neighbouring rows with the same first
 * character share one header. Row taps are passed to the optional onItemClickListener with the
 * country and its bind-time position.
 */
package com.sytanix.usercenter.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.basesdk.usercenter.bean.Word
import com.sytanix.baseui.adapter.stickyheader.StickyHeaderAdapter
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.usercenter.R

//列表适配器
@SuppressLint("SetTextI18n")
class CountryAdapter(
    mContext: Context,
    countryList: ArrayList<Country>,
    layoutId: Int = R.layout.item_country
) : CommonAdapter<Country>(mContext, countryList, layoutId),
    StickyHeaderAdapter<CountryAdapter.HeaderHolder> {

    var onItemClickListener: OnItemClickListener? = null
    val hotCountry = arrayListOf<Country>()

    /**
     * 获取Header的ID,规则是Char的ascii码
     */
    override fun getHeaderId(childAdapterPosition: Int): Long {
        // Each entry is read as a Word. If its first char is 'A', code 65 becomes header id 65, so
        // every row starting with 'A' maps to the same header.
        val character: Char = (mData[childAdapterPosition] as Word).firstChar()
        return character.code.toLong()
    }


    /**
     * 创建Header的ViewHolder
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderHolder {
        // Inflated against parent with attachToRoot false, so the header takes the parent's layout
        // params without being added to it.
        val itemView =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_country_header, parent, false)
        return HeaderHolder(itemView)
    }

    /**
     * 绑定Header的Data
     */
    override fun onBindHeaderViewHolder(holder: HeaderHolder?, childAdapterPosition: Int) {
        // Shows the same character that getHeaderId uses, so the label always matches the group
        // the id defines.
        holder?.tvTag!!.text = (mData[childAdapterPosition] as Word).firstChar().toString()
    }

    /**
     * 替换的数据适配代码
     */
    override fun bindData(holder: ViewHolder, data: Country, position: Int) {

        // The check state is recomputed from data.judge() on every bind, so a recycled row never
        // keeps the previous row's check.
        holder.getView<CheckBox>(R.id.cbSelect).isChecked = data.judge()
        holder.setText(R.id.tvCountry, data.countryName)
        // The position is captured when the row is bound and is passed to the listener unchanged.
        holder.setOnItemClickListener {
            onItemClickListener?.onItemClick(data, position)
        }

    }

    //头布局
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTag = itemView.findViewById<View>(R.id.tvTag) as TextView

    }

    //国家item点击事件
    interface OnItemClickListener {
        fun onItemClick(country: Country, position: Int)
    }

}
