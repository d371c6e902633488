/*
 * Shows a settings row titled with the "set_news" string that opens the push setting page when
 * tapped. onBindViewHolder builds a fresh bean, pushes it into the holder, and then attaches the
 * click listener. The cell is registered under the name in its ArcherCell annotation.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

/**
 * PushCell
 * 消息推送
 */
@ArcherCell(
    name = "personal_setting_push",
    type = CellType.DEFAULT
)
class PushCell : SubTitleClickableCell() {

    companion object {

        /**
         * Route key that SettingRouterConstants.getUri turns into the target URI when the row is
         * tapped.
         */
        const val ACTIVITY_PUSH_SETTING = "push_setting"

    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        SubTitleClickableBean().apply {
            text = context.getString(R.string.set_news)
            viewHolder.update(this)
        }
        // The context is captured at bind time, so routing starts from the context of the view
        // holding the row.
        viewHolder.itemView.setOnClickListener {
            UrlRouter.execute(
                context,
                SettingRouterConstants.getUri(ACTIVITY_PUSH_SETTING)
            )
        }
    }

}
