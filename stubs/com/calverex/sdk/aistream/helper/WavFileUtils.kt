// Stands in for the AI stream SDK's WAV writer: PCM chunks to a file in the app's cache, header filled on close.
package com.calverex.sdk.aistream.helper

import android.content.Context
import java.io.File
import java.io.RandomAccessFile

class WavFileUtils {
    private var file: File? = null
    private var out: RandomAccessFile? = null
    private var dataSize = 0
    private var sampleRate = 16000
    private var channels = 1
    private var bitDepth = 16

    fun createWavFile(context: Context, filename: String, sampleRate: Int, channels: Int, bitDepth: Int) {
        this.sampleRate = sampleRate
        this.channels = channels
        this.bitDepth = bitDepth
        val f = File(context.cacheDir, filename)
        file = f
        out = RandomAccessFile(f, "rw").apply { setLength(0); write(ByteArray(44)) }
        dataSize = 0
    }

    fun writeAudioData(data: ByteArray, length: Int) {
        out?.write(data, 0, length)
        dataSize += length
    }

    /** Writes the header and closes the file; returns its path, or null when none was open. */
    fun closeWavFile(): String? {
        val o = out ?: return null
        val byteRate = sampleRate * channels * bitDepth / 8
        o.seek(0)
        o.writeBytes("RIFF"); o.writeInt(Integer.reverseBytes(36 + dataSize)); o.writeBytes("WAVEfmt ")
        o.writeInt(Integer.reverseBytes(16)); o.writeShort(java.lang.Short.reverseBytes(1).toInt())
        o.writeShort(java.lang.Short.reverseBytes(channels.toShort()).toInt())
        o.writeInt(Integer.reverseBytes(sampleRate)); o.writeInt(Integer.reverseBytes(byteRate))
        o.writeShort(java.lang.Short.reverseBytes((channels * bitDepth / 8).toShort()).toInt())
        o.writeShort(java.lang.Short.reverseBytes(bitDepth.toShort()).toInt())
        o.writeBytes("data"); o.writeInt(Integer.reverseBytes(dataSize))
        o.close()
        out = null
        return file?.absolutePath
    }
}
