/*
 * Forwards a switch toggle for one scene to the adapter's onAutomationChanged, passing the new
 * checked state.
 */
package com.tuya.appsdk.sample.scene

import android.widget.CompoundButton
import com.calverex.smart.scene.model.NormalScene

internal class SceneSwitchListener (
    private val adapter: SceneManagementActivity.SceneAdapter,
    private val scene: NormalScene
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.onAutomationChanged(scene, isChecked)
    }
}
