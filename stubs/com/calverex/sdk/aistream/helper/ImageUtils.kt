// Stands in for the AI stream SDK's image helper: a picture file re-encoded as JPEG bytes with its size.
package com.calverex.sdk.aistream.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

object ImageUtils {
    class CompressResult(val imageData: ByteArray, val width: Int, val height: Int)

    /** Null when the file can't be decoded. */
    fun compressImageToJpeg(filePath: String?): CompressResult? {
        val bitmap = BitmapFactory.decodeFile(filePath ?: return null) ?: return null
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes)
        return CompressResult(bytes.toByteArray(), bitmap.width, bitmap.height)
    }
}
