/*
 * Adds a dark-mode row that is visible only when ThingTheme reports dark-mode support. Its
 * subtitle names the current app UI mode and is recomputed on each bind. A tap opens
 * DarkColorModeActivity.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.app.Activity
import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.dark.activity.DarkColorModeActivity
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.stencil.utils.ActivityUtils

/**
 * 深色模式 Cell
 */
@ArcherCell(name = "personal_setting_night_mode", type = CellType.DEFAULT)
class NightModeCell : SubTitleClickableCell() {

    /**
     * 仅在支持深色模式时显示
     */
    override suspend fun show(): Boolean {
        // Checked independently of the current UI mode, so the row's visibility does not depend on
        // the selected setting.
        return ThingTheme.isSupportDarkMode()
    }

    /**
     * 使用 apply 扩展函数构建绑定数据
     */
    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context

        val bean = SubTitleClickableBean().apply {
            text = context.getString(R.string.thing_dark_mode)

            // Mode 1 picks the on label, 2 the off label and 3 follow-system. Any other value, for
            // example 0, also shows the off label.
            subTitle = when (ThingTheme.getAppUiMode()) {
                // Subtitle strings come from the application context, while the title uses the
                // item view's context.
                1 -> MicroContext.getApplication().getString(R.string.thing_dark_mode_on)
                2 -> MicroContext.getApplication().getString(R.string.thing_dark_mode_off)
                3 -> MicroContext.getApplication().getString(R.string.thing_dark_mode_follow_system)
                else -> MicroContext.getApplication().getString(R.string.thing_dark_mode_off)
            }
        }

        viewHolder.update(bean)

        viewHolder.itemView.setOnClickListener {
            // 跳转到深色模式设置页面
            if (context is Activity) {
                val intent = Intent(context, DarkColorModeActivity::class.java)
                ActivityUtils.startActivity(context, intent, 0, false)
            }
        }
    }
}
