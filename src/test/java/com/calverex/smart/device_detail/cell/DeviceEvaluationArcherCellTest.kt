/*
 * Checks that the device evaluation cell's click hands the device's id to whichever evaluation
 * service is registered under AbsDeviceEvaluationService's class name. The test registers a
 * recording service through MicroServiceManager and feeds the click to the cell through
 * bridgeOnClick. It then puts the earlier service back and only afterwards asserts.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService
import com.calverex.smart.device.evaluation.plug.api.IDeviceEvaluationCallback
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceEvaluationArcherCellTest {

    @Test
    fun entryClickOpensTheDevicesEvaluationPage() {
        // Holds every device id the recording service is asked to open; a list rather than a flag,
        // so an extra or missing call shows in the assertion.
        val opened = mutableListOf<String?>()
        // the app's own evaluation service comes back after the test, for the tests after this one
        val appService = MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceEvaluationService>(AbsDeviceEvaluationService::class.java.name)
        MicroServiceManager.getInstance().registerService(AbsDeviceEvaluationService::class.java.name,
            object : AbsDeviceEvaluationService() {
                // Empty body: the assertion looks only at calls to goToDeviceEvaluationPage.
                override fun isSupportEvaluation(deviceId: String?, callback: IDeviceEvaluationCallback<Boolean>?) {}
                override fun goToDeviceEvaluationPage(context: Context?, deviceId: String?) {
                    opened += deviceId
                }
            })
        val ctx = RuntimeEnvironment.getApplication()
        val cell = DeviceEvaluationArcherCell().apply { viewModel = DeviceDetailViewModel() }
        val bean = DeviceBean().apply { devId = "dev-7" }
        // The click goes straight to the cell with the application context, the bean and a bare
        // View, with no detail page or list around it; the id dev-7 should reach the service
        // unchanged.
        DeviceEvaluationArcherCell.bridgeOnClick(cell, ctx, bean, View(ctx))
        // Restored before assertEquals, so a failing assertion still leaves the app's service
        // registered for later tests.
        MicroServiceManager.getInstance().registerService(AbsDeviceEvaluationService::class.java.name, appService)
        assertEquals(listOf<String?>("dev-7"), opened)
    }
}
