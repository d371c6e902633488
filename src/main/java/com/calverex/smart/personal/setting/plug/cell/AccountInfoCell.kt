/*
 * Settings row labelled with the personal-data title; tapping it routes to the URI built from
 * ACTIVITY_PERSONAL_INFO. Unlike the plain route calls in the other cells, this call also passes
 * null and 1 to UrlRouter.execute, unchanged.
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
 * 个人信息页
 *
 */
@ArcherCell(name = "personal_setting_account_info", type = CellType.DEFAULT)
class AccountInfoCell : SubTitleClickableCell() {

    companion object {
        const val ACTIVITY_PERSONAL_INFO = "personal_info"
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        viewHolder.itemView.context.also { context ->
            viewHolder.update(
                SubTitleClickableBean().also { model ->
                    model.text = context.getString(R.string.thing_personal_data)
                }
            )
            viewHolder.itemView.setOnClickListener {
                // The extra null and 1 are handed to UrlRouter.execute as given.
                UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_PERSONAL_INFO), null, 1)
            }
        }
    }
}
