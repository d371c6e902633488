package com.sytanix.main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.OtherKinds
import com.sytanix.basesdk.adddevice.model.BindDeviceBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.dryingbox.activity.DryingBoxMainActivity
import com.sytanix.litterbox.activity.LitterBoxMainActivity
import com.sytanix.main.ui.fragment.DeviceListFragment
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The brand's device list shows the devices added to the account on the brand's server, and a tap on one opens its panel. */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
        // two devices the pairing added, through the app's own add request
        brand.server.devices.catalogue = OtherKinds(brand.server.cloud)
        listOf("DRYER_BOX-hall", "LITTER_BOX-cat").forEach { assertTrue(ActionManager.checkResult(BindDeviceBean.Send(it).apply())) }
    }

    @After
    fun tearDown() = brand.stop()

    private fun showList(): Pair<AppCompatActivity, DeviceListFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = DeviceListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        await("devices shown") {
            // lets the list lay out its rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.rvListView.findViewHolderForAdapterPosition(1) != null
        }
        return host to list
    }

    @Test
    fun aTapOnADeviceOpensItsPanel() {
        val (host, list) = showList()
        list.rvListView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("panel opened") { shadowOf(host).peekNextStartedActivity() != null }
        open(DryingBoxMainActivity::class.java, shadowOf(host).nextStartedActivity)

        list.rvListView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await("second panel opened") { shadowOf(host).peekNextStartedActivity() != null }
        open(LitterBoxMainActivity::class.java, shadowOf(host).nextStartedActivity)
    }
}
