/*
 * Handles a work-mode choice from a device card: maps the chosen option key to its data-point
 * value, optionally shows the option's title, disables and dims the card's action button, then
 * sends the value through setDeviceDp. The follow-up after the send is delegated to
 * PermissionRequestAction, which receives the same view holder, selector and flags.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.sdk.bean.DeviceBean

class WorkModeChangeHandler(
    val modeSelector: MainSampleListActivity.DeviceQuickControl.ModeSelector,
    val notifyUser: Boolean,
    val viewHolder: MainSampleListActivity.DeviceAdapter.DeviceViewHolder,
    val activity: MainSampleListActivity,
    val device: DeviceBean,
    val forceSync: Boolean,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        // A key missing from valueMap ends the call before any UI change or device command.
        val dpValue = modeSelector.valueMap[value] ?: return
        val title = modeSelector.options.firstOrNull { it.value == value }?.title
        // The label changes only when notifyUser is set and the key has a matching option; a key
        // found in valueMap but absent from options still sends the command without a label.
        if (notifyUser && title != null) {
            viewHolder.setModeLabel(title)
        }
        // Disabling and dimming the button to 0.58 alpha before the send keeps repeated taps from
        // issuing overlapping commands while it is pending.
        viewHolder.actionButton.isEnabled = false
        viewHolder.actionButton.alpha = 0.58f
        MainSampleListActivity.setDeviceDp(
            activity,
            device,
            "work_mode",
            dpValue,
            PermissionRequestAction(viewHolder, modeSelector, notifyUser, forceSync)
        )
    }
}
