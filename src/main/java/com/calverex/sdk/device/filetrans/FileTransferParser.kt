/*
 * Decodes binary frames from the device into typed results. parse checks a 7-byte header, slices
 * out the payload using its 4-byte length, and chooses one of four payload parsers by the command
 * byte. Each parser walks a ByteBuffer and uses readString for fixed-width or length-prefixed
 * text. Any exception raised while parsing is caught in parse and returned as a ParseData with cmd
 * -1 and a message string, so callers should check cmd before casting data.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * 文件传输工具解析类
 */
object FileTransferParser {
    const val TAG = "FileTransferParser"
    const val FILE_RESPONSE_SIZE = 65 // 继续读取文件响应所需的最少剩余字节数
    val UTF8_CHARSET: Charset = Charset.forName("UTF-8")

    /**
     * 解析数据帧：命令(1字节) + 2字节 + 负载长度(4字节) + 负载
     */
    fun parse(data: ByteArray): ParseData {
        try{
            // Seven bytes is the header alone: command, two more bytes, then the length, so an
            // empty payload is still accepted.
            if (data.size < 7) {
                L.e(TAG, "Invalid data length: ${data.size}")
                return ParseData(
                    cmd = -1,
                    data = "Invalid data length"
                )
            }

            // The byte is masked to 0..255 so the when branches can compare it with unsigned hex
            // literals.
            val cmd = data[0].toInt() and 0xFF
            val rw = data[1]
            val status = data[2]
            // ByteBuffer reads big-endian by default, so the bytes 00 00 01 00 give a payload
            // length of 256.
            val dataLength = ByteBuffer.wrap(data.copyOfRange(3, 7)).int
            // If the length is larger than the bytes present, copyOfRange throws and the catch
            // below handles it. Bytes past the payload are ignored.
            val payloadData = data.copyOfRange(7, 7 + dataLength)

            return ParseData(
                cmd = cmd.toByte(),
                data = when (cmd) {
                    0x02 -> parseFileInfoList(payloadData)
                    0x10 -> parseDeviceCapabilities(payloadData)  
                    0x11 -> parseApInfo(payloadData)
                    // These four command codes share one response layout.
                    0x12, 0x13, 0x14, 0x15 -> parseFileResponses(payloadData)
                    else -> {
                        L.w(TAG, "Unknown command: $cmd")
                        "Unknown command"
                    }
                }
            )
        }catch (e: Exception){
            L.e(TAG, "Error parsing data:${HexUtil.bytesToHexString(data)}", e)
            return ParseData(
                cmd = -1,
                data = "Error parsing data: ${e.message}"
            )
        }
    }

    fun parseFileInfoList(payloadData: ByteArray): List<FileInfoModel> {
        val payloadBuffer = ByteBuffer.wrap(payloadData)
        val fileList = mutableListOf<FileInfoModel>()
        // The smallest record is 86 bytes, with an empty extend value and an empty reserve. A
        // shorter tail is dropped without an error.
        while (payloadBuffer.remaining() >= 64 + 1 + 4 + 4 + 4 + 1 + 2 + 2 + 4) {
            val fid = readString(payloadBuffer, 64)
            val type = payloadBuffer.get()
            val size = payloadBuffer.int.toLong()
            val offset = payloadBuffer.int
            val checksum = payloadBuffer.int
            val readyToDownload = payloadBuffer.get()
            val extendKey = payloadBuffer.short
            // The length is read as a signed short, so values above 32767 turn negative and
            // readString rejects them.
            val extendValueLength = payloadBuffer.short.toInt()
            val extendValue = readString(payloadBuffer, extendValueLength)
            val reserveLength = payloadBuffer.int
            require(reserveLength >= 0) { "Invalid reserve length: $reserveLength" }
            // The length is checked before the array is allocated, so a bad length throws instead
            // of creating a large buffer.
            if (reserveLength > payloadBuffer.remaining()) throw BufferUnderflowException()
            val reserve = ByteArray(reserveLength)
            payloadBuffer.get(reserve)
            fileList.add(
                FileInfoModel(
                    fid,
                    type,
                    size,
                    offset,
                    checksum,
                    readyToDownload,
                    extendKey,
                    extendValue,
                    reserve
                )
            )
        }
        return fileList
    }

    fun parseDeviceCapabilities(data: ByteArray): DeviceCapabilities {
        // Byte 0 carries file channels and byte 1 carries command channels, and only the low three
        // bits of each are read. For example, 0x05 in byte 0 yields HttpsPsk and Http.
        require(data.size == 2) { "Invalid data length" }
        LogUtils.logInfoPair("Parsing Device Capabilities:", HexUtil.bytesToHexString(data), TAG)

        // 解析文件传输能力通道
        val byte1 = data[0]
        val fileChannels = mutableListOf<FileChannel>()

        if ((byte1.toInt() and 0x01) != 0) {
            fileChannels.add(FileChannel.HttpsPsk)
            L.d(TAG, "  -> Bit 0 is set: Supporting FileChannel.HttpsPsk")
        }
        if ((byte1.toInt() shr 1 and 0x01) != 0) {
            fileChannels.add(FileChannel.Ble)
            L.d(TAG, "  -> Bit 1 is set: Supporting FileChannel.Ble")
        }
        if ((byte1.toInt() shr 2 and 0x01) != 0) {
            fileChannels.add(FileChannel.Http)
            L.d(TAG, "  -> Bit 2 is set: Supporting FileChannel.Http")
        }

        // 解析命令通道
        val byte2 = data[1]
        val cmdChannels = mutableListOf<CmdChannel>()

        if ((byte2.toInt() and 0x01) != 0) {
            cmdChannels.add(CmdChannel.BLE)
            L.d(TAG, "  -> Bit 0 is set: Supporting CmdChannel.BLE")
        }
        if ((byte2.toInt() shr 1 and 0x01) != 0) {
            cmdChannels.add(CmdChannel.LAN)
            L.d(TAG, "  -> Bit 1 is set: Supporting CmdChannel.LAN")
        }
        if ((byte2.toInt() shr 2 and 0x01) != 0) {
            cmdChannels.add(CmdChannel.AP)
            L.d(TAG, "  -> Bit 2 is set: Supporting CmdChannel.AP")
        }

        return DeviceCapabilities(
            cmdChannel = cmdChannels,
            fileChannel = fileChannels
        )
    }

    fun parseApInfo(data: ByteArray): APInfo {
        val buffer = ByteBuffer.wrap(data)
        // A zero flag byte means open.
        val isOpen = buffer.get().toInt() == 0

        // A one-byte payload holds only the flag. It returns a fixed APInfo, and the flag value
        // appears only in the log.
        if (data.size == 1) {
            L.i(TAG, "AP Close: $isOpen")
            return APInfo(true, "", 1)
        }

        val ssidLength = buffer.int
        val ssid = readString(buffer, ssidLength)
        val isEncryption = buffer.get()
        // A key length follows only when the encryption byte is nonzero, so the payload shape
        // depends on that byte.
        val keyLength = if (isEncryption.toInt() != 0) buffer.int else 0
        val key = if (isEncryption.toInt() != 0 && keyLength > 0) {
            readString(buffer, keyLength)
        } else {
            ""
        }

        return APInfo(isOpen, ssid, isEncryption, key)
    }

    fun parseFileResponses(data: ByteArray): List<FileResponse> {
        val buffer = ByteBuffer.wrap(data)
        val fileResponses = mutableListOf<FileResponse>()

        while (buffer.remaining() >= FILE_RESPONSE_SIZE) {
            // Each record is a code byte, a 64-byte fid, then a status byte.
            val code = buffer.get()
            val fid = readString(buffer, 64)
            val status = buffer.get()

            fileResponses.add(FileResponse(code, fid, status))
        }

        return fileResponses
    }

    fun readString(buffer: ByteBuffer, length: Int): String {
        // A negative length, or one larger than what remains, throws. parse turns that into an
        // error result.
        require(length >= 0) { "Invalid string length: $length" }
        if (length > buffer.remaining()) throw BufferUnderflowException()
        val bytes = ByteArray(length)
        buffer.get(bytes)
        val str = String(bytes, UTF8_CHARSET)
        // Trimming removes leading and trailing characters at or below space, which includes NUL
        // padding. So "ab" followed by 62 zero bytes becomes "ab".
        return str.trim { it <= ' ' }
    }

    /**
     * data holds a file list, DeviceCapabilities, APInfo, a response list, or a message string
     * when cmd is -1.
     */
    data class ParseData(
        val cmd: Byte,
        val data: Any
    )
}
