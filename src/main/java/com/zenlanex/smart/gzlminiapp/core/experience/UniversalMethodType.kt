package com.zenlanex.smart.gzlminiapp.core.experience

/** Whether a page used a JS API method or listened to an event (for the experience report). */
enum class UniversalMethodType {
    METHOD,
    EVENT
}
