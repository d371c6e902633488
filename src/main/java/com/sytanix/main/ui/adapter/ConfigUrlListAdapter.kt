/*
 * Shows each ConfigUrl's name and address, with a checkbox set from the bean's judge(). Taps on
 * the whole row go to onItemClickListener through the ext_doubleClick extension.
 */
package com.sytanix.main.ui.adapter

import android.content.Context
import android.widget.CheckBox

import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.main.R

import java.util.ArrayList

/**
 * 网络（线路）列表适配器
 */
class ConfigUrlListAdapter(mContext:Context, list:ArrayList<ConfigUrl>)
    :CommonAdapter<ConfigUrl>(mContext,list, R.layout.item_config_url)
{

    override fun bindData(holder: ViewHolder, data: ConfigUrl, position: Int) {
        holder.setText(R.id.tvName,data.name.toString())
        holder.setText(R.id.tvAddress,data.address)
        // The checkbox gets no listener here, so changing the selection is left to whoever handles
        // onClick.
        holder.getView<CheckBox>(R.id.checkbox).isChecked = data.judge()
        holder.itemView.ext_doubleClick {
            onItemClickListener?.onClick(data)
        }
    }


    //添加选中条目点击事件
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(item: ConfigUrl)
    }

}
