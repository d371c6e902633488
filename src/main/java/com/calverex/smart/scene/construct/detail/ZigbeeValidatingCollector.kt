/*
 * Shows or hides the zigbee validation dialog, driven by a Boolean, Int, String triple.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ZigbeeValidatingCollector(private val activity: SceneDetailActivity):
    FlowCollector<Triple<Boolean, Int,String>> {
    override suspend fun emit(value: Triple<Boolean, Int, String>) {
        if (value.first) {
            // The dialog is built once from the second and third values and cached on the
            // activity; later show emissions reuse it and ignore their new values.
            if (activity.zigbeeValidatingDialog == null) {
                activity.zigbeeValidatingDialog = SceneValidatingDialogFragment.newInstance(
                    value.second,
                    value.third
                )
            }
            activity.zigbeeValidatingDialog?.show(
                activity.supportFragmentManager,
                SceneValidatingDialogFragment::class.java.name
            )
        } else {
            // A hide emission only dismisses the dialog; the cached instance stays on the
            // activity.
            activity.zigbeeValidatingDialog?.dismiss()
        }
    }
}
