package com.calverex.smart.android.network.manager

/** Told on the main thread when the monitor's network quality changes. */
interface ThingNetworkStateObserver {
    fun onNetworkQualityChanged(newQuality: ThingSmartNetworkQuality, oldQuality: ThingSmartNetworkQuality)
}
