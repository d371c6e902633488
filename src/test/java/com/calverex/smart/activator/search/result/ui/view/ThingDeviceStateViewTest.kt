package com.calverex.smart.activator.search.result.ui.view

import android.app.Application
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.api.MicroContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThingDeviceStateViewTest {

    private val context = RuntimeEnvironment.getApplication().also { MicroContext.setApplication(it) }

    @Test
    fun showsTheStateOfTheBoundRow() {
        val view = ThingDeviceStateView(context)
        val bean = ThingDisplayActiveBean(ThingActivatorScanDeviceBean())

        bean.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
        view.updateDeviceState(bean)
        assertEquals(ThingDeviceStateEnum.DEVICE_FAIL_STATE, view.currentDeviceStatue())

        bean.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
        view.updateDeviceState(bean)
        assertEquals(ThingDeviceStateEnum.DEVICE_COMPLETE_STATE, view.currentDeviceStatue())
    }
}
