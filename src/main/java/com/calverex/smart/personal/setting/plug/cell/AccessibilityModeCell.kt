/*
 * Switch row that turns accessibility mode on or off through EaaService. Binding shows the stored
 * mode. show() hides the row on pad devices and for anonymous logins, and also unless the pack
 * config enables it. Switching on needs confirmation in a dialog; confirming stores the mode and
 * relaunches the app, while cancelling flips the switch back. Switching off stores and relaunches
 * only when the stored mode is currently on.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.eaa.api.EaaService
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * 适老化cell
 *
 */
@ArcherCell(name = "personal_setting_accessibility", type = CellType.DEFAULT)
class AccessibilityModeCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    /**
     * Looked up once when the cell is created. If it is null, the row binds as off and the
     * switch-off branch never runs.
     */
    private val eaaService: EaaService? = MicroContext
        .findServiceByInterface(EaaService::class.java.name)

    /**
     * Only switching on asks for confirmation. Switching off stores the mode and relaunches at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val context = buttonView.context
            ThingCommonDialog.Builder(context)
                .setTitle(context.getString(R.string.setting_accessibility_switch_alert_title))
                .setDialogType(0)
                .setDoubleButtonsOrientation(1)
                .setPositiveButton(
                    context.getString(com.calverex.smart.base.R.string.thing_confirm),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            // Only reached from the on branch, so isChecked is true here and the
                            // mode is stored as enabled.
                            eaaService?.accessibilityModeManager?.setAccessibilityModeEnabled(
                                isChecked
                            )
                            // Relaunches with a delay argument of 1000 so the new mode takes
                            // effect across the whole app.
                            AppUtil.relaunchAppWithDelay(true, 1000)
                        }
                    }
                )
                .setNegativeButton(
                    context.getString(com.calverex.smart.base.R.string.thing_cancel),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            // Cancel reverts the switch to off. That fires this listener again
                            // with false, which is ignored because the stored mode is still off,
                            // so no second dialog opens.
                            buttonView.isChecked = !(isChecked)
                        }
                    }
                )
                .show()
        } else if (eaaService?.isAccessibilityModeEnabled() == true) {
            // eaaService is smart-cast to non-null because the guard just compared its result to
            // true.
            eaaService.accessibilityModeManager?.setAccessibilityModeEnabled(false)
            AppUtil.relaunchAppWithDelay(true, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        viewHolder.itemView.context.also { context ->
            viewHolder.update(SwitchTextBean().also { model ->
                model.text = context.getString(R.string.setting_accessible_switch_title)
                // A missing service shows the switch as off.
                model.isOpen = eaaService?.isAccessibilityModeEnabled() ?: false
            })
            viewHolder.updateSwitchListener(this)
        }
    }

    override suspend fun show(): Boolean {
        // All three conditions must hold. For example, a phone with a normal login and
        // enableAccessibleMode set to true shows the row; the flag defaults to false when it is
        // absent, which hides it.
        val anonymousLogin = ThingLoginCore.newAnonymousInstance().isAnonymousLogin()
        return !ThingPadUtil.isPadDevice() &&
                !anonymousLogin &&
                PackConfig.getBoolean("enableAccessibleMode", false)
    }
}
