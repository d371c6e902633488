package com.calverex.smart.home.adv.api.event

/** Asks the home page to refresh its cards only, after the given delay in milliseconds. */
data class HomeOnlyCardRefreshEvent(val delayMillis: Long)
