/*
 * Binds each bean by setting its text, and sets the minimum height and background only for
 * positive heights and non-zero colours.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.setting.plug.R

/** Shows an [EmptyTextBean]: its text, its row height in dp and its background colour. */
class EmptyTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val text: TextView = itemView.findViewById(R.id.tv_empty_text)

    fun update(bean: EmptyTextBean) {
        text.text = bean.textContent
        if (bean.heightDp > 0) {
            // Converts dp to pixels: 48 dp at density 2.0 gives a minimum height of 96 px.
            text.minHeight = (bean.heightDp * itemView.resources.displayMetrics.density).toInt()
        }
        if (bean.color != 0) {
            // color is treated as a colour resource id and resolved through the context.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, bean.color))
        }
    }
}
