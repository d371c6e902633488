/*
 * Shows a change-log row only when the pack config flag named by IS_SUPPORT_ABOUT_UPDATE_LOG is
 * true, and on tap routes to the mini app identified by UNIQUE_CODE through UrlRouter.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_changelog", type = CellType.DEFAULT)
class ChangelogCell : ClickableTextCell() {

    companion object {
        const val UNIQUE_CODE = "entrydd3xiag3unvaw"
        const val IS_SUPPORT_ABOUT_UPDATE_LOG = "is_support_about_update_log"
        fun handleClick(context: Context, v: View) {
            L.d("ChangelogCell", "click cell")
            // The URL is built from the router's own scheme, so it reads
            // "<scheme>://miniApp?uniqueCode=" followed by the constant; the tapped view is not
            // used.
            UrlRouter.execute(
                context, "${UrlRouter.getScheme()}://miniApp?uniqueCode=${UNIQUE_CODE}"
            )
        }
    }

    override suspend fun show(): Boolean {
        // A missing flag counts as false, so the row stays hidden unless the config turns it on.
        return PackConfig.getBoolean(IS_SUPPORT_ABOUT_UPDATE_LOG, false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean().also {
            it.text = context.getString(R.string.change_log)
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener { v -> handleClick(context, v) }
    }
}
