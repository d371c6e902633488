package com.tuya.appsdk.sample.main

/** Matches entries whose owner is gone or is [target]. */
class ReturnStackFilter(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = when (kind) {
        // Kind 0 reads Source entries and other kinds read Page entries. Entries whose owner was
        // collected also match.
        0 -> (p1 as DevicePanelReturnStack.Source<*>).owner.get().let { it == null || it === target }
        else -> (p1 as DevicePanelReturnStack.Page<*>).owner.get().let { it == null || it === target }
    }
}
