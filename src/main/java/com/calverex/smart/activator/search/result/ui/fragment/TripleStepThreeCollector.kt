/*
 * Handles each successful activation, which arrives as a triple of mode, device and extra info;
 * only the device is read. In Matter mode, it may store the Wi-Fi password and show a toast that
 * names the parent gateway. In every mode, it then suspends until the fragment is at least RESUMED
 * and moves to step three with the device wrapped in a ThingDisplayActiveBean.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.toast.ThingToastManager
import kotlinx.coroutines.flow.FlowCollector

internal class TripleStepThreeCollector(
    private val fragment: SearchLoadingFragment
) : FlowCollector<Triple<ThingDeviceActiveModeEnum, DeviceBean, SuccessDeviceMoreInfoBean>> {

    override suspend fun emit(value: Triple<ThingDeviceActiveModeEnum, DeviceBean, SuccessDeviceMoreInfoBean>) {

        // 找到设备后,再存储wifi信息
        if (fragment.activityViewModel.linkmode == ConfigModeEnum.MATTER.type) {

            // Only Matter Wi-Fi devices save the password, keyed by the prefix joined with the
            // current SSID, so each network gets its own entry.
            if (fragment.activityViewModel.matterDeviceType == "matterWifi") {
                ThingSecurityPreferenceGlobalUtil.set(
                    "THING_WIFI_PASSWD" + fragment.viewModel.ssid,
                    fragment.viewModel.password
                )
            }
            // For example, a parentDevId with an empty gwid shows the toast, while a non-empty
            // gwid or an empty parentDevId skips it.
            if (!TextUtils.isEmpty(value.second.parentDevId) && TextUtils.isEmpty(
                    fragment.viewModel.gwid
                )
            ) {
                val mLocalDeviceBean =
                    ThingActivatorDeviceCoreKit.dataInstance.getDev(value.second.parentDevId)
                val name = mLocalDeviceBean?.name
                logi("Gateway Device Name is $name")
                ThingToastManager.newBuilder(fragment.requireContext()).content(
                    String.format(
                        fragment.getString(R.string.thing_act_matter_add_gateway_name),
                        name
                    )
                ).show()
            }
        }
        // Only move to the result step while the fragment is at least RESUMED.
        fragment.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
            // Because whenStateAtLeast suspends emit while the fragment is paused, the update
            // waits instead of being dropped, and the next emission waits with it.
            fragment.updateToStepThree(ThingDisplayActiveBean(value.second))
        }
    }
}
