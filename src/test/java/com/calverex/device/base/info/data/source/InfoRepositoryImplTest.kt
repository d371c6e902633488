/*
 * Checks that a failed image upload reaches its callback exactly once, once for a device image
 * through DeviceInfoRepositoryImpl and once for a group image through
 * ModifyGroupInfoInteractorImpl. The test never creates "x.png", and the test expects both uploads
 * to fail. Each callback adds a string to got, so the list shows both the order and the number of
 * the calls.
 */
package com.calverex.device.base.info.data.source

import android.app.Application
import android.os.Looper
import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository
import com.calverex.device.base.info.interactor.impl.ModifyGroupInfoInteractorImpl
import com.calverex.device.base.info.interactor.repository.ModifyGroupInfoInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InfoRepositoryImplTest {
    private val got = mutableListOf<String>()

    @Test
    fun failedUploadReachesTheCallbackOnce() {
        val ctx = RuntimeEnvironment.getApplication()
        // The device upload takes the device id, a name and the file. Success and failure each
        // record a fixed string.
        DeviceInfoRepositoryImpl(ctx).uploadDeviceImg("d1", "Lamp", File("x.png"), object : DeviceInfoRepository.UploadDeviceImgCallback {
            override fun onUploadSuccess(result: String) { got.add("dev ok") }
            override fun onUploadFailure() { got.add("dev fail") }
        })
        ModifyGroupInfoInteractorImpl(GroupInfoRepositoryImpl(ctx)).modifyGroupImg(7L, File("x.png"), object : ModifyGroupInfoInteractor.ModifyGroupImgCallback {
            override fun onModifyGroupImgSuccess(url: String?) { got.add("group ok") }
            override fun onModifyGroupImgFailure() { got.add("group fail") }
        })
        // The main looper is idled three times, so follow-up work that a callback posts also runs.
        // A repeated failure or a late success would then appear in got.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        // The list must be exact: one failure for each upload, device first, and no success.
        assertEquals(listOf("dev fail", "group fail"), got)
    }
}
