/*
 * Adds a network diagnosis row to the settings list. Binding sets the row's label and a tap
 * listener that routes to the diagnosis home page by URI. There is no show() override here, so
 * visibility follows whatever ClickableTextCell decides.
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
 * 网络诊断 Cell
 */
@ArcherCell(name = "personal_setting_network", type = CellType.DEFAULT)
class NetworkCell : ClickableTextCell() {

    companion object {
        /**
         * Route key passed to SettingRouterConstants.getUri on each tap.
         */
        const val ACTIVITY_NET_DIAGNOSIS_HOME = "netdiagnosis_home"
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context

        val clickableTextBean = ClickableTextBean().apply {
            text = context.getString(R.string.network_diagnosis)
        }

        viewHolder.update(clickableTextBean)

        // The click lambda captures the item view's context from bind time and uses it for
        // routing.
        viewHolder.itemView.setOnClickListener {
            // 跳转到网络诊断页面
            UrlRouter.execute(context, SettingRouterConstants.getUri(ACTIVITY_NET_DIAGNOSIS_HOME))
        }
    }
}
