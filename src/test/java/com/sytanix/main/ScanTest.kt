package com.sytanix.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import brandserver.DEVICE_MESSAGE
import brandserver.SYSTEM_MESSAGE
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.main.ui.activity.ScanActivity
import com.sytanix.main.ui.fragment.DeviceListFragment
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The device list's More menu, after the unread count, opens the scan; a scanned link opens in the browser, other text in a dialog. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        // the system property the app fetches at its start: the More menu shows its scan entry
        GetSystemPropertyBean.Send().apply()
        val user = brand.signIn()
        // unread messages the server keeps for the user: two of its devices', five of the system's
        repeat(2) { brand.server.messages.deliver(user.id, DEVICE_MESSAGE, "alarm", "Food low", "The feeder is low on food") }
        repeat(5) { brand.server.messages.deliver(user.id, SYSTEM_MESSAGE, "notice", "Update", "A new version is out") }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    }

    @After
    fun tearDown() {
        brand.stop()
        ScanUtil.lastActivity = null
    }

    @Test
    fun theMoreMenusScanOpensALinkAndShowsOtherText() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = DeviceListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        list.requireView().findViewById<android.view.View>(R.id.ivMore).performClick()
        val app = RuntimeEnvironment.getApplication()
        await("more menu shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(app).latestPopupWindow?.isShowing == true
        }
        val rows = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvOptions)
            .apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // the unread messages of all kinds, on the message centre's row
        assertEquals("7", rows.getChildAt(1).findViewById<TextView>(R.id.tvNum).text.toString())
        rows.getChildAt(3).performClick()
        val started = shadowOf(host).nextStartedActivity
        val scan = open(ScanActivity::class.java, started)
        assertSame(scan, ScanUtil.lastActivity)

        // a link: handed to the browser, and the text back to the caller
        shadowOf(scan).callOnActivityResult(ScanActivity.FOR_SCAN_RESULT, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", HmsScan("https://example.com/p")))
        assertEquals("https://example.com/p", shadowOf(scan).nextStartedActivity.dataString)
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)

        // plain text is no link: shown, and the page closes on confirm
        val again = Robolectric.buildActivity(ScanActivity::class.java, started).setup().get()
        shadowOf(again).callOnActivityResult(ScanActivity.FOR_SCAN_RESULT, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", HmsScan("hello")))
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals("hello", dialog.layoutContentTv().text.toString())
        assertFalse(again.isFinishing)
        dialog.binding.btDialogConfirm.performClick()
        assertTrue(again.isFinishing)
    }
}
