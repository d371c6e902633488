/*
 * Wraps a SuperCellBean as a profile cell. The bean itself is passed to the view holder for
 * display. A click routes to the bean's link using the constructor context, and does nothing when
 * the link is null or empty.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

class CustomIotCell(private val context: Context, private val cell: SuperCellBean) :
  PersonalTabCell("custom"), View.OnClickListener {

  override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
    viewHolder.update(cell)
    viewHolder.itemView.setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    if (cell.link.isNullOrEmpty()) {
      return
    }
    UrlRouter.execute(context, cell.link)
  }
}
