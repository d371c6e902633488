/*
 * A settings list cell for a home mode feature. It is shown only when PersonalCore reports
 * support, and it carries a red dot flag while PersonalCore says the dot should show. Tapping
 * marks the dot read, refreshes this cell through containerControl, opens DiyHomeModeActivity and
 * notifies the red dot service. onCreateViewHolder reuses the base holder unchanged.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.activity.DiyHomeModeActivity
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(
    name = "personal_setting_diyhome_switch",
    type = CellType.DEFAULT
)
class DiyHomeCell : ClickableTextCell() {

    override suspend fun show(): Boolean {
      // Visibility is a synchronous check despite the suspend signature; nothing is awaited here.
      return PersonalCore.isSupportDiyHome()
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        ClickableTextBean().apply {
            text = context.getString(R.string.home_diy_home_smart_mode)
            // hasNew is read fresh from PersonalCore on each bind, so a later rebind reflects any
            // change made by readDiyHomeRedDot.
            hasNew = PersonalCore.isDiyHomeRedDotShow()
        }.also(viewHolder::update)

        viewHolder.itemView.setOnClickListener {
            // The dot is marked read before updateCell, so any rebind it triggers sees the new
            // state.
            PersonalCore.readDiyHomeRedDot()
            containerControl.updateCell(this)
            context.startActivity(Intent(context, DiyHomeModeActivity::class.java))
            // When serviceOf returns null, the ?. skips this notification; by then the activity
            // has already been started.
            serviceOf(IPersonalRedDotService::class)?.notifyRedDotStatusChanged(8, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        val context = parent.context
        // The returned holder is the one built by the base class.
        val viewHolder = super.onCreateViewHolder(parent)
        ImageView(context).apply {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = context.resources
                .getDimension(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p2).toInt()
            layoutParams = params
        }
        return viewHolder
    }

}
