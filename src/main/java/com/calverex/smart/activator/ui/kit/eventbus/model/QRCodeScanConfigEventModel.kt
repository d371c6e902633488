package com.calverex.smart.activator.ui.kit.eventbus.model

/**
 * A QR code was scanned for a device of [configMode] with [uuid] ([mac] or the product [pid] where
 * the code carries them); [fromGuide] when the scan was asked for by the open device guide.
 */
class QRCodeScanConfigEventModel(
    val configMode: Int,
    val uuid: String?,
    val mac: String?,
    val pid: String?,
    val fromGuide: Boolean = false,
)
