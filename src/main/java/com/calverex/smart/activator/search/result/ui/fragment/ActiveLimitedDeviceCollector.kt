/*
 * Turns each active-limit result into a ThingDisplayActiveBean, adjusts its error message for
 * three known error codes, and then moves the fragment to step three. Only the bean in the pair's
 * second slot is read; the mode enum is ignored.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveLimitedDeviceCollector(
    private val fragment: SearchLoadingFragment
) : FlowCollector<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>> {

    override suspend fun emit(value: Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>) {

        val activeDisplayBean = ThingDisplayActiveBean(value.second)

        // Any other error code keeps whatever message the display bean was built with.
        if (activeDisplayBean.errorCode == "DEVICE_ALREADY_BIND") {
            activeDisplayBean.errorMsg =
                fragment.getString(R.string.thing_activator_pair_bind_other)
        } else if (activeDisplayBean.errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND") {
            activeDisplayBean.errorMsg =
                fragment.getString(R.string.thing_activator_pair_not_complete_account)
        } else if (activeDisplayBean.errorCode == "ACTIVE_IP_NOT_MATCHED") {
            // For an IP mismatch, the message comes straight from the source bean instead of a
            // local string resource.
            activeDisplayBean.errorMsg = value.second.errorMsg
        }

        fragment.updateToStepThree(activeDisplayBean)
    }
}
