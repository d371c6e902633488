/*
 * Settings row labelled with the about-page title; tapping it routes to the URI that
 * SettingRouterConstants builds from ACTIVITY_ABOUT. The text and click listener are set again on
 * every bind, so a recycled view never keeps another row's label or target.
 */
package com.calverex.smart.personal.setting.plug.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

/**
 * 关于页
 *
 */
@ArcherCell(name = "personal_setting_about", type = CellType.DEFAULT)
class AboutCell: ClickableTextCell() {

    companion object {
        const val ACTIVITY_ABOUT = "about"
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        viewHolder.itemView.context.also { context ->
            viewHolder.update(
                ClickableTextBean().also { model ->
                    model.text = context.getString(R.string.menu_title_about)
                })
            viewHolder.itemView.setOnClickListener {
                UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_ABOUT))
            }
        }
    }
}
