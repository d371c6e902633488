/*
 * Builds a user with messages on the brand's server, opens MainActivity's second tab and checks
 * the MessageCenterFragment's rows, the screens they open and the tab's badge. messagesTab and
 * tapRow are shared steps. tapRow scrolls, then idles the main looper in 50 ms steps until the row
 * has a view holder, because a RecyclerView only binds rows on a layout pass. The refusal test
 * leaves out signInWithMessages, so no session exists when the tab asks for its counts.
 */
package com.sytanix.main

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import brandserver.DEVICE_MESSAGE
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.auth.model.AddAuthUserBean
import com.sytanix.basesdk.mesage.bean.MessageAuth
import com.sytanix.basesdk.utils.ActionManager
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

/** The main screen's Messages tab shows the message centre with what the brand's server keeps for the user (a
 * device's alarms, the authorisation another user gave), and its tab carries the unread mark. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() = brand.start()

    @After
    fun tearDown() = brand.stop()

    /** Bob authorises the user through the server's own request; the user has two alarms of its feeder. */
    private fun signInWithMessages() {
        // The order matters. The request at the next lines is sent while bob is signed in, and
        // only afterwards does signIn() make the test's user the session that owns the feeder and
        // its alarms.
        brand.server.accounts.register("owner@example.com", "secret12", "1")
        brand.signIn("bob@example.org")
        assertTrue(ActionManager.checkResult(AddAuthUserBean.Send("owner@example.com").apply()))
        val user = brand.signIn()
        val feeder = brand.device(user, "FEEDER", "Feeder")
        // Two alarms for the same feeder, which is why the device's message list later awaits
        // exactly 2 entries.
        repeat(2) { brand.server.messages.deliver(user.id, DEVICE_MESSAGE, "alarm", "Food low", "The feeder is low on food", feeder.id) }
    }

    /** Opens the main screen and taps its Messages tab. */
    private fun messagesTab(): Pair<CommonTabLayout, MessageCenterFragment> {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.launchMain(caller)
        val main = open(MainActivity::class.java, shadowOf(caller).nextStartedActivity)
        val tabs = main.findViewById<CommonTabLayout>(R.id.tab_layout)
        // Child 1 is the Messages tab (child 0 is home). Idling afterwards commits the fragment
        // transaction before the tag lookup.
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val messages = main.supportFragmentManager.findFragmentByTag("tab_message") as MessageCenterFragment
        assertTrue(messages.isVisible)
        return tabs to messages
    }

    /** Waits until [list] has laid out its row at [position], and taps it. */
    private fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        // scrollToPosition only requests the scroll. The view holder appears after a later layout
        // pass, hence the polling with looper idling.
        list.scrollToPosition(position)
        await("row $position shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aTappedCategoryOrDeviceOpensItsMessages() {
        signInWithMessages()
        val (_, messages) = messagesTab()
        val main = messages.requireActivity()
        // The tests read the rows in this order: 0 device messages, 1 authorisations, 2 system.
        // Tapping row 1 opens the authorisation list.
        tapRow(messages.rvListView, 1)
        val authorizations = open(MessageListActivity::class.java, shadowOf(main).nextStartedActivity)
        await("authorisation message shown") { authorizations.listDataAdapter?.mData?.size == 1 }
        // The text names bob's address, which shows that the request he sent during setup reached
        // this user.
        assertEquals("bob@example.org authorised you to use their devices", (authorizations.listDataAdapter!!.mData[0] as MessageAuth).content)

        tapRow(messages.rvListView, 0)
        val devices = open(MessageCenterListActivity::class.java, shadowOf(main).nextStartedActivity)
        // The device centre's row 0 is the feeder, the only device with messages. Its tap opens
        // that device's alarm list from the devices screen.
        tapRow(devices.getRvListView(), 0)
        val alarms = open(MessageListActivity::class.java, shadowOf(devices).nextStartedActivity)
        await("the device's messages shown") { alarms.listDataAdapter?.mData?.size == 2 }
    }

    /**
     * The badge is taken as the third child of the Messages tab's LinearLayout. A change to the
     * tab item's layout would point this at another view.
     */
    private fun badge(tabs: CommonTabLayout) = (tabs.getChildAt(1) as LinearLayout).getChildAt(2)

    @Test
    fun theMessagesTabShowsTheMessageCentreAndTheUnreadMark() {
        signInWithMessages()
        val (tabs, messages) = messagesTab()
        await("categories shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            messages.rvListView.findViewHolderForAdapterPosition(0) != null
        }
        // Three categories: device, authorisation and system.
        assertEquals(3, messages.rvListView.adapter!!.itemCount)
        val device = messages.rvListView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(messages.getString(com.sytanix.common.resource.R.string.message_device),
            device.findViewById<TextView>(R.id.tvMessageType).text.toString())
        // ivPoint is the row's unread dot. It is visible on the device row, which holds the two
        // alarms, and the system row below, which received nothing, must show it gone.
        assertEquals(View.VISIBLE, device.findViewById<View>(R.id.ivPoint).visibility)
        messages.rvListView.scrollToPosition(2)
        await("system row shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            messages.rvListView.findViewHolderForAdapterPosition(2) != null
        }
        val system = messages.rvListView.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(View.GONE, system.findViewById<View>(R.id.ivPoint).visibility)
        await("unread mark shown") { badge(tabs).visibility == View.VISIBLE }
    }

    @Test
    fun aRefusedAnswerShowsNoCategoriesAndNoUnreadMark() {
        // no session: the server refuses the counts
        val (tabs, messages) = messagesTab()
        // There is no positive state to await here, so the looper is idled 20 times for 50 ms (1 s
        // of looper time), with a 20 ms real sleep each time so background work can answer, before
        // checking that nothing appeared.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals(0, messages.rvListView.adapter!!.itemCount)
        assertEquals(View.GONE, badge(tabs).visibility)
        // With the counts refused, the global summary falls back to no unread and empty text.
        assertEquals(MessageSummary(false, ""), runBlocking { AppGlobalManager.getInstance().getMessageSummary() })
    }
}
