/*
 * Builds one encrypted advertisement frame. buildAdvData fills an 11-byte parameter block from the
 * payload and folds the low nibble of the fifth MAC byte into its last byte. It appends a fresh
 * serial and the command, encrypts that block with the fixed key and IV, and frames MAC, serial,
 * command, ciphertext and a one-byte additive checksum. lastSn persists between calls, so
 * consecutive frames never repeat a serial, and any exception yields null.
 */
package com.calverex.sdk.ble.core.bw

import com.calverex.sdk.bluetooth.ByteArrayGenerator
import com.calverex.sdk.bluetooth.ByteAssembler
import com.calverex.sdk.bluetooth.ByteUtils2
import com.calverex.sdk.bluetooth.CipherUtils
import com.calverex.smart.android.common.utils.L

import java.util.Locale
import java.util.Random

import kotlin.experimental.and

internal class BWDataFactory {

    private val tag = "BWDataFactory"

    /**
     * Serial from the previous nextSn call; it starts at 0, so the first call also redraws on 0.
     */
    private var lastSn: Int = 0

    private val key = "YOUR_AES_KEY_16B"
    private val iv = ByteArray(16)

    private val randomDelegate = lazy { Random() }
    val random: Random by randomDelegate

    fun nextSn(): Int {
        // nextInt with this bound draws from 0 to 32766, and an equal value recurses to draw
        // again.
        val sn = random.nextInt(Short.MAX_VALUE.toInt())
        return if (sn != lastSn) {
            lastSn = sn
            sn
        } else {
            nextSn()
        }
    }

    private val byteAssemblerDelegate = lazy { ByteAssembler() }
    val byteAssembler: ByteAssembler by byteAssemblerDelegate

    private val byteArrayGeneratorDelegate = lazy { ByteArrayGenerator() }
    val byteArrayGenerator: ByteArrayGenerator by byteArrayGeneratorDelegate

    fun buildAdvData(mac: String, cmd: Int, data: ByteArray?): ByteArray? {
        try {
            val macBytes = ByteUtils2.hexStringToBytes(normalizeMac(mac))

            val snBytes = ByteUtils2.intToBytes(nextSn())
            val cmdByte = cmd.toByte()

            // 构造前11字节
            val leftParamsBytes = byteArrayGenerator.generate(11).also {
                // 装数据
                if (!data.isNullOrEmpty()) {
                    // Payload bytes overwrite the block from index 0; a payload longer than 11
                    // bytes throws an index error, which the catch turns into null.
                    var index = 0
                    for (byte in data) {
                        it[index++] = byte
                    }
                }
            }

            // 第11字节保留高4位，低4位取MAC第5字节的低4位
            leftParamsBytes[10] = ((leftParamsBytes[10] and 0xF0.toByte()) + (macBytes[4] and 0x0F.toByte())).toByte()
            // For example, byte 10 = 0xA7 and macBytes[4] = 0x3C give 0xA0 + 0x0C = 0xAC; a MAC
            // shorter than 5 bytes throws here.
            L.d(tag, "leftParamsBytes : ${ByteUtils2.bytesToHexString(leftParamsBytes)}")

            // The plaintext order is block, serial, command; the checksum below covers the
            // ciphertext, not this plaintext.
            val paramsBytes = byteAssembler
                .append(leftParamsBytes)
                .append(snBytes)
                .append(cmdByte)
                .toByteArray()
            L.d(tag, "paramsBytes : ${ByteUtils2.bytesToHexString(paramsBytes)}")

            val encryptData = CipherUtils.encrypt(paramsBytes, key.toByteArray(), iv)
            L.i(tag, "macBytes:${ByteUtils2.bytesToHexString(macBytes)}, encryptData:${ByteUtils2.bytesToHexString(encryptData)}, cmd:$cmd, snBytes:${ByteUtils2.bytesToHexString(snBytes)}")

            // 校验和：cmd、mac、密文、sn 各字节之和取低8位
            var sumByte = 0
            // Masking with 0xFF counts negative Byte values as 0 to 255.
            sumByte += cmdByte.toInt() and 0xFF
            for (byte in macBytes) {
                sumByte += byte.toInt() and 0xFF
            }
            for (byte in encryptData) {
                sumByte += byte.toInt() and 0xFF
            }
            for (byte in snBytes) {
                sumByte += byte.toInt() and 0xFF
            }

            // For example, a total of 500 keeps 500 % 256 = 244, sent as byte 0xF4.
            sumByte %= 256
            L.d(tag, "sumByte : $sumByte")

            // The wire order differs from the summing order, but an additive sum does not depend
            // on order; the checksum byte goes last.
            val bytes = byteAssembler
                    .append(macBytes)
                    .append(snBytes)
                    .append(cmdByte)
                    .append(encryptData)
                    .append(sumByte.toByte())
                    .toByteArray()

            return bytes
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // 去掉冒号并转为小写
    fun normalizeMac(mac: String): String {
        // For example, AA:BB:CC:DD:EE:01 becomes aabbccddee01.
        return mac.replace(":", "").lowercase(Locale.getDefault())
    }
}
