package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** The timing curve of a navigation bar colour animation, named as a page passes it. */
enum class TimingFunc {
    linear,
    easeIn,
    easeOut,
    easeInOut
}
