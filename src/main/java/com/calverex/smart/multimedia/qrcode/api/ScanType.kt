package com.calverex.smart.multimedia.qrcode.api

/** The codes a scan accepts: every format, linear bar codes, or 2D (QR) codes. */
enum class ScanType {
    Default, All, BarCode, QRCode
}
