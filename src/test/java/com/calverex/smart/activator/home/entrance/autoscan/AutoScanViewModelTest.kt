/*
 * Checks which scan types AutoScanViewModel's startScan puts on its mThingActivatorScanBuilder,
 * with and without a current gateway published through AutoScanLiveData. AutoScanLiveData is
 * shared across the tests, so it is cleared after each one; otherwise the gateway set in the
 * second test could reach the first and add SUB.
 */
package com.calverex.smart.activator.home.entrance.autoscan

import android.app.Application
import android.os.Looper
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoScanViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun clear() = AutoScanLiveData.clear()

    @Test
    fun startScanSearchesNearbyWithoutSubDevicesWhenNoGateway() {
        val viewModel = AutoScanViewModel(app)
        viewModel.startScan(app)
        // Runs the posted main-thread work so that searchingState has moved to InProgress before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AutoSearchState.InProgress, viewModel.searchingState.value)
        val types = viewModel.mThingActivatorScanBuilder.scanTypeList
        assertTrue(types.containsAll(listOf(ThingActivatorScanType.LOCAL_GATEWAY, ThingActivatorScanType.MATTER)))
        // No Wi-Fi is known, so neither sub-devices nor EZ are scanned.
        assertFalse(types.contains(ThingActivatorScanType.SUB))
        assertFalse(types.contains(ThingActivatorScanType.EZ))
    }

    @Test
    fun startScanLooksForSubDevicesOfTheCurrentGateway() {
        // Published before the view model is created, so startScan sees gw1 as the current
        // gateway.
        AutoScanLiveData.notifyCurrentGateway("gw1", "Hall gateway")
        val viewModel = AutoScanViewModel(app)
        // No looper idle is needed here: the builder's types and gwId are already set when
        // startScan returns.
        viewModel.startScan(app)

        assertTrue(viewModel.mThingActivatorScanBuilder.scanTypeList.contains(ThingActivatorScanType.SUB))
        assertEquals("gw1", viewModel.mThingActivatorScanBuilder.gwId)
    }
}
