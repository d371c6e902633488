package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Log levels the container hands to the host's log adapter, from the most to the least verbose; each value is its android.util.Log priority.
 */
enum class LogType(val value: Int) {
    V(2), D(3), I(4), W(5), E(6)
}
