/*
 * Exercises the firmware-upgrade list page from its route to a tap on one row. A logged-in user
 * gets a home holding three devices, and the in-memory OTA use case is seeded with one firmware
 * entry per device. The list route then runs through the router, and the intent it starts is built
 * into a real activity. The rows the RecyclerView lays out are keyed by shown name, and the
 * offline device's upgrade button is tapped. The firmware lists, the home's devices and the
 * logged-in user are shared with other tests, so all three are reset after each test.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.panel.ota.MemoryOtaUseCase
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home's firmware list, opened by its route: devices with new firmware, and an offline one refused. */
@RunWith(RobolectricTestRunner::class)
class DeviceOtaListActivityTest {

    /**
     * The three device ids, used by the test to build devices and by the teardown to clear them
     * again.
     */
    private val ids = listOf("upgrades-lamp", "upgrades-plug", "upgrades-fan")
    /**
     * Read through the manager on each access; the cast requires the installed use case to be the
     * in-memory one, whose putFirmwareList seeds what the list page reads.
     */
    private val ota get() = OtaUseCaseManager.getInstance().otaUseCase as MemoryOtaUseCase

    @After
    fun tearDown() {
        // Empties each device's firmware list and drops it from every home, so a later test does
        // not see these devices or their firmware.
        ids.forEach { ota.putFirmwareList(it, emptyList()); ThingHomeSdk.removeDeviceFromHomes(it) }
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * Runs the tasks queued on the main looper so far; posted work such as route handling and list
     * loading happens only when this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theListRouteShowsTheDevicesWithNewFirmwareAndRefusesAnOfflineOnesUpgrade() {
        // The returned application serves as the router's context and as the place the started
        // intent is read from.
        val app = startPastConsent()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // home is read right after createHome, so the test relies on onSuccess running before
        // createHome returns; otherwise the lateinit read throws.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Names equal ids so rows can later be keyed by id; the fan is the only offline device.
        home.deviceList = ids.map { id -> DeviceBean().apply { devId = id; name = id; isOnline = id != "upgrades-fan" } }
        // The plug gets status 0 and the others 1, and the expected rows hold only the lamp and
        // the fan, so status 0 keeps a device off the list.
        fun firmware(status: Int) = UpgradeInfoBean().apply { upgradeStatus = status; version = "2.0"; canUpgrade = true }
        ota.putFirmwareList("upgrades-lamp", listOf(firmware(1)))
        ota.putFirmwareList("upgrades-plug", listOf(firmware(0)))
        ota.putFirmwareList("upgrades-fan", listOf(firmware(1)))

        // The home's id goes in as relationId, tying the page to the home created above.
        UrlRouter.execute(app, "thingSmart://device_upgrades_list?relationId=${home.homeId}")
        idle()
        // The intent the route started, built and set up here so the page runs with the route's
        // extras.
        val page = Robolectric.buildActivity(DeviceOtaListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val list = page.findViewById<RecyclerView>(R.id.ota_device_list)
        // An explicit measure and layout makes the RecyclerView create its row views, so they can
        // be read as children; 1000 by 2000 leaves room for every row.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        // Rows are keyed by their shown name; two rows with the same name would collapse into one
        // key.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.ota_tv_dev_name).text.toString() }
        assertEquals(setOf("upgrades-lamp", "upgrades-fan"), rows.keys)

        // The fan has new firmware but is offline, so its upgrade is expected to be refused with
        // the network-error toast.
        rows.getValue("upgrades-fan").findViewById<View>(R.id.ota_btn_upgrade).performClick()
        idle()
        assertEquals(app.getString(com.calverex.smart.base.R.string.equipment_network_error), ShadowToast.getTextOfLatestToast())
        page.finish()
    }
}
