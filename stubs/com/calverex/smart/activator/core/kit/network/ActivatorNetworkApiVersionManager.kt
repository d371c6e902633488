// Stand-in for the pairing kit's table of cloud API names and versions. Each pair names one request
// (API, version); no cloud is reachable from this build, so the request stand-in (Business) answers
// every one of these with a failure.
package com.calverex.smart.activator.core.kit.network

object ActivatorNetworkApiVersionManager {
    /** Binds an NB device by its id. */
    @JvmStatic
    val bindNbRequestPair = Pair("activator.device.nb.bind", "1.0")

    /** Binds a GPRS device by its token. */
    @JvmStatic
    val gprsBindRequestPair = Pair("activator.device.gprs.bind", "1.0")

    /** Asks whether a scanned Bluetooth device (by uuid) is already bound, for the home given. */
    @JvmStatic
    val checkQRCodeSingleBleDeviceRepeat = Pair("activator.device.ble.bind.check", "1.0")

    /** Resets the devices paired with the tokens given. */
    @JvmStatic
    fun getResetDeviceRequestPair() = Pair("activator.device.reset", "1.0")

    /** Binds a virtual device of a product. */
    @JvmStatic
    val virtualBindRequestPair = Pair("activator.device.virtual.bind", "1.0")
}
