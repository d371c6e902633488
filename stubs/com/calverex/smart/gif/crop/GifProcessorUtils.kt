// Stand-in for the maker's GIF crop library: cuts, turns and scales each frame of a GIF and writes
// a new one with the frames' delays, handing on to Glide's GIF decoder and Square's GIF encoder.
package com.calverex.smart.gif.crop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.squareup.gifencoder.GifEncoder
import com.squareup.gifencoder.ImageOptions
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class GifProcessResult(val isSuccess: Boolean)

private object FrameBuffers : GifDecoder.BitmapProvider {
    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
    override fun release(bitmap: Bitmap) {}
    override fun obtainByteArray(size: Int) = ByteArray(size)
    override fun release(bytes: ByteArray) {}
    override fun obtainIntArray(size: Int) = IntArray(size)
    override fun release(array: IntArray) {}
}

/** Fails when the GIF can't be read, the box isn't inside it or the size isn't positive. */
fun processGifBlocking(
    srcPath: String,
    dstPath: String,
    rect: Rect,
    degrees: Float,
    outputWidth: Int,
    outputHeight: Int,
): GifProcessResult {
    val decoder = StandardGifDecoder(FrameBuffers)
    if (decoder.read(File(srcPath).readBytes()) != GifDecoder.STATUS_OK || decoder.frameCount == 0 ||
        rect.isEmpty || rect.left < 0 || rect.top < 0 || rect.right > decoder.width || rect.bottom > decoder.height ||
        outputWidth <= 0 || outputHeight <= 0
    ) {
        return GifProcessResult(false)
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    val pixels = IntArray(outputWidth * outputHeight)
    FileOutputStream(dstPath).use { out ->
        val encoder = GifEncoder(out, outputWidth, outputHeight, 0)
        repeat(decoder.frameCount) {
            decoder.advance()
            val delay = decoder.nextDelay.toLong()
            val frame = decoder.nextFrame ?: return GifProcessResult(false)
            val turned = Bitmap.createBitmap(frame, rect.left, rect.top, rect.width(), rect.height(), matrix, true)
            Bitmap.createScaledBitmap(turned, outputWidth, outputHeight, true)
                .getPixels(pixels, 0, outputWidth, 0, 0, outputWidth, outputHeight)
            encoder.addImage(pixels, outputWidth, ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS))
        }
        encoder.finishEncoding()
    }
    return GifProcessResult(true)
}
