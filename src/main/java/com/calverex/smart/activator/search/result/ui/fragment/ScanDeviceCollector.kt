package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.extension.nav
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the scanned devices; navigates to the device list page with each one.
 */
internal class ScanDeviceCollector(
    private val fragment: SearchLoadingFragment
) : FlowCollector<ThingDisplayActiveBean> {

    /**
     * Collect a scanned device
     */
    override suspend fun emit(value: ThingDisplayActiveBean) {

        // WiFi info is saved only when the scan types include EZ.
        if (value.scanDeviceBean.scanDeviceTypeList.contains(ThingActivatorScanType.EZ)) {
            // 找到设备以后存储wifi信息
            fragment.presenter.saveWifiInfo()
        }

        val actionAccountLoadingToSearchDevice = R.id.fragment_search_device_list

        // Obtain parameters from the current Fragment
        val bundle = fragment.arguments?.apply {
            // apply changes the fragment's own arguments. With no arguments, bundle is null and
            // the device list is not passed.
            if (fragment.activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
                this.putBoolean("is_open_result_page_search_ble", true)
            }
            // Each emission stores a one-item list, replacing the list from any earlier emission.
            this.putSerializable("display_device_list", arrayListOf(value))
        }

        // This check comes after the bundle is filled, so arguments change even when navigation is
        // skipped.
        if (!fragment.isAdded || fragment.isDetached) {
            return
        }
        // Pass these list to navigate target page.
        fragment.nav().navigateAction(
            actionAccountLoadingToSearchDevice,
            bundle,
            500
        )
    }
}
