/*
 * Collects the activity view model's scanDevice flow, passing each scanned device to
 * ScanDeviceCollector.
 */
package com.calverex.smart.activator.search.result.ui.fragment

internal class ScanDeviceCollection(
    private val fragment: SearchLoadingFragment
) {

    suspend fun collect() {
        fragment
            .activityViewModel
            .scanDevice
            .collect(ScanDeviceCollector(fragment))
    }
}
