/*
 * Drives the cropImages call of the image upload plugin from a mini app page through
 * TUNIApiManagerV2, first on a two-colour PNG and then on a two-frame GIF, and checks the size and
 * colours of each cut file it answers with. Both tests share one reply list that collects success
 * and failure answers in order of arrival. awaitReplies pumps the main looper until the expected
 * number has come in, so each call is followed by a wait before its answer is read.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageItemBean
import com.squareup.gifencoder.GifEncoder
import com.squareup.gifencoder.ImageOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** A mini app's page crops pictures through the image upload plugin. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TUNIImageEncryptUploadManagerTest {
    /**
     * A thread-safe list, since the polling loop reads it while answers are appended.
     */
    private val replies = CopyOnWriteArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    /**
     * Waits at most five seconds, idling the main looper every 10 ms so posted answers run; on
     * timeout it returns quietly, and the later index reads fail instead.
     */
    private fun awaitReplies(count: Int) {
        val deadline = System.currentTimeMillis() + 5000
        while (replies.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Builds a crop box spanning rows 0 to 20 and columns left to right; format and output size
     * stay null unless given.
     */
    private fun box(path: String, left: Int, right: Int, format: Int? = null, width: Int? = null, height: Int? = null) =
        CropImageItemBean().apply {
            filePath = path; topLeftX = left; topLeftY = 0; bottomRightX = right; bottomRightY = 20
            this.format = format; outputImageWidth = width; outputImageHeight = height
        }

    @Test
    fun cropImagesCutsEachBoxToItsSizeAndRefusesABoxOutsideThePicture() {
        val app = startPastConsent()
        val page = miniAppPage("crop", app) { cacheDir = app.cacheDir.path + "/" }
        // 40x20: red on the left half, blue on the right.
        val picture = File(app.filesDir, "flag.png")
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) bitmap.setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIImageEncryptUploadManager", "cropImages", CropImageBean().apply {
            // The first box is the red left half as is; the second is the blue right half scaled
            // from 20x20 down to 10x4.
            cropFileList = listOf(box(picture.path, 0, 20, format = 1), box(picture.path, 20, 40, width = 10, height = 4))
        }, reply, reply)
        awaitReplies(1)
        // Columns 30 to 50 run past the 40-pixel-wide picture, so this call must be refused.
        manager.callAsync(page, "TUNIImageEncryptUploadManager", "cropImages", CropImageBean().apply {
            cropFileList = listOf(box(picture.path, 30, 50))
        }, reply, reply)
        awaitReplies(2)

        val (left, right) = (replies[0].data as CropImageCb).fileList.map { path -> File(path).inputStream().use { BitmapFactory.decodeStream(it) } }
        assertEquals(listOf(20, 20, Color.RED), listOf(left.width, left.height, left.getPixel(10, 10)))
        assertEquals(listOf(10, 4), listOf(right.width, right.height))
        // Scaling can blend colours, so blue is checked with a margin instead of exactly.
        assertEquals(true, Color.blue(right.getPixel(5, 2)) > 200 && Color.red(right.getPixel(5, 2)) < 60)
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, replies[1].errorCode)
    }

    @Test
    fun cropImagesCutsEachFrameOfAGif() {
        val app = startPastConsent()
        val page = miniAppPage("crop", app) { cacheDir = app.cacheDir.path + "/" }
        // Two 40x20 frames: red then green on the left half, blue on the right.
        val gif = File(app.filesDir, "flag.gif")
        gif.outputStream().use { out ->
            val encoder = GifEncoder(out, 40, 20, 0)
            // Each frame is 800 = 40x20 RGB pixels in row order, so an index mod 40 below 20 is in
            // the left half; only that half changes colour between frames.
            for (left in listOf(0xFF0000, 0x00FF00)) {
                encoder.addImage(IntArray(800) { if (it % 40 < 20) left else 0x0000FF }, 40, ImageOptions().setDelay(100, TimeUnit.MILLISECONDS))
            }
            encoder.finishEncoding()
        }

        TUNIApiManagerV2().callAsync(page, "TUNIImageEncryptUploadManager", "cropImages", CropImageBean().apply {
            cropFileList = listOf(box(gif.path, 0, 20, width = 10, height = 10))
        }, reply, reply)
        awaitReplies(1)

        val path = (replies[0].data as CropImageCb).fileList.single()
        val header = GifHeaderParser().setData(File(path).readBytes()).parseHeader()
        // Cropping the 20x20 left half to 10x10 must keep both frames.
        assertEquals(listOf(10, 10, 2), listOf(header.width, header.height, header.numFrames))
        // BitmapFactory decodes the first frame, whose left half was red.
        assertEquals(true, Color.red(File(path).inputStream().use { BitmapFactory.decodeStream(it) }.getPixel(5, 5)) > 200)
    }
}
