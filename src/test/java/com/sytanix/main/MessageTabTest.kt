package com.sytanix.main

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.baseui.view.tablayout.CommonTabLayout
import com.sytanix.common.bean.MessageSummary
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.ui.activity.MainActivity
import com.sytanix.main.ui.activity.message.MessageCenterListActivity
import com.sytanix.main.ui.activity.message.MessageListActivity
import com.sytanix.main.ui.fragment.MessageCenterFragment
import com.sytanix.open
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen's Messages tab shows the message centre, and its tab carries the unread mark from the brand's server. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    private var unreadCode = 200
    private val server = BrandServer({ if (it.endsWith("/message/unread/count")) unreadCode else 200 }) { path ->
        if (path.endsWith("/message/unread/count"))
            """{"device_message":{"count":2,"time":"2026-12-18T08:30:00.000Z"},"authorization_message":{"count":0,"time":null}}"""
        else if (path.endsWith("/message/unread/device_list"))
            """{"rows":[{"id":"7","name":"Feeder","product_other_uuid":"","product_name":"Feeder","unread_count":2,"product_type":"feeder"}]}"""
        else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    /** Opens the main screen and taps its Messages tab. */
    private fun messagesTab(): Pair<CommonTabLayout, MessageCenterFragment> {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.launchMain(caller)
        val main = open(MainActivity::class.java, shadowOf(caller).nextStartedActivity)
        val tabs = main.findViewById<CommonTabLayout>(R.id.tab_layout)
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val messages = main.supportFragmentManager.findFragmentByTag("tab_message") as MessageCenterFragment
        assertTrue(messages.isVisible)
        await("unread counts asked twice") { server.requests().count { it.contains("/message/unread/count") } == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return tabs to messages
    }

    /** Waits until [list] has laid out its row at [position], and taps it. */
    private fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        list.scrollToPosition(position)
        await("row $position shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aTappedCategoryOrDeviceOpensItsMessages() {
        val (_, messages) = messagesTab()
        val main = messages.requireActivity()
        tapRow(messages.rvListView, 1)
        open(MessageListActivity::class.java, shadowOf(main).nextStartedActivity)
        await("authorization messages asked") { server.requests().any { it.contains("/message/authorization/list") } }

        tapRow(messages.rvListView, 0)
        val devices = open(MessageCenterListActivity::class.java, shadowOf(main).nextStartedActivity)
        await("devices with messages asked") { server.requests().any { it.contains("/message/unread/device_list") } }
        tapRow(devices.getRvListView(), 0)
        open(MessageListActivity::class.java, shadowOf(devices).nextStartedActivity)
        await("the device's messages asked") {
            server.requests().any { it.contains("/message/device/list") && it.contains("\"device_id\":7") }
        }
    }

    private fun badge(tabs: CommonTabLayout) = (tabs.getChildAt(1) as LinearLayout).getChildAt(2)

    @Test
    fun theMessagesTabShowsTheMessageCentreAndTheUnreadMark() {
        val (tabs, messages) = messagesTab()
        await("categories shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            messages.rvListView.findViewHolderForAdapterPosition(0) != null
        }
        assertEquals(3, messages.rvListView.adapter!!.itemCount)
        val device = messages.rvListView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(messages.getString(com.sytanix.common.resource.R.string.message_device),
            device.findViewById<TextView>(R.id.tvMessageType).text.toString())
        assertEquals(View.VISIBLE, device.findViewById<View>(R.id.ivPoint).visibility)
        messages.rvListView.scrollToPosition(1)
        await("authorization row shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            messages.rvListView.findViewHolderForAdapterPosition(1) != null
        }
        val auth = messages.rvListView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.GONE, auth.findViewById<View>(R.id.ivPoint).visibility)
        assertEquals(View.VISIBLE, badge(tabs).visibility)
    }

    @Test
    fun anErrorAnswerShowsNoCategoriesAndNoUnreadMark() {
        unreadCode = 500
        val (tabs, messages) = messagesTab()
        assertEquals(0, messages.rvListView.adapter!!.itemCount)
        assertEquals(View.GONE, badge(tabs).visibility)
        assertEquals(MessageSummary(false, ""), runBlocking { AppGlobalManager.getInstance().getMessageSummary() })
    }
}
