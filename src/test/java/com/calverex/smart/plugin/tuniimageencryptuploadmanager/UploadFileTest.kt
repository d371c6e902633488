/*
 * Builds an UploadFile for two files on a page whose extra environment has only a cache directory,
 * and checks that, without an upload configuration, the task ends with a single complete event
 * listing every file as failed. The start callback is never called and the uploaded list stays
 * null, so the failure is reported before any file begins.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager

import android.app.Application
import android.os.Looper
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadFileTest {

    @Test
    fun withoutAnUploadConfigEveryFileOfTheTaskIsReportedFailedOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The extra environment only supplies a cache directory; the view sizes and device level
        // are dummies.
        val context = TUNIContext(app, TUNIChannelType.Native).apply {
            extraEnv = object : TUNIExtraEnv() {
                override fun getContentViewWidth() = 0
                override fun getContentViewHeight() = 0
                override fun getDeviceLevel() = ""
            }.apply { cacheDir = app.cacheDir.path + "/" }
        }
        val args = UploadFileBean().apply { sid = "s1"; deviceId = "dev1" }
        // Order matters: the failed list is expected in this same order.
        val files = listOf("a.jpg", "b.mp4").map { path -> FileBean().apply { imagePath = path } }
        val events = ArrayList<UploadCompleteEvent>()
        var started = 0
        UploadFile(context, "task1", args, files, ByteArray(16), object : UploadFile.IUploadFileCallback {
            override fun onUploadCbStart(startEvent: UploadStartEvent) { started++ }
            override fun onUploadCbProgress(progressEvent: UploadProgressEvent) {}
            override fun onUploadFragCbProgress(progressEvent: UploadFragProgressEvent) {}
            override fun onUploadCbComplete(completeEvent: UploadCompleteEvent) { events += completeEvent }
        })
        // The config request runs on an io thread and answers on the main one.
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds, idling the main looper so the answer posted there runs.
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, events.size)
        // Both files go into one event instead of one event per file.
        assertEquals(listOf("a.jpg", "b.mp4"), events[0].failed)
        assertEquals("task1" to "s1", events[0].taskId to events[0].sid)
        // With nothing uploaded, uploaded is null rather than an empty list.
        assertNull(events[0].uploaded)
        // No file ever started, so no start event was sent.
        assertEquals(0, started)
    }
}
