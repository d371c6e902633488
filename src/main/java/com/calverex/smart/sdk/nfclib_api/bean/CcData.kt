package com.calverex.smart.sdk.nfclib_api.bean

/**
 * Sealed, so a when over CcData covers both subclasses without an else branch.
 */
sealed class CcData {
    /**
     * Represents the custom data payload for device control actions.
     */
    data class ControlActionData(
        val deviceId: String?,
        val pid: String?,
        val uuid: String?,
        val randomBytes: String?,
        val status: Int?,
        val version: Int?
    ) : CcData()

    // Custom data whose content is kept as raw text
    data class Unknown(val rawContent: String) : CcData()
}
