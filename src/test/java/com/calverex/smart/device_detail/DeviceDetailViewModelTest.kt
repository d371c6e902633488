/*
 * Exercises DeviceDetailViewModel and DeviceRepository without the page. The view model reads a
 * device id, panel name and more-type from an intent, builds a result intent for its caller,
 * judges Bluetooth online state and maps removal callback codes to LiveData exit states. The
 * removal test swaps a fake removal service into the shared MicroServiceManager and puts the app's
 * own back at the end. The repository test starts a request eagerly on the current thread and
 * expects it to fail.
 */
package com.calverex.smart.device_detail

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.thingsmart_device_detail.repo.DeviceRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDetailViewModelTest {

    /**
     * Builds the intent the detail page would receive; the type arrives as the string "3" and is
     * parsed by setIntentData, as the mType assertion shows.
     */
    private fun open(vm: DeviceDetailViewModel, type: String) = vm.setIntentData(Intent()
        .putExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, "d1")
        .putExtra(DeviceDetailConstant.EXTRA_PANEL_NAME, "Lamp")
        .putExtra(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE, type))

    @Test
    fun opensOnACachedDeviceAndAnswersARenameOnly() {
        // The view model looks the device up by id in the core cache, so the bean must be there
        // before setIntentData runs.
        BusinessInjectManager.getInstance().deviceCoreCache.putDeviceBean(DeviceBean().apply { devId = "d1"; name = "Lamp" })
        val vm = DeviceDetailViewModel()
        open(vm, "3")
        assertEquals(3, vm.mType)
        assertEquals("Lamp", vm.deviceBean?.name)
        // Until setPanelName is called the result intent carries no title, so the caller sees no
        // rename.
        assertFalse(vm.getIntent().hasExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE))
        vm.setPanelName("Desk")
        val result = vm.getIntent()
        assertEquals("Desk", result.getStringExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE))
        // A rename also sets EXTRA_RESULT_NEED_EXIT to true in the same result intent.
        assertTrue(result.getBooleanExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, false))
    }

    @Test
    fun bluetoothDevicesWithoutWifiCountAsOnline() {
        val vm = DeviceDetailViewModel()
        // Cases: Bluetooth with a product lacking Wi-Fi counts as online; the same device after
        // setWifi(true) does not; a bare DeviceBean does not.
        val ble = DeviceBean().apply { isBluetooth = true; productBean = ProductBean() }
        assertTrue(vm.isOnline(ble))
        ble.productBean.setWifi(true)
        assertFalse(vm.isOnline(ble))
        assertFalse(vm.isOnline(DeviceBean()))
    }

    @Test
    fun removalCodesSetTheirExitStatesAndOthersAreIgnored() {
        // Read by the fake service on each call, so every step sets the code before calling a
        // remove method.
        var code = 0
        // the app's own removal service comes back after the test, for the tests after this one
        val appService = MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceRemoveService>(AbsDeviceRemoveService::class.java.name)
        // Registering under the interface name replaces the service for the whole process, which
        // is why the saved appService is registered again on the last line.
        MicroServiceManager.getInstance().registerService(AbsDeviceRemoveService::class.java.name, object : AbsDeviceRemoveService() {
            override fun removeDevice(context: Context, devId: String?, loading: RemoveLoadingStatusCallback,
                                      callback: RemoveHandlerMessageCallback) {
                // showLoading is the only call that can set loadingState here, so the first step
                // sees it even though its code is not handled.
                loading.showLoading()
                callback.handlerMessageStatus(code)
            }

            override fun removeGroup(context: Context, groupId: Long, callback: RemoveHandlerMessageCallback) {
                callback.handlerMessageStatus(code)
            }
        })
        val vm = DeviceDetailViewModel()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // 42 is outside the handled codes: loading shows, but exitState stays null.
        code = 42
        vm.removeDevice(context)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.loadingState.value)
        assertNull(vm.exitState.value)
        // 1019 from removeGroup sets exitBleState; below, 1013 from removeDevice sets exitState.
        code = 1019
        vm.removeGroup(context)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.exitBleState.value)
        code = 1013
        vm.removeDevice(context)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.exitState.value)
        MicroServiceManager.getInstance().registerService(AbsDeviceRemoveService::class.java.name, appService)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aRepositoryRequestFailsWithTheCloudsError() {
        val repo = DeviceRepository()
        // Unconfined with UNDISPATCHED starts the request on this thread at once, so idling the
        // main looper is enough to let it complete without a test dispatcher.
        val answer = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            repo.checkDeviceSupportShare("d1")
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(answer.isCompleted)
        // The expected outcome is the cloud's error carried as the completion exception, not a
        // returned value.
        assertTrue(answer.getCompletionExceptionOrNull() != null)
        repo.onDestroy()
    }
}
