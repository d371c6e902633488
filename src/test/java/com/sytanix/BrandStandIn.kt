package com.sytanix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import brandserver.Account
import brandserver.BrandServer
import brandserver.Device
import com.calverex.smart.android.network.Catalogue
import com.calverex.smart.home.sdk.PartnerBackend
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.sytanix.basesdk.bean.ConfigUrl
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.model.GetDeviceInfoBean
import com.sytanix.basesdk.usercenter.model.LoginBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.main.ui.fragment.DeviceListFragment
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The brand server stand-in (stubs/brandserver) in a test: [start] runs it in this process on a free loopback port
 * and saves its address as the brand's config address, as the app config page would; [console] holds what it printed.
 */
class BrandStandIn {
    val console: MutableList<String> = Collections.synchronizedList(ArrayList())
    val server = BrandServer { console.add(it) }

    fun start() {
        server.start()
        SdkGlobalManager.instance.configUrl = ConfigUrl(address = server.address)
        System.setProperty(PartnerBackend.ADDRESS, server.address)
    }

    fun stop() {
        server.stop()
        System.clearProperty(PartnerBackend.ADDRESS)
        // the user the pairing signed in to the maker's SDK leaves it, with the homes taken from the server
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /** The verification code the server printed last. */
    val lastCode: String get() = console.last { it.startsWith("Verification code") }.takeLast(6)

    /** Registers [email] on the server and signs the app in with it through the brand's own login request. */
    fun signIn(email: String = "owner@example.com", password: String = "secret12"): Account {
        val account = server.accounts.find(email) ?: server.accounts.register(email, password, "1")
        assertTrue("signed in", ActionManager.checkResult(LoginBean.Send(email, password, "1").apply()))
        return account
    }

    /**
     * Binds a device of the catalogue's product of the brand's kind [type] (FEEDER, LITTER_BOX...) named [name] to
     * [owner], as the pairing does: the maker's cloud binds it into the owner's home and tells the server, and the
     * server binds it to the account.
     */
    fun device(owner: Account, type: String, name: String = type): Device {
        val uid = "$type-${System.nanoTime()}"
        val product = Catalogue.products().first { it.getString("productType") == type }
        server.cloud.bound(owner.sdkHomeId, uid, product.getString("productId"))
        return server.devices.add(owner, uid).also { it.name = name }
    }

    /** [device] as the app gets it from the server, through its own device request. */
    fun bean(device: Device): PSDevice = (GetDeviceInfoBean.Send(device.id.toString()).apply() as GetDeviceInfoBean).result!!
}

/**
 * The brand's device list on a host activity, once it shows a row for each of the maker-cloud devices [uids] and the
 * maker's SDK holds them: the list signs the user in to the SDK (none is signed in before), which takes the user's
 * homes and their devices from the brand's server, and listens to each device.
 */
fun showDeviceList(vararg uids: String): Pair<AppCompatActivity, DeviceListFragment> {
    ThingHomeSdk.getUserInstance().removeUser()
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val list = DeviceListFragment.newInstance()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
    await("devices shown") {
        // lets the list lay out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        list.rvListView.findViewHolderForAdapterPosition(uids.size - 1) != null &&
            uids.all { ThingHomeSdk.getDataInstance().getDeviceBean(it) != null }
    }
    return host to list
}

/** Taps the list's row [position] and opens the panel [cls] that the tap starts. */
fun <T : Activity> Pair<AppCompatActivity, DeviceListFragment>.openPanel(position: Int, cls: Class<T>): T {
    // a row takes one tap a second
    Thread.sleep(1000)
    second.rvListView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    await("panel opened") { shadowOf(first).peekNextStartedActivity() != null }
    return open(cls, shadowOf(first).nextStartedActivity)
}

/** Runs the main looper until [done] holds, for at most 10 seconds. */
fun await(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(what, done())
}

/**
 * Taps the view that shows [word] on this page as a finger would, once it shows (a page's loading view hides it until
 * the page's requests answer): the view or, when it takes no clicks, its nearest clickable parent.
 */
fun Activity.tap(word: String) {
    val shown = ArrayList<View>()
    await("$word shown") {
        shown.clear()
        window.decorView.findViewsWithText(shown, word, View.FIND_VIEWS_WITH_TEXT)
        shown.retainAll { (it as TextView).text.toString() == word && it.isShown }
        shown.isNotEmpty()
    }
    var view = shown.single()
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}

/** Checks that [intent] starts [cls], and starts it. */
fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
    assertEquals(cls.name, intent.component!!.className)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    return Robolectric.buildActivity(cls, intent).setup().get()
}
