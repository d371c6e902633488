package com.sytanix.main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.sytanix.BrandServer
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.await
import com.sytanix.dryingbox.activity.DryingBoxMainActivity
import com.sytanix.litterbox.activity.LitterBoxMainActivity
import com.sytanix.main.ui.fragment.DeviceListFragment
import com.sytanix.open
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The brand's device list shows the account's devices from the brand's server, and a tap on one opens its panel. */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    private val server = BrandServer { path ->
        when {
            path.endsWith("/device/list/homepage") ->
                """{"rows":[{"id":"9","name":"Hall","product_type":"DRYER_BOX","other_uuid":"ddev","online":true,"bind_user_id":5},""" +
                    """{"id":"10","name":"Cat","product_type":"LITTER_BOX","other_uuid":"ldev","online":true,"bind_user_id":5}]}"""
            path.endsWith("/device/get") -> """{"id":"9","online":true}"""
            else -> null
        }
    }

    @Before
    fun setUp() {
        server.start()
        // the signed-in account, owner of both devices
        SdkUserCenterUtil.setUser(Gson().fromJson("""{"id":5}""", User::class.java))
    }

    @After
    fun tearDown() = server.stop()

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
