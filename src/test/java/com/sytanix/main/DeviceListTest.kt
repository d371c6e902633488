package com.sytanix.main

import android.view.View
import brandserver.Account
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.adddevice.model.BindDeviceBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.common.utils.AppGlobalConst
import com.sytanix.dryingbox.activity.DryingBoxMainActivity
import com.sytanix.litterbox.activity.LitterBoxMainActivity
import com.sytanix.openPanel
import com.sytanix.showDeviceList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The brand's device list shows the devices added to the account on the brand's server, and a tap on one opens its panel. */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    private val brand = BrandStandIn()
    private lateinit var user: Account

    @Before
    fun setUp() {
        brand.start()
        user = brand.signIn()
        // a drying box and a litter box the pairing bound into the user's home, added through the app's own add request
        listOf("hall" to AppGlobalConst.PS_DRYING_BOX_PRODUCT_ID, "cat" to AppGlobalConst.PS_LITTER_BOX_PRODUCT_ID).forEach { (uid, product) ->
            brand.server.cloud.bound(user.sdkHomeId, uid, product)
            assertTrue(ActionManager.checkResult(BindDeviceBean.Send(uid).apply()))
        }
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun aTapOnADeviceOpensItsPanel() {
        val shown = showDeviceList("hall", "cat")
        shown.openPanel(0, DryingBoxMainActivity::class.java)
        shown.openPanel(1, LitterBoxMainActivity::class.java)
    }

    /** The drying box's card starts it, and the list, loaded again, shows it drying (its pause control in place of the start). */
    @Test
    fun theDryingBoxCardStartsItAndTheListShowsItDrying() {
        val (_, list) = showDeviceList("hall", "cat")
        fun card() = list.rvListView.findViewHolderForAdapterPosition(0)?.itemView
        card()!!.findViewById<View>(R.id.swFeed).performClick()
        await("started") { brand.server.devices.visible(user)[0].status["status"]?.asString == "1" }
        await("told") { ShadowToast.getTextOfLatestToast() == list.getString(com.sytanix.common.resource.R.string.dry_start_success) }

        list.getListData()
        await("shown drying") { card()?.findViewById<View>(R.id.ivControl)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, card()!!.findViewById<View>(R.id.swFeed).visibility)
    }
}
