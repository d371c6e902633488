package com.zenlanex.smart.gzlminiapp.core.constants

/** What the more button of a mini-app page opened; type is the name the JS side receives. */
enum class MoreEventType(val type: String) {
    TYPE_BOARD("board"),
    TYPE_DEVICEDETAIL_NATIVE("deviceDetailNative"),
    TYPE_DEVICEDETAIL_PLUGIN("deviceDetailPlugin")
}
