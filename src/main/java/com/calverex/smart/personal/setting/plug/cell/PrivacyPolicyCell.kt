/*
 * Adds a privacy policy row to the settings list. Binding sets the label from a string resource
 * and a tap listener that routes, through UrlRouter, to the URI built for the privacy policy key.
 * The route key differs from PrivacyCell's privacy_setting, so the two rows open different
 * destinations.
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
 * 隐私政策 Cell
 */
@ArcherCell(name = "personal_setting_privacy_policy", type = CellType.DEFAULT)
class PrivacyPolicyCell : ClickableTextCell() {

    companion object {
        /**
         * Route key passed to SettingRouterConstants.getUri each time the row is tapped.
         */
        const val ACTIVITY_PRIVACY_POLICY_SETTING = "privacy_policy_setting"
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context

        val clickableTextBean = ClickableTextBean().apply {
            text = context.getString(R.string.thing_privacy_policy_setting)
        }

        viewHolder.update(clickableTextBean)

        // Uses the item view context captured at bind time for routing.
        viewHolder.itemView.setOnClickListener {
            // 跳转到隐私政策设置页面
            UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_PRIVACY_POLICY_SETTING))
        }
    }
}
