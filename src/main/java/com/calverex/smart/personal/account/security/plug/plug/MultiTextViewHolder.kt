package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.setting.plug.R

/** A row with a title, a subtitle under it and a text on the right; empty texts are hidden. */
open class MultiTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.tv_title)
    private val subTitle: TextView = itemView.findViewById(R.id.tv_subtitle)
    private val descInfo: TextView = itemView.findViewById(R.id.tv_desc)

    fun update(bean: MultiTextBean) {
        title.text = bean.text
        subTitle.text = bean.subTitle
        subTitle.visibility = if (bean.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        descInfo.text = bean.descInfo
        descInfo.visibility = if (bean.descInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
