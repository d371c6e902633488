/*
 * Shows the footer's manual title and toggles its divider. A null bean changes nothing here beyond
 * what the base update does.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanFooterViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanFooterBean>(itemView) {

    override fun update(dataBean: AutoScanFooterBean?) {
        super.update(dataBean)
        dataBean?.text?.let {
            itemView.findViewById<TextView>(R.id.tvManualTitle).text = it
        }
        dataBean?.let {
            val showDivider = it.showDivider
            // GONE rather than INVISIBLE, so a hidden divider takes no space in the layout.
            itemView.findViewById<View>(R.id.line_footer).visibility =
                if (showDivider) View.VISIBLE else View.GONE
        }
    }
}
