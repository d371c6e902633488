package com.calverex.smart.android.network.manager

/** What caused a network quality update. */
enum class UpdateSource {
    NETWORK_AVAILABLE, NETWORK_UNAVAILABLE, DNS_FAILURE, PASSIVE_BATCH
}
