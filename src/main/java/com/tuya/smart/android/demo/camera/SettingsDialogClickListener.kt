/*
 * Handles a choice made in a list dialog, where which is the index of the tapped option. Mode 0
 * applies the chosen value to a settings row. Any other mode maps the tapped label back to a
 * cruise-mode code and sends it through the PTZ helper.
 */
package com.tuya.smart.android.demo.camera

import android.content.DialogInterface
import com.tuya.smart.android.demo.camera.adapter.CameraSettingListAdapter
import com.tuya.smart.android.demo.camera.utils.CameraPTZHelper

class SettingsDialogClickListener(
    private val source: Any?,
    private val mode: Int,
    private val value: Any?,
    private val extra: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val activity = source as CameraSettingActivity
                val row = value as CameraSettingListAdapter.Row
                @Suppress("UNCHECKED_CAST")
                val values = extra as List<Any?>
                // applyValue runs only when the row's key resolves to a non-null current value.
                // values[which] assumes the list lines up with the dialog's items.
                activity.resolveValue(row.key, null)?.let { current ->
                    activity.applyValue(values[which], current, true)
                }
                // The dialog is dismissed whether or not a value was applied.
                dialog.dismiss()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val modes = source as Map<String?, Any?>
                val effectiveValues = value as ArrayList<*>
                val helper = extra as CameraPTZHelper
                // This is a reverse lookup. With modes {"a"→"X", "b"→"Y"} and which pointing at
                // "Y", code "b" is sent. If two keys share a label, the first in map order wins,
                // and no match or a null key sends nothing.
                modes.entries.firstOrNull { it.value == effectiveValues[which] }?.key?.let { code ->
                    helper.ptzController.setCruiseMode(code, helper.ResultCallback("setCruiseMode $code"))
                }
            }
        }
    }
}
