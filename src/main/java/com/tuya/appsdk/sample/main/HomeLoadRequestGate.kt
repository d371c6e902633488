package com.tuya.appsdk.sample.main

/**
 * Tags each home load with a generation, so a result that arrives after a newer load started is
 * recognised as stale.
 */
class HomeLoadRequestGate {
    var generation = 0L
    var pendingRequest: Request? = null

    /** One home load: the gate's generation when it started, and the home it loads. */
    data class Request(val generation: Long, val homeId: Long)
}
