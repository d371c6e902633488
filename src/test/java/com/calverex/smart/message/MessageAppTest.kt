/*
 * Tests the message module end to end under Robolectric. It covers routes into the message centre,
 * alarm details, push settings and device notice settings, and how stored messages appear in the
 * centre's tabs. Most tests initialise the app wrapper with listeners that ignore failures, start
 * from a blank host activity, execute a route, then build the next activity from the intent the
 * host recorded, idling the main looper so posted loads finish. Messages go into the SDK's message
 * store through receive and are deleted in a finally block, so they are not left behind for later
 * tests.
 */
package com.calverex.smart.message

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.ThingMessageStore
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.wrapper.api.ThingWrapper
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.message.base.activity.message.MessageFragment
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.plugin.startPastConsent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MessageAppTest {

    @Test
    fun theMessageCentreRouteOpensTheListWhoseSettingsTurnAlarmPushOffThroughTheSdk() {
        // Route failures are not recorded here, so the assertions on started activities are what
        // catch a wrong route.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The router resolves messageCenter and starts it from the host, whose shadow records the
        // intent.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "messageCenter", Bundle()))
        val centre = shadowOf(activity).nextStartedActivity
        assertEquals(MessageContainerActivity::class.java.name, centre.component?.className)

        // The list's settings icon routes to the push settings.
        val list = Robolectric.buildActivity(MessageContainerActivity::class.java, centre).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The first menu icon of the title bar, from the shared ui specs resources.
        list.findViewById<View>(com.calverex.smart.uispecs.R.id.iv_menu_first).performClick()
        val settings = shadowOf(list).nextStartedActivity
        assertEquals(NodisturbSwitchActivity::class.java.name, settings.component?.className)

        val page = Robolectric.buildActivity(NodisturbSwitchActivity::class.java, settings).setup().get()
        ShadowLooper.idleMainLooper()
        val alarmRows = page.findViewById<RecyclerView>(R.id.rv_message_switch)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout at 1000 by 1000 then creates row
        // views so getChildAt returns one.
        alarmRows.measure(0, 0)
        alarmRows.layout(0, 0, 1000, 1000)
        // Takes the first SwitchCompat among the first row's direct children; a switch nested
        // deeper in the row would not be found.
        val alarmSwitch = (alarmRows.getChildAt(0) as android.view.ViewGroup).let { row ->
            (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<SwitchCompat>().first()
        }
        alarmSwitch.performClick()
        ShadowLooper.idleMainLooper()

        var server: Boolean? = null
        // Reads the alarm push status back from the SDK; the assertion below relies on the
        // callback having run by then, with no idle in between.
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { server = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        assertEquals(false, server)
        // Both the SDK status and the module's own alarm switch value must now be off.
        assertFalse(SwitchUtils.isAlarmSwitch())
    }

    @Test
    fun theMessageDetailsRouteOpensTheAlarmListWhoseSettingsIconRoutesToPushSettings() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As a tapped alarm group does (MessageModel.onItemClick).
        UrlRouter.execute(activity, MessageRouterConstants.getUri("message_details"),
            Bundle().apply { putInt("type", 4); putString("msg_src_id", "src-1") })
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, details.component?.className)
        // Built from the recorded intent, so the page receives the type and msg_src_id extras sent
        // with the route.
        val page = Robolectric.buildActivity(MessageDetailsActivity::class.java, details).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(com.calverex.smart.uispecs.R.id.iv_menu_first).performClick()
        // The details page's settings icon leads to the same push settings page as the centre's.
        assertEquals(NodisturbSwitchActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aTappedAlarmGroupInTheMessageCentreOpensThatDevicesAlarms() {
        // the consent sets up the image pipeline the message rows use
        startPastConsent()
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Alarms the cloud delivers: two from the door sensor, one from the window sensor.
        val store = ThingHomeSdk.getMessageInstance() as ThingMessageStore
        // Times are offsets on one base (door 300 and 100, window 200), so the door holds the
        // newest alarm and its group sorts first; msgType 1 is the type deleted again in finally.
        listOf(Triple("door", "Door opened", 300L), Triple("window", "Window opened", 200L), Triple("door", "Door closed", 100L))
            .forEachIndexed { i, (src, content, at) ->
                store.receive(MessageBean().apply {
                    // msgSrcId and msgTypeContent both carry the source name, so the group titles
                    // read door and window.
                    id = "m$i"; msgSrcId = src; msgType = 1; msgTypeContent = src; msgContent = content; time = 1_700_000_000L + at
                })
            }
        // Idles, lays the list out at 1080 by 4000 and pairs the text of the given view in each
        // row with the row; rows without that view are dropped.
        fun rows(list: RecyclerView, id: Int): List<Pair<String, View>> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).mapNotNull { i ->
                list.getChildAt(i).let { row -> row.findViewById<TextView>(id)?.let { it.text.toString() to row } }
            }
        }
        // finally deletes both sources' alarms even when an assertion fails.
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "messageCenter", Bundle()))
            val centre = Robolectric.buildActivity(MessageContainerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            // The alarm tab: one group a device, newest first.
            val groups = rows(centre.findViewById(R.id.rv_message), R.id.tv_title)
            assertEquals(listOf("door", "window"), groups.map { it.first })

            // Tapping the door group starts the details page for that source.
            groups.first().second.performClick()
            val details = shadowOf(centre).nextStartedActivity
            assertEquals(MessageDetailsActivity::class.java.name, details.component?.className)
            val page = Robolectric.buildActivity(MessageDetailsActivity::class.java, details).setup().get()
            // Its alarms, newest first, each as "time | content".
            val alarms = rows(page.findViewById(R.id.rv_message), R.id.tv_content).map { it.first.substringAfter(" | ") }
            assertEquals(listOf("Door opened", "Door closed"), alarms)

            // Once the door's alarms are deleted its page opens empty, and when it closes the group leaves the tab.
            store.deleteMessageWithType(1, null, listOf("door"), null)
            groups.first().second.performClick()
            val emptied = Robolectric.buildActivity(MessageDetailsActivity::class.java, shadowOf(centre).nextStartedActivity).setup()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            emptied.pause().stop().destroy()
            // The same centre instance is read again; no new centre activity is built.
            assertEquals(listOf("window"), rows(centre.findViewById(R.id.rv_message), R.id.tv_title).map { it.first })
        } finally {
            store.deleteMessageWithType(1, null, listOf("door", "window"), null)
        }
    }

    @Test
    fun theFamilyAndNotificationTabsListTheirMessagesWhoseDetailsAndCardsOpenTheirLinks() {
        // startPastConsent returns the application, which is then handed to the wrapper.
        val app = startPastConsent()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val store = ThingHomeSdk.getMessageInstance() as ThingMessageStore
        // Stores one message of a type at an offset from a fixed base time; set adjusts further
        // fields such as the link or icon.
        fun deliver(type: Int, id: String, title: String, content: String, at: Long, set: MessageBean.() -> Unit = {}) =
            store.receive(MessageBean().apply {
                this.id = id; msgType = type; msgTypeContent = title; msgContent = content; time = 1_700_000_000L + at; set()
            })
        // Type 2 fills the family tab and type 3 the notification tab, matching the ids deleted in
        // finally; only this message has a link.
        deliver(2, "f0", "Home invitation", "Ann invited you to join Home", 300) { actionURL = MessageRouterConstants.getUri("family_manage") }
        deliver(2, "f1", "Member joined", "Bob joined Home", 200)
        deliver(3, "n0", "App update", "A new version is out", 300)
        deliver(3, "n1", "Offer", "Half price this week", 200) {
            icon = "res:///" + R.drawable.personal_message_icon_tab_notification
            // The marketing flag and the unread flag make this row a card with a red dot, as
            // checked below.
            extendParams = "{\"marketing\":1}"; actionURL = "https://offers.example.com/week"; isHasNotRead = true
        }
        try {
            val start = Robolectric.buildActivity(Activity::class.java).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            UrlRouter.execute(UrlRouter.makeBuilder(start, "messageCenter", Bundle()))
            val centre = Robolectric.buildActivity(MessageContainerActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // A tab's rows (by title), once the tab is shown.
            fun tab(index: Int, type: Int): List<View> {
                // Switching the pager page and idling lets the tab's fragment create its view
                // before the list is read.
                centre.findViewById<ViewPager>(R.id.vp_message).currentItem = index
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                // Collects fragments recursively through child managers, so tab fragments are
                // found at any depth; single requires exactly one fragment of the type.
                fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
                val list = all(centre.supportFragmentManager).filterIsInstance<MessageFragment>().single { it.mType == type }
                    .requireView().findViewById<RecyclerView>(R.id.rv_message)
                list.measure(0, 0)
                list.layout(0, 0, 1080, 4000)
                // Keeps only rows that have a title view.
                return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tv_title) != null }
            }
            fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

            // The family tab, newest first; a message with a link ends in its Details link,
            // which opens the link's page.
            val family = tab(1, MessageFragment.TYPE_FAMILY)
            assertEquals(listOf("Home invitation", "Member joined"), family.map { it.text(R.id.tv_title) })
            // The linked message's content ends in the Details text appended to it.
            assertEquals(listOf("Ann invited you to join Home Details", "Bob joined Home"), family.map { it.text(R.id.tv_content) })
            val content = family[0].findViewById<TextView>(R.id.tv_content)
            (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).single().onClick(content)
            assertEquals(FamilyManageActivity::class.java.name, shadowOf(centre).nextStartedActivity.component?.className)

            // The notification tab: a plain notice and an unread marketing card, whose tap opens its web page.
            val notices = tab(2, MessageFragment.TYPE_NOTIFY)
            assertEquals(listOf("App update", "Offer"), notices.map { it.text(R.id.tv_title) })
            assertEquals(listOf("A new version is out", "Half price this week"), notices.map { it.text(R.id.tv_content) })
            // The unread flag shows the red dot.
            assertEquals(View.VISIBLE, notices[1].findViewById<View>(R.id.iv_red_dot).visibility)
            // The card's content view takes the tap, which starts the web page with the link in
            // the Uri extra.
            notices[1].findViewById<View>(R.id.cv_content).performClick()
            ShadowLooper.idleMainLooper()
            val web = shadowOf(centre).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component?.className)
            assertEquals("https://offers.example.com/week", web.getStringExtra("Uri"))
        } finally {
            store.deleteMessageWithType(2, listOf("f0", "f1"), null, null)
            store.deleteMessageWithType(3, listOf("n0", "n1"), null, null)
        }
    }

    @Test
    fun theDeviceNoticeSettingRouteOpensTheRemindPageOfItsTypeOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // MessageApp is created and its route called directly, without the router or the wrapper.
        val app = MessageApp()
        app.route(activity, "deviceNoticeSetting", Bundle().apply {
            putString("type", "sms"); putString("hideEntry", "1") }, 0)
        val sms = shadowOf(activity).nextStartedActivity
        // The sms type opens the page tagged TAG_ALARM_MESSAGE, and hideEntry 1 becomes
        // hide_service_tip true.
        assertEquals("TAG_ALARM_MESSAGE", sms.getStringExtra("tag"))
        assertEquals(true, sms.getBooleanExtra("hide_service_tip", false))
        // A hideEntry that isn't a number reads as false.
        app.route(activity, "deviceNoticeSetting", Bundle().apply {
            putString("type", "phone"); putString("hideEntry", "abc") }, 0)
        // The default passed is true, so a false here must come from the extra itself.
        assertEquals(false, shadowOf(activity).nextStartedActivity.getBooleanExtra("hide_service_tip", true))
        // An unknown type opens nothing.
        app.route(activity, "deviceNoticeSetting", Bundle().apply { putString("type", "fax") }, 0)
        // No intent is recorded for the fax type.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
