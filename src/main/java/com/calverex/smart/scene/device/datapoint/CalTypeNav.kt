package com.calverex.smart.scene.device.datapoint

/** Where the condition detail goes to set how a datapoint's value is counted. */
sealed class CalTypeNav {
    /** The duration page of the option [datapointKey]. */
    data class CalTypePir(val datapointKey: String) : CalTypeNav()
}
