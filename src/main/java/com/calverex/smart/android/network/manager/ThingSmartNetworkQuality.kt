package com.calverex.smart.android.network.manager

/** The network quality the monitor reports, best to worst, plus unknown and offline. */
enum class ThingSmartNetworkQuality {
    UNKNOWN, EXCELLENT, GOOD, MODERATE, POOR, OFFLINE
}
