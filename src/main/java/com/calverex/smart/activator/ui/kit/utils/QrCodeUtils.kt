/*
 * Encodes text as a QR bit matrix and paints it pixel by pixel into a bitmap.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/** Draws pairing QR codes. */
object QrCodeUtils {
    /** A black-on-white QR code of [content], [size] pixels square. */
    @JvmStatic
    @Throws(WriterException::class)
    fun createQRCode(content: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        // Pixels are filled row by row: index i is column i % size, row i / size; e.g. with size
        // 200, i = 401 reads matrix[1, 2].
        val pixels = IntArray(size * size) { i -> if (matrix[i % size, i / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
