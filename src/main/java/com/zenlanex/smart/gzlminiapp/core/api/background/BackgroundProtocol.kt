package com.zenlanex.smart.gzlminiapp.core.api.background

/** A mini-app page host whose window background a page may set. */
interface BackgroundProtocol {
    fun setBackgroundColor(backgroundColor: String?)

    fun setBackgroundTextStyle(textStyle: String?)
}
