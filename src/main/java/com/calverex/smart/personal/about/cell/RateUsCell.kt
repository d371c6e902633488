/*
 * Shows a tappable "rate us" row that tries to open an app market page and shows a thank-you toast
 * when goToMarket reports that it failed.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.utilscore.ui.ThingToastUtil

@ArcherCell(name = "personal_about_rate_us", type = CellType.DEFAULT)
class RateUsCell : ClickableTextCell() {

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(
            ClickableTextBean().apply {
                this.text = context.getString(R.string.rate_us)
            }
        )
        // Each bind replaces the item view's click listener, so a recycled view does not keep a
        // listener from an earlier bind. The captured context serves both the market call and the
        // toast.
        viewHolder.itemView.setOnClickListener {
            // Fall back to a thank-you toast when no market app could be opened
            if (!ThingCommonUtil.goToMarket(context)) {
                ThingToastUtil.show(context, context.getString(R.string.thing_thanks))
            }
        }
    }
}
