package com.calverex.smart.activator.scan.qrcode.utils

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import java.util.Locale

/**
 *  Utils for Parser QrCode
 */
object QrCodeParser {

    private const val TAG = "QrCodeParser"

    private const val ZIGBEE_START_PREFIX = "Z:"
    private const val ZIGBEE_INSTALL_CODE_PREFIX = "I:"
    private const val ZIGBEE_PRODUCT_ID_PREFIX = "%P:"
    private const val ZIGBEE_INFO_SPLIT_SYMBOL = "$"

    /**
     * A simple CRC generator, used for the Zigbee install code.
     * Input parameter: byte array
     * Output result: CRC value
     */
    private fun crc16ByX25(bytes: ByteArray): Int {
        // CRC-16/X.25: start at 0xFFFF, reflected polynomial 0x8408, final xor 0xFFFF. Input
        // "123456789" gives 0x906E.
        var crc = 0xFFFF
        for (b in bytes) {
            crc = crc xor (b.toInt() and 0xFF)
            for (bit in 0..7) {
                crc = if (crc and 0x01 != 0) {
                    crc shr 1 xor 0x8408
                } else {
                    crc shr 1
                }
            }
        }
        return crc xor 0xFFFF
    }

    /**
     * Swaps the two low bytes (big-endian to little-endian).
     */
    private fun big2LittleEndian(input:Int):Int {
        // Bits above the low 16 are dropped, for example 0x1234 becomes 0x3412.
        var result = input and 0xFF shl 8
        result = result or (input shr 8 and 0xFF)
        return result
    }

    private fun hexDecode2Bytes(hex: String): ByteArray {
        // Two hex characters make one byte, so "0aff" gives [0x0A, 0xFF]. Non-hex characters throw
        // NumberFormatException.
        if (hex.length % 2 == 0) {
            return hex.chunked(2)
                .map {
                    it.toInt(16).toByte()
                }
                .toByteArray()
        }
        throw IllegalStateException("Must be even length!")
    }

    @JvmStatic
    fun judgeInstallCodeLegal(installCodeInfo: String): Boolean {
        // A 36-character input splits into a 32-character code and a 4-character CRC. Empty input
        // throws from last().
        val chunkResult = installCodeInfo.chunked(32)
        val finalValue = chunkResult.last()
        val computeInstallCode = chunkResult.first()
        // The value is lowercase and padded to four digits, and the comparison is case-sensitive.
        val computeValue = Integer.toHexString(big2LittleEndian(crc16ByX25(hexDecode2Bytes(computeInstallCode)))).padStart(4, '0')
        L.i(TAG, "judgeInstallCodeLegal, compute value: $computeValue, final value: $finalValue")
        return TextUtils.equals(computeValue, finalValue)
    }

    /**
     * Scan qrcode for Zigbee Device.
     * Example:
     * "Z:04CF8CDF3C01BCAE$I:82FE222780D6DA36F8D595E7C0E59854A655$T:thermostat_music"
     * If the scan result (scanInfo) is a Zigbee-type QR code,
     * the install code and product id use the prefixes I: and %P:,
     * ZigbeeMacAddr = Z:xxxx$
     */
    @JvmStatic
    fun parseZigbeeSubConfigInfo(scanInfo: String?): ZigbeeParseResult? {
        // Anything that does not start with "Z:" or lacks "I:" yields null.
        if (scanInfo == null || TextUtils.isEmpty(scanInfo) || !scanInfo.startsWith(ZIGBEE_START_PREFIX) || !scanInfo.contains(
            ZIGBEE_INSTALL_CODE_PREFIX)) {
            return null
        }
        var installCode = ""
        var productId = ""
        val infoList = scanInfo.split(ZIGBEE_INFO_SPLIT_SYMBOL)
        infoList.forEach {
            // 38 is "I:" plus 36 hex characters. Shorter segments are skipped, and a later match
            // overwrites an earlier one.
            if (it.startsWith(ZIGBEE_INSTALL_CODE_PREFIX) && it.length >= 38) {
                //step1 : Parse INSTALL_CODE_INFO.
                val detailList = it.split(ZIGBEE_PRODUCT_ID_PREFIX)
                 /*
                  *INSTALL_CODE_INFO =
                  *"I:82FE222780D6DA36F8D595E7C0E59854A655%P:58377b1ae528"
                  */
                // step3: Get PRODUCT_ID.
                // As : 58377b1ae528
                productId = if (detailList.size > 1) detailList.last() else ""
                // step2: Get INSTALL_CODE.
                //  As :82FE222780D6DA36F8D595E7C0E59854A655
                installCode = detailList.first()
                    .replace("I:", "")
                    .lowercase(Locale.ROOT)
            }
        }
        //step4: Get ZIGBEE_MAC_ADDR.
        val zigbeeMac = infoList
            .first()
            .replace("Z:", "")
            .lowercase(Locale.ROOT)
        // installCode and pid stay empty when no segment matched. Without "%P:", pid stays
        // empty.
        return ZigbeeParseResult(zigbeeMac, installCode, productId)
    }
}
