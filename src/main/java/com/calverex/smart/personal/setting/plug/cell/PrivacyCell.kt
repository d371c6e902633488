/*
 * Adds a privacy settings row to the settings list. Binding sets the label from a string resource
 * and a tap listener that routes, through UrlRouter, to the URI built for the privacy setting key.
 * Visibility is left to ClickableTextCell since show() is not overridden.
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
 * 隐私设置 Cell
 */
@ArcherCell(name = "personal_setting_fast_privacy", type = CellType.DEFAULT)
class PrivacyCell : ClickableTextCell() {

    companion object {
        /**
         * Route key turned into a URI by SettingRouterConstants.getUri when the row is tapped.
         */
        const val ACTIVITY_PRIVACY_SETTING = "privacy_setting"
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context

        val clickableTextBean = ClickableTextBean().apply {
            text = context.getString(R.string.thing_setting_fast_privacy)
        }

        viewHolder.update(clickableTextBean)

        // The lambda captures the bind-time item view context, and that context is what the router
        // receives.
        viewHolder.itemView.setOnClickListener {
            // 跳转到隐私设置页面
            UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_PRIVACY_SETTING))
        }
    }
}
