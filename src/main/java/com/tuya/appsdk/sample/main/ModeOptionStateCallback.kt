/*
 * Receives a mode control result for one row and resets the selector's enabled state and alpha,
 * whether the command succeeded or failed.
 */
package com.tuya.appsdk.sample.main

/** Restores the last confirmed mode when a control request fails. */
class ModeOptionStateCallback(
    private val holder: MainSampleListActivity.DeviceAdapter.DeviceViewHolder,
    private val selector: MainSampleListActivity.DeviceQuickControl.ModeSelector,
    private val selectedOnly: Boolean,
    private val enabled: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // On failure the row snaps back to selector.value. The text shows "--" when no option has
        // that value.
        val restoredValue = selector.value
        if (!success) {
            holder.modeSelector.selectValue(restoredValue)
            if (selectedOnly) {
                holder.showModeText(
                    selector.options.firstOrNull { it.value == restoredValue }?.title ?: "--",
                )
            }
        }
        holder.modeSelector.isEnabled = enabled
        // Alpha 0.48 dims the selector while it is disabled.
        holder.modeSelector.alpha = if (enabled) 1f else 0.48f
    }
}
