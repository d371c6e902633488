/*
 * Routes one CompoundButton checked-change callback to one of several screen handlers, chosen by
 * the integer kind fixed at construction. Each branch casts target to the type its kind expects
 * and passes on the new checked state. A kind and target pair that do not match therefore fail
 * with a ClassCastException on the first toggle. Kinds 0 through 11 have their own branches, and
 * every other value, negatives included, goes to the thread stack dump cell with target treated as
 * a Context.
 */
package app.device

import android.content.Context
import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import com.calverex.smart.control.fragment.PanelMultiFragment2
import com.calverex.smart.device.restart.DeviceRestartTimerSettingActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity
import com.calverex.smart.family.room.fragment.RoomSettingFragment
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeDialog
import com.calverex.smart.personal.about.cell.OpenThreadStackDumpCell
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextUIDelegate
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.tuya.lock.demo.ble.activity.MemberTimeActivity
import com.tuya.lock.demo.ble.activity.OpModeDetailActivity

/** Shared checked-change listener; [kind] selects which screen handles the change on [target]. */
class CheckedChangeDispatcher(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Kind is a val, so one instance always takes the same branch on every toggle.
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            // Throws a NullPointerException if memberItem is still null when the switch is
            // toggled.
            0 -> (target as MemberTimeActivity).memberItem!!.setOfflineUnlock(checked)
            // Sends 1 for checked and 0 for unchecked.
            1 -> (target as OpModeDetailActivity)
                .manager.setUnlockAttr(if (checked) 1 else 0)
            2 -> {
                val chip = target as Chip
                // Reads two optional listeners from the chip and calls each one only if it is
                // non-null. The first gets the chip as the source and the second gets the button
                // that fired.
                val checkedListener = chip.j
                checkedListener?.onCheckedChanged(chip, checked)
                chip.i?.onCheckedChanged(button, checked)
            }
            // Kinds 3 to 10 call a static handler on the target's own class, passing the instance,
            // the button and the state.
            3 -> PanelMultiFragment2.onPanelSwitchChanged(target as PanelMultiFragment2, button, checked)
            4 -> DeviceRestartTimerSettingActivity.onTimerSwitchChanged(target as DeviceRestartTimerSettingActivity, button, checked)
            5 -> FamilyPmsManagerActivity.onPmsSwitchChanged(target as FamilyPmsManagerActivity, button, checked)
            6 -> RoomSettingFragment.onVideoSwitchChanged(target as RoomSettingFragment, button, checked)
            7 -> FirmwareUpgradeDetailsActivity.onAutoUpgradeChanged(target as FirmwareUpgradeDetailsActivity, button, checked)
            8 -> PolicyAuthorizeDialog.handleAgreeChanged(target as PolicyAuthorizeDialog, button, checked)
            9 -> SwitchMultiTextUIDelegate.handleSwitchChanged(target as SwitchMultiTextUIDelegate, button, checked)
            10 -> TimerSettingActivity.onSwitchCheckedChanged(target as TimerSettingActivity, button, checked)
            // Uses the same 1 and 0 encoding as kind 1, but for the zigbee package's
            // OpModeDetailActivity.
            11 -> (target as com.tuya.lock.demo.zigbee.activity.OpModeDetailActivity)
                .manager.setUnlockAttr(if (checked) 1 else 0)
            else -> OpenThreadStackDumpCell.onThreadStackDumpToggled(target as Context, button, checked)
        }
    }
}
