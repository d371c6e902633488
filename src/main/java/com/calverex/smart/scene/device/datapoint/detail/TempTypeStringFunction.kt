package com.calverex.smart.scene.device.datapoint.detail

import kotlin.jvm.internal.Ref

/**
 * Passes the given string, together with the fragment and its shared flag, to the fragment's handler.
 */
class TempTypeStringFunction(
    val fragment: DeviceTempTypeFragment,
    val flag: Ref.BooleanRef
) : Function1<String, Any?> {
    override fun invoke(value: String): Any? {
        // The same flag object is passed on every call, so its state carries across calls.
        return DeviceTempTypeFragment.onTempTypeSelected(flag, fragment, value)
    }
}
