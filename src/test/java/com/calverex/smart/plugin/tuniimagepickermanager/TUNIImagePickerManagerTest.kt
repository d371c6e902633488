package com.calverex.smart.plugin.tuniimagepickermanager

import android.app.Activity
import android.content.Context
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A mini app's page copies a picture into its temp folder through the image picker plugin. */
@RunWith(RobolectricTestRunner::class)
class TUNIImagePickerManagerTest {
    @Test
    fun copyImagePutsTheFileUnderTakePhotoAndRefusesAMissingOne() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        val page = TUNIContext(app, TUNIChannelType.Native)
        page.setOrigin(Robolectric.buildActivity(Activity::class.java).setup().get())
        val temp = File(app.cacheDir, "miniapp/temp/").apply { mkdirs() }
        page.extraEnv = object : TUNIExtraEnv() {
            override fun getContentViewWidth() = 0
            override fun getContentViewHeight() = 0
            override fun getDeviceLevel() = ""
        }.apply { tempDir = temp.path + File.separator }
        val picture = File(app.filesDir, "cat.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

        TUNIApiManagerV2().callAsync(page, "TUNIImagePickerManager", "copyImage",
            CopyImageBean().apply { imagePath = picture.path }, reply, reply)
        TUNIApiManagerV2().callAsync(page, "TUNIImagePickerManager", "copyImage",
            CopyImageBean().apply { imagePath = File(app.filesDir, "none.jpg").path }, reply, reply)

        val copy = File((replies[0].data as CopyImageResult).imagePath)
        assertEquals(File(temp, "take_photo/cat.jpg"), copy)
        assertEquals(listOf<Byte>(1, 2, 3, 4), copy.readBytes().toList())
        assertEquals(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.code, replies[1].errorCode)
    }
}
