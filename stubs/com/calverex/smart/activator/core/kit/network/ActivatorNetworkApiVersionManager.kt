// Stand-in for the pairing kit's table of cloud API names and versions. Each pair names one request
// (API, version). The request stand-in (Business) hands the category, guide and gateway-kind look-ups
// to the catalogue's cloud stand-in (ActivatorCloud); no cloud answers the others, which fail.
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

    /** The add-device list's first answer: first-level categories, the first one's second level, gateway kinds. */
    @JvmStatic
    fun getFirstLevelDeviceListRequestPair() = Pair("activator.category.list", "1.0")

    /** The second level of one first-level category (levelOneCode). */
    val secondLevelDeviceListRequestPair = Pair("activator.category.level2.list", "1.0")

    /** A third-level category's pairing details (bizValue, bizType). */
    val thirdLevelDeviceDetailRequestPair = Pair("activator.category.level3.detail", "1.0")

    /** Every third-level category, for the category search. */
    val allThirdLevelDevicesRequestPair = Pair("activator.category.search.list", "1.0")

    /** The third-level categories of a product, or a gateway product's sub-devices. */
    val thirdDetailByGwIdRequestPair = Pair("activator.category.level3.gateway", "1.0")

    /** The gateway kinds to pair first. */
    val gatewayConfigInfoListRequestPair = Pair("activator.gateway.configure.list", "1.0")

    /** The pairing guide of a pairing way (type). */
    val guidTipRequestPair = Pair("activator.guide.mode", "1.0")

    /** The pairing guide of a product (productId). */
    val guideTipByPidRequestPair = Pair("activator.guide.product", "1.0")

    val parseQrCodeRequestPair = Pair("activator.qrcode.parse", "1.0")

    val queryGatewayRequestPair = Pair("activator.sub.gateway.query", "1.0")

    val gatewayPropertyQueryPair = Pair("activator.gateway.property", "1.0")

    val subDeviceAutoBindGateway = Pair("activator.sub.auto.bind", "1.0")

    val commonServiceUrlRequestPair = Pair("activator.common.service.url", "1.0")

    val subDeviceManualBindMiniProgramPath = Pair("activator.manual.bind.mini.program", "1.0")

    val linkmodeMiniProgramPair = Pair("activator.mini.program.product", "1.0")

    /** A product's extra guide after pairing. */
    val successDeviceMoreInfo = Pair("activator.success.more.info", "1.0")
}
