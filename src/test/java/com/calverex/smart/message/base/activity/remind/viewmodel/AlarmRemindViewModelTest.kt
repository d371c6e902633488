/*
 * Drives AlarmRemindViewModel with no reachable cloud and idles the main looper after each
 * request, so posted results land before the asserts. It checks the error pair and NONE status
 * when the device list fails, and that only the PHONE trial call reaches the bind-mobile prompt.
 * It also checks that a failing save reports once per accepted attempt.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import android.os.Looper
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmRemindViewModelTest {
    /**
     * Built through the view model's own factory; JUnit makes a new test instance per test, so
     * each test gets a fresh model.
     */
    private val model = AlarmRemindViewModel.getFactory().create(AlarmRemindViewModel::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun deviceListShowsTheCloudsErrorAndThePackageAsNone() {
        model.requestDeviceList(ServerType.PHONE)
        idle()
        assertEquals("NETWORK_UNAVAILABLE" to "no cloud reachable", model.errorTipLiveData.value)
        assertEquals(ServerStatus.NONE, model.serverStatus.value)
        assertNull(model.deviceList.value)
    }

    @Test
    fun onlyPhoneHasATrialCallAndAUserWithoutAMobileIsAskedToBindOne() {
        model.sendAlarmPhoneAudition(ServerType.SMS)
        idle()
        assertNull(model.bindMobile.value)
        model.sendAlarmPhoneAudition(ServerType.PHONE)
        idle()
        assertEquals(0, model.bindMobile.value)
    }

    @Test
    fun aFailedSaveReportsTheCloudsMessageAndLetsTheUserTryAgain() {
        val errors = ArrayList<String>()
        // observeForever keeps every posted error, whereas value alone would hold only the last
        // one.
        model.saveDeviceConfigError.observeForever { errors.add(it) }
        val picked = arrayListOf(WarnDeviceConfig().apply { selected = true }, WarnDeviceConfig())
        model.updateDeviceConfigList("dev1", ServerType.SMS, picked)
        // The second call comes before idling, while the first save is still pending, and the
        // single expected error shows it adds no report of its own.
        model.updateDeviceConfigList("dev1", ServerType.SMS, picked)
        idle()
        assertEquals(listOf("no cloud reachable"), errors)
        // Once the first save has failed, a new attempt is accepted and reports again, giving two
        // errors.
        model.updateDeviceConfigList("dev1", ServerType.SMS, picked)
        idle()
        assertEquals(2, errors.size)
        assertNull(model.saveDeviceConfigSuccess.value)
    }
}
