package com.calverex.smart.device.list

/** What can bring the device list back to its top. */
interface IScroller {
    /** Scrolls to the top; shouldCheck also checks the room list a moment later. */
    fun scroll2Top(shouldCheck: Boolean)
}
