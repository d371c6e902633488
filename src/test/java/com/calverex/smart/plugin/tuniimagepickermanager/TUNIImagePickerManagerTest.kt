/*
 * Calls the image picker plugin through TUNIApiManagerV2 from a page built by page(), which
 * records privacy consent, runs the app's post-consent setup, attaches a started activity and
 * points the temp directory into the cache. Each test then plays the screens the plugin opens by
 * building the started activity and feeding it a result. This checks copying, taking a camera
 * photo once permission is granted, picking and cropping from the album, and previewing, end to
 * end. All answers, success or failure, land in one shared list in order.
 */
package com.calverex.smart.plugin.tuniimagepickermanager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.gallerypick.ImagePickerActivity
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean
import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A mini app's page calls the image picker plugin through the mini-app API channel's manager. */
@RunWith(RobolectricTestRunner::class)
class TUNIImagePickerManagerTest {
    /**
     * Read on each use, so it returns the current Robolectric application cast to BaseApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * Photos and copies the plugin returns are expected under this directory.
     */
    private val temp get() = File(app.cacheDir, "miniapp/temp/")
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    private fun page(): TUNIContext {
        // commit writes synchronously, so the accepted version is stored before
        // initializeAfterPrivacyConsent runs.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        val page = TUNIContext(app, TUNIChannelType.Native)
        // The page needs a live activity to start the picker and crop screens from.
        page.setOrigin(Robolectric.buildActivity(Activity::class.java).setup().get())
        temp.mkdirs()
        page.extraEnv = object : TUNIExtraEnv() {
            override fun getContentViewWidth() = 0
            override fun getContentViewHeight() = 0
            override fun getDeviceLevel() = ""
        }.apply { tempDir = temp.path + File.separator }
        return page
    }

    @Test
    fun copyImagePutsTheFileUnderTakePhotoAndRefusesAMissingOne() {
        val page = page()
        val picture = File(app.filesDir, "cat.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        TUNIApiManagerV2().callAsync(page, "TUNIImagePickerManager", "copyImage",
            CopyImageBean().apply { imagePath = picture.path }, reply, reply)
        // A path with no file behind it must come back as BASEKIT_FILE_NOT_EXIST.
        TUNIApiManagerV2().callAsync(page, "TUNIImagePickerManager", "copyImage",
            CopyImageBean().apply { imagePath = File(app.filesDir, "none.jpg").path }, reply, reply)

        val copy = File((replies[0].data as CopyImageResult).imagePath)
        // The copy keeps its name and lands in take_photo under the temp directory.
        assertEquals(File(temp, "take_photo/cat.jpg"), copy)
        assertEquals(listOf<Byte>(1, 2, 3, 4), copy.readBytes().toList())
        assertEquals(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.code, replies[1].errorCode)
    }

    @Test
    fun aCameraPickNeedsTheCameraPermissionAndThenAnswersWithThePhotoTaken() {
        val page = page()
        val fromCamera = ChooseImageBean().apply { sourceType = listOf("camera") }
        val manager = TUNIApiManagerV2()

        // The first call comes before CAMERA is granted and must be refused; the second, after
        // granting, opens the picker.
        manager.callAsync(page, "TUNIImagePickerManager", "chooseImage", fromCamera, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        manager.callAsync(page, "TUNIImagePickerManager", "chooseImage", fromCamera, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
        // The gallery picker's window asks the camera app for a photo, which it writes where it is told.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val capture = shadowOf(picker).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!! // the app's cache, as shared
        // Strips the /cache/ prefix of the shared path to find the matching file in the app's
        // cache, and writes the photo there as the camera app would.
        File(app.cacheDir, output.path!!.removePrefix("/cache/")).writeBytes(byteArrayOf(5, 6, 7))
        // Reports the capture as done, which makes the picker answer and close.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null)

        // The refused call answered first, so it sits at index 0.
        assertEquals(TUNIPluginError.APP_NO_PERMISSION_ERROR.code, replies[0].errorCode)
        val photo = File((replies[1].data as ChooseImageCB).tempFilePaths.single())
        // The photo is returned directly in the temp directory, with the bytes written above.
        assertEquals(temp, photo.parentFile)
        assertEquals(listOf<Byte>(5, 6, 7), photo.readBytes().toList())
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aCropPickFromTheAlbumHandsACopyToTheCropScreenAndAnswersWithTheCut() {
        val page = page()
        val manager = TUNIApiManagerV2()
        val picture = File(app.filesDir, "album.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        // An album-only crop pick opens the picker, which asks for ACTION_PICK.
        manager.callAsync(page, "TUNIImagePickerManager", "chooseCropImage",
            ChooseCropImageBean().apply { sourceType = listOf("album") }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pick = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answers the pick with the picture's file uri.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // The crop screen is started from the page's activity, not from the picker.
        val crop = shadowOf(page.activity).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop.intent.component?.className)
        // The crop screen gets a file with the picture's bytes.
        assertEquals(listOf<Byte>(1, 2, 3, 4), File(crop.intent.data!!.path!!).readBytes().toList())
        // Hands the crop screen's result, a 2x2 bitmap in the data extra, back through the manager
        // under the same request code.
        manager.onActivityResult(page, crop.requestCode, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)))

        // The only answer is the cut, saved to a non-empty file.
        assertTrue(File((replies.single().data as ChooseCropImageCB).path).length() > 0)
    }

    @Test
    fun previewImageOpensThePreviewOnTheGivenImages() {
        // Initialised only if not done yet, since tests in one run may share it.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val pictures = listOf("a.jpg", "b.jpg", "c.jpg").map { File(app.filesDir, it).path }

        TUNIApiManagerV2().callAsync(page(), "TUNIImagePickerManager", "previewImage",
            PreviewImageBean().apply { urls = pictures; current = "1" }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, opened.component?.className)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = preview.findViewById<ViewPager>(R.id.vp_preview)
        assertEquals(3, pager.adapter?.count)
        assertEquals(1, pager.currentItem)
        // The indicator counts from one: item 1 of 3 shows as 2/3.
        assertEquals("2/3", preview.findViewById<TextView>(R.id.tv_page_indicator).text.toString())
    }
}
