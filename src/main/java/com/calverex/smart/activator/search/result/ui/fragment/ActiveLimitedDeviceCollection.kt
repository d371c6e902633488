/*
 * Collects the activity view model's activeLimitedDevice flow until cancelled, handing each pair
 * to ActiveLimitedDeviceCollector.
 */
package com.calverex.smart.activator.search.result.ui.fragment

internal class ActiveLimitedDeviceCollection(
    private val fragment: SearchLoadingFragment
) {

    suspend fun collect() {
        fragment
            .activityViewModel
            .activeLimitedDevice
            .collect(ActiveLimitedDeviceCollector(fragment))
    }
}
