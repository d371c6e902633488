/*
 * Shows a switch row that turns on or off the second confirmation before a one-click scene runs,
 * and stores the choice through StorageHelper. On bind, the switch shows the stored value and the
 * cell registers itself as the switch listener. From then on, each toggle writes straight back to
 * storage.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder

/**
 * SceneSecondConfirmCell
 * 一键任务二次确认
 */
@ArcherCell(
    name = "personal_setting_scene_one_click_execute_second_confirm",
    type = CellType.DEFAULT
)
class SceneSecondConfirmCell :
    SwitchSubTitleTextCell(),
    CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Storage key shared by the getter and the setter below; any other code that reads this
         * key sees the same choice.
         */
        private const val KEY = "scene_one_click_execute_second_confirm_open"
    }

    /**
     * Nothing is cached, so every read and write goes to StorageHelper. A key that was never set
     * reads as true, so the confirmation is on by default.
     */
    private var openSecondConfirm: Boolean
        get() = StorageHelper.getBooleanValue(
            KEY,
            true
        )
        set(value) {
            StorageHelper.setBooleanValue(KEY, value)
        }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        openSecondConfirm = isChecked
    }

    /**
     * Always visible, with no config flag or account check.
     */
    override suspend fun show(): Boolean {
        return true
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context
        SwitchSubTitleTextBean().apply {
            text = context.getString(R.string.one_click_confirm)
            subTitle = context.getString(R.string.one_click_confirm_tips)

            // Read fresh on each bind, so a value written elsewhere under the same key shows up
            // the next time the row binds.
            open = openSecondConfirm
            viewHolder.update(this)
        }
        viewHolder.updateSwitchListener(this)
    }
}
