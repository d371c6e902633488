/*
 * Routes a view click to one of thirteen adapter or view-holder types, together with the list
 * position fixed at construction. A constant kind number picks the type. The target is kept as
 * Any? and cast to the type that kind expects, so a target of the wrong type, or null, throws at
 * the cast instead of being ignored. Each instance serves one row and one target, and a listener
 * is created per position.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.view.View
import com.calverex.smart.activator.activation.ui.adapter.ActivatorListAdapter
import com.calverex.smart.activator.device.guide.ui.adapter.ChangeConfigWayAdapter
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListAdapter
import com.calverex.smart.activator.search.result.room.RoomItemSelectAdapter
import com.calverex.smart.family.roomwithtag.adapter.RoomsDragSortAdapter
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter
import com.calverex.smart.scene.condition.timer.TimerOptionViewHolder
import com.calverex.smart.scene.home.optimize.EditLabelViewHolder
import com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.widget.common.action_sheet.OptionsAdapter

/**
 * 按 kind 将点击事件和列表行号转发给对应的目标。
 */
class ItemClickDispatcher(
    private val position: Int,
    private val kind: Int,
    private val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 is the only branch that calls a method on the target itself, and it passes
            // the position but not the clicked view.
            0 -> (target as GZLMoreAuthInfoDetailAdapter.OnItemClickListner).onItemClick(position)
            // Kinds 1 to 11 pass the target, position and view to a static handleItemClick on the
            // target's own class.
            1 -> SubDeviceConfigHelpListAdapter.handleItemClick(
                target as SubDeviceConfigHelpListAdapter,
                position,
                view
            )
            2 -> RoomItemSelectAdapter.handleItemClick(target as RoomItemSelectAdapter, position, view)
            3 -> RoomsDragSortAdapter.handleItemClick(target as RoomsDragSortAdapter, position, view)
            4 -> NodisturbDeviceNoFamilyAdapter.handleItemClick(target as NodisturbDeviceNoFamilyAdapter, position, view)
            5 -> TimerOptionViewHolder.handleItemClick(target as TimerOptionViewHolder, position, view)
            6 -> EditLabelViewHolder.handleItemClick(target as EditLabelViewHolder, position, view)
            // Kind 7 and the else branch use two different classes that are both named
            // TimerDayOptionListAdapter, and the else branch writes out the device.restart package
            // to tell them apart.
            7 -> TimerDayOptionListAdapter.handleItemClick(target as TimerDayOptionListAdapter, position, view)
            8 -> OptionsAdapter.handleItemClick(target as OptionsAdapter, position, view)
            9 -> ActivatorListAdapter.handleItemClick(target as ActivatorListAdapter, position, view)
            10 -> ChangeConfigWayAdapter.handleItemClick(target as ChangeConfigWayAdapter, position, view)
            // Every kind above 11 or below 0 lands in the else branch.
            11 -> AbsShopMallDetailAdapter.handleItemClick(target as AbsShopMallDetailAdapter, position, view)
            else -> com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter.handleItemClick(
                target as com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter,
                position,
                view
            )
        }
    }
}
