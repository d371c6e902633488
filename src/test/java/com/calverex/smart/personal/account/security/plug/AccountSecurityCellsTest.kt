/*
 * Drives the account security page the way the settings list reaches it. Each test signs a user in
 * through the user instance. It then opens the page by routing account_and_safety from a bare host
 * activity, waits for the page's list to fill and lays the list out so rows can be found by title
 * and clicked. setUp hands ThingWrapper.init a listener that collects every route the router
 * reports as failed, so a test can check where a click leads by the UrlBuilder collected in
 * failed. logout removes the user and resets the login verification flag after every test, so each
 * test must sign in before opening the page.
 */
package com.calverex.smart.personal.account.security.plug

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.HomeAssistantCloud
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device_detail.texts
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.account.security.plug.activity.HomeAssistantAuthorActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The account security page's cells, opened through its route as the settings list opens it. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityCellsTest {
    /**
     * UrlBuilders of the routes the router reported as failed during one test; each test gets a
     * new instance, so the list starts empty.
     */
    private val failed = mutableListOf<UrlBuilder>()

    @Before
    fun setUp() {
        // The route listener is how these tests see where a click leads when no page answers it;
        // the service listener ignores failures.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
                failed += urlBuilder
            }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Runs up to one second of main-looper work queued by init before any test touches the
        // SDK.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @After
    fun logout() {
        // Signing out keeps one test's account from reaching the next, since every test signs in
        // its own User.
        ThingHomeSdk.getUserInstance().removeUser()
        // The flag is a static field that outlives the test, so it is put back to false for tests
        // that expect no login verification.
        MfaPackConfig.is_mfa_user_setting_support = false
    }

    /** The app's pack config, as an integrating app sets it: login verification offered. */
    object MfaPackConfig {
        @JvmField
        var is_mfa_user_setting_support = false
    }

    /**
     * Returns the page and its list. The route only records the start intent on the host under
     * Robolectric, so the page class is read from that intent and built for real;
     * nextStartedActivity is null if the route opened nothing, and the !! then fails the test.
     */
    private fun openSecurityPage(): Pair<Activity, RecyclerView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "account_and_safety"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = Robolectric.buildActivity(Class.forName(shadowOf(host).nextStartedActivity.component!!.className)
            .asSubclass(Activity::class.java)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Polls up to 50 times, idling the main looper and sleeping 20 ms between tries, about one
        // second, until the adapter has an item; running out does not fail here, the row lookups
        // do.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        // A detached RecyclerView has no children until it is measured and laid out. An exact 1080
        // by 1920 frame binds only the rows that fit, and only those are visible to rowShowing and
        // titles.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return page to list
    }

    /**
     * Checks the cell title view first and the platform title id second, since switch rows use the
     * latter; first throws NoSuchElementException when no bound row shows that title.
     */
    private fun rowShowing(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title ||
                it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }

    /**
     * Only rows with a tv_title view are listed, so a row whose title sits in the platform title
     * id is left out.
     */
    private fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }

    @Test
    fun anAccountWithoutAPhoneInAPhoneCountryIsOfferedToBindOneThroughTheBindRoute() {
        // An email, no mobile and phone code 86: the case in which the phone row offers Bind.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { email = "a@b.c"; phoneCode = "86" })
        val (_, list) = openSecurityPage()
        val row = rowShowing(list, "Phone number")
        assertEquals("Bind", row.findViewById<TextView>(R.id.tv_subtitle).text.toString())

        row.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The bind pages are Flutter pages this build doesn't hold: the router reports the route.
        val route = failed.single()
        assertEquals(FlutterRoute.ROUTE_BIND, route.target)
        assertTrue(route.params.getBoolean(FlutterRoute.KEY_IS_PHONE))
    }

    @Test
    fun theBindPhoneRowIsHiddenForABoundPhoneOrACountryOutsideTheList() {
        // A bound mobile hides the row even with code 86; the second sign-in has no mobile but
        // code 1, which hides it too.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { mobile = "13800000000"; phoneCode = "86" })
        assertTrue("Phone number" !in titles(openSecurityPage().second))
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { email = "a@b.c"; phoneCode = "1" })
        assertTrue("Phone number" !in titles(openSecurityPage().second))
    }

    @Test
    fun theLoginVerificationSwitchAsksTheCloudAndStaysOffWhenItRefuses() {
        // The delegate is registered and the flag set before the page is opened, so the page shows
        // the verification switch; logout resets the flag.
        PackConfig.addValueDelegate(MfaPackConfig::class.java)
        MfaPackConfig.is_mfa_user_setting_support = true
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { email = "a@b.c"; phoneCode = "1" })
        val switch = rowShowing(openSecurityPage().second, "Two-step login verification")
            .findViewById<CompoundButton>(android.R.id.toggle)
        assertFalse(switch.isChecked)

        // The click asks the cloud; with no cloud answering, the switch goes back to off and the
        // toast carries the error text.
        switch.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(switch.isChecked)
        assertEquals("no cloud reachable", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAccountWithOnlyAPhoneOutsideTheConfiguredCodesIsAskedToBindAnEmailFirst() {
        PackConfig.addValueDelegate(MfaPackConfig::class.java)
        MfaPackConfig.is_mfa_user_setting_support = true
        // A mobile with code 1 and no email: the switch turns on at once and a dialog asks to bind
        // an email first.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { mobile = "5550100"; phoneCode = "1" })
        val switch = rowShowing(openSecurityPage().second, "Two-step login verification")
            .findViewById<CompoundButton>(android.R.id.toggle)

        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(switch.isChecked)
        // Cancel turns the switch back off, and the still empty failed list shows no route was
        // asked for.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(switch.isChecked)
        assertTrue(failed.isEmpty())
    }

    @Test
    fun theHomeAssistantRowListsTheAccountsAuthorizationsAndItsPageRemovesThem() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { uid = "ha-user"; email = "a@b.c"; phoneCode = "1" })
        // The row shows once the cloud's answer reaches the cell (a busy machine may take seconds).
        fun haRow(list: RecyclerView): View? = (0 until 250).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            list.layout(0, 0, 1080, 1920)
            texts(list).firstOrNull { it.text.toString() == "Home Assistant" }
                ?.let { title -> generateSequence(title as View) { it.parent as? View }.first { it.parent is RecyclerView } }
                ?: null.also { Thread.sleep(20) }
        }
        // The cloud holds no authorization of the account, so the row doesn't show.
        assertEquals(null, haRow(openSecurityPage().second))

        // One authorization: the row opens its page with its time.
        HomeAssistantCloud.authorize("ha-user", "ha-1", java.util.GregorianCalendar(2024, 2, 5, 12, 0).timeInMillis)
        // Declared with var so the page and list can be replaced when the page is reopened below.
        var (page, list) = openSecurityPage()
        haRow(list)!!.performClick()
        // The row's click only records the intent on the security page, so the authorization page
        // is built from that intent.
        val one = Robolectric.buildActivity(HomeAssistantAuthorActivity::class.java,
            shadowOf(page).nextStartedActivity).setup().get()
        // GregorianCalendar counts months from zero, so month 2 in the authorization above shows
        // as 03 in the subtitle.
        assertEquals("Authorized on 2024.03.05", one.findViewById<TextView>(R.id.subTitle).text.toString())

        // Two: the page has no time and asks before removing them all; Cancel sends nothing.
        HomeAssistantCloud.authorize("ha-user", "ha-2", System.currentTimeMillis())
        // Reopening the page makes it ask again and pick up the second authorization.
        openSecurityPage().let { page = it.first; list = it.second }
        haRow(list)!!.performClick()
        val all = Robolectric.buildActivity(HomeAssistantAuthorActivity::class.java,
            shadowOf(page).nextStartedActivity).setup().get()
        // With two authorizations there is no single time to show, so the subtitle is gone.
        assertEquals(View.GONE, all.findViewById<View>(R.id.subTitle).visibility)
        // Clicks unbind, idles so the confirmation shows, checks its title, presses the given
        // button and then runs up to one second of follow-up work.
        fun deauthorize(button: Int) {
            all.findViewById<View>(R.id.tvUnbind).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Remove all Home Assistant authorizations?", shadowOf(dialog).title.toString())
            dialog.getButton(button).performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        deauthorize(DialogInterface.BUTTON_NEGATIVE)
        // Cancel leaves the page open.
        assertFalse(all.isFinishing)
        deauthorize(DialogInterface.BUTTON_POSITIVE)
        // Confirming removes the authorizations and finishes the page; the reopened security page
        // then finds no row within the wait.
        assertTrue(all.isFinishing)
        assertEquals(null, haRow(openSecurityPage().second))
    }
}
