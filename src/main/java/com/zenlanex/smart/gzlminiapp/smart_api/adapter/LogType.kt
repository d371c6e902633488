package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Log levels the container hands to the host's log adapter, from the most to the least verbose.
 */
enum class LogType {
    V, D, I, W, E
}
