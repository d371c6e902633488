/*
 * Forwards each checked change to a callback with the stored switch, which reads isChecked itself;
 * the callback's return value is dropped.
 */
package com.tuya.appsdk.sample.user.info

import android.widget.CompoundButton
import com.google.android.material.materialswitch.MaterialSwitch

class ToggleChangeListener(
    private val onChanged: (MaterialSwitch) -> Any?,
    private val toggle: MaterialSwitch
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        onChanged(toggle)
    }
}
