package com.calverex.smart.activator.home.entrance.bean

/** The entrance's shared auto scan state: the chosen gateway and the sticky bar; stateType tells which changed last (0 gateway, 1 sticky bar). */
data class AutoScanArgs(
    val stateType: Int,
    val gwId: String? = null,
    val gwName: String? = null,
    val stickyBarState: StickyBarState? = null,
) {
    /** The sticky bar state under the name the entrance screen reads. */
    val stickyState: StickyBarState?
        get() = stickyBarState
}
