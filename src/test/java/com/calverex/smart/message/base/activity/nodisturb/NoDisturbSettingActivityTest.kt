package com.calverex.smart.message.base.activity.nodisturb

import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoDisturbSettingActivityTest {

    @Before
    fun setUp() {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    private fun periods(): List<DeviceAlarmNotDisturbVO> {
        var result: List<DeviceAlarmNotDisturbVO> = emptyList()
        ThingHomeSdk.getMessageInstance().getAllDNDList(object : IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> {
            override fun onSuccess(list: ArrayList<DeviceAlarmNotDisturbVO>) {
                result = list
            }

            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        return result
    }

    @Test
    fun savingTheDefaultPeriodKeepsItForAllDevicesAndReturnsToTheCaller() {
        val before = periods().size
        val activity = Robolectric.buildActivity(NoDisturbSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_save).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertEquals(1002, shadowOf(activity).resultCode)
        val saved = periods()
        assertEquals(before + 1, saved.size)
        val period = saved.maxByOrNull { it.id }!!
        assertEquals(listOf("23:00", "07:00"), listOf(period.startTime, period.endTime))
        assertTrue(period.devIds.contains("\"allDevIds\":true"))
    }
}
