/*
 * Feeds DevsListUpgradePresenter a signed-in user, one home with three devices and firmware lists
 * in the in-memory OTA use case. It then checks the upgrade list the presenter shows and what
 * startUpgrade does for an offline and an online device. Screen implements the view contract and
 * records only the lists passed to displayDevList and reloadDevList, and the main looper is idled
 * before each assert.
 */
package com.calverex.smart.ota.ui.kit.presenter

import android.os.Looper
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.panel.ota.MemoryOtaUseCase
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DevsListUpgradePresenterTest {

    private class Screen : UpgradeDevListContract.IDevListView {
        var shown: List<UpgradeDevUIBean>? = null
        var reloaded: Pair<DevOtaStatusUIBean, List<UpgradeDevUIBean>>? = null
        override fun displayDevList(list: List<UpgradeDevUIBean>) { shown = list }
        override fun reloadDevList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>) { reloaded = status to updateList }
        override fun displayAllDevList(list: List<DevUIItem>) {}
        /**
         * Reports no failure view, and the remaining view calls do nothing.
         */
        override fun hasFailureView() = false
        override fun removeFailureView() {}
        override fun showEmptyView() {}
        override fun showFailureView() {}
        override fun showBatchOtaBottomDialog(dataList: MutableList<BatchOtaListUIBean>) {}
        override fun hideBatchOtaBottomDialog() {}
        override fun showDisableBatchOtaTip(devName: String, count: Int) {}
        override fun showBatchOtaConfirmDialog(count: Int, devIdList: List<String>?) {}
        override fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean) {}
        override fun exitPage() {}
    }

    /**
     * Firmware entry with version 2.0 that can upgrade; only the status varies between devices.
     */
    private fun firmware(status: Int) = UpgradeInfoBean().apply { upgradeStatus = status; version = "2.0"; canUpgrade = true }

    /**
     * Removes the user after each test so the login does not carry over.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun devicesWithNewFirmwareAreListedAndOnlyAnOnlineOneStartsItsUpgrade() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        // home is read right after this call, so the test relies on onSuccess running
        // synchronously; otherwise the lateinit would throw.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Three devices, of which only ota-fan is offline.
        home.deviceList = mutableListOf("ota-lamp" to true, "ota-plug" to true, "ota-fan" to false).map { (id, online) ->
            DeviceBean().apply { devId = id; name = id; isOnline = online }
        }
        // The cast expects OtaUseCaseManager to hold a MemoryOtaUseCase here.
        val ota = OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase
        ota.putFirmwareList("ota-lamp", listOf(firmware(1)))
        ota.putFirmwareList("ota-plug", listOf(firmware(0))) // already up to date
        ota.putFirmwareList("ota-fan", listOf(firmware(1)))

        val screen = Screen()
        // The presenter takes the home id as a string.
        val presenter = DevsListUpgradePresenter(RuntimeEnvironment.getApplication(), home.homeId.toString(), screen)
        presenter.getUpgradeDevList()
        shadowOf(Looper.getMainLooper()).idle()
        // The status 1 devices are listed in home order and the status 0 plug is left out, giving
        // a size of 2.
        assertEquals(listOf("ota-lamp", "ota-fan"), screen.shown!!.map { it.devId })
        assertEquals(2, presenter.getUpgradeDevListSize())

        presenter.startUpgrade("ota-fan") // offline: a tip, no upgrade
        shadowOf(Looper.getMainLooper()).idle()
        // No reload reaches the screen, and the latest toast is the network error text.
        assertNull(screen.reloaded)
        assertEquals(RuntimeEnvironment.getApplication().getString(com.calverex.smart.base.R.string.equipment_network_error),
            ShadowToast.getTextOfLatestToast())

        presenter.startUpgrade("ota-lamp")
        shadowOf(Looper.getMainLooper()).idle()
        // Starting the lamp reloads the list with the lamp's status set to 2.
        val (status, list) = screen.reloaded!!
        assertEquals("ota-lamp" to 2, status.devId to status.status)
        // List order is kept: the lamp now shows 2 and the fan still shows 1.
        assertEquals(listOf(2, 1), list.map { it.otaStatus })
    }
}
