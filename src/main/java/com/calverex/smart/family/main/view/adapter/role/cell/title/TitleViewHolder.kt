/*
 * Binds a title row from its bean: its text, colour, style, and whether it is centred in its
 * RelativeLayout parent.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.title

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean

class TitleViewHolder(itemView: View) : AbsBaseViewHolder<TitleTextBean>(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

    override fun update(dataBean: TitleTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvTitle.setTextColor(dataBean.textColor)
        tvTitle.setTypeface(null, dataBean.textStyle)
        (tvTitle.layoutParams as? RelativeLayout.LayoutParams)?.let {
            if (dataBean.isCenterInParent) it.addRule(RelativeLayout.CENTER_IN_PARENT)
            else it.removeRule(RelativeLayout.CENTER_IN_PARENT)
            tvTitle.layoutParams = it
        }
    }
}
