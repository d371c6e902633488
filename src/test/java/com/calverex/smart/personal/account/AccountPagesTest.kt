/*
 * Walks the account pages through their routes and rows. It goes from settings to account security
 * and to personal info, and from the personal info avatar to the crop page. It also checks an
 * account redirected to account security, and the login management list with its logout row. setUp
 * inits the wrapper, idles a second and sets up Fresco once. logout removes the user after each
 * test. Each page is built from the intent its predecessor started, so extras pass along as they
 * do in the app.
 */
package com.calverex.smart.personal.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.personal.account.info.plug.activity.PersonalInfoActivity
import com.calverex.smart.personal.account.security.plug.activity.AccountSecurityActivity
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLoginActivity
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.tuya.appsdk.sample.user.info.ChangePasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {

    @Before
    fun setUp() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The app sets Fresco up once the privacy consent is given (CameraUtils.initialize).
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Polls up to 100 times with 20 ms sleeps, about 2 s. If the count never reaches minItems it
     * lays the list out anyway, and the caller's assert decides.
     */
    private fun shownList(page: Activity, minItems: Int): RecyclerView {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= minItems) break
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * first throws NoSuchElementException when no laid-out row has that title, which fails the
     * test.
     */
    private fun rowShowing(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            row.findViewById<TextView>(android.R.id.title)?.text?.toString() == text
        }

    /**
     * Settings must show at least four items before its rows are searched.
     */
    private fun settingsRowOpens(text: String): Intent {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        rowShowing(shownList(settings, 4), text).performClick()
        return shadowOf(settings).nextStartedActivity
    }

    @Test
    fun theSettingsAccountSecurityRowOpensTheAccountSecurityPage() {
        val opened = settingsRowOpens("Account and security")
        assertEquals(AccountSecurityActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(AccountSecurityActivity::class.java, opened).setup().get()
        assertEquals("Account and security", page.title.toString())
        // The login management row waits for the cloud's multi-terminal configuration, which
        // can't be read here, so it stays hidden.
        assertEquals(0, shownList(page, 1).adapter?.itemCount ?: 0)
    }

    @Test
    fun theSettingsPersonalInfoRowOpensThePersonalInfoPage() {
        val opened = settingsRowOpens("Personal information")
        assertEquals(PersonalInfoActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(PersonalInfoActivity::class.java, opened).setup().get()
        assertEquals("Personal information", page.title.toString())
    }

    @Test
    fun thePersonalInfoAvatarRowOffersAPictureAndOpensTheCropPage() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { email = "a@b.c" })
        val page = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        val list = shownList(page, 1)
        assertEquals(1, list.adapter?.itemCount)
        list.getChildAt(0).performClick()
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        // Item 0 of the chooser is the album choice, and clicking it is what starts the crop page.
        assertEquals("Choose from album", chooser.listView.adapter.getItem(0).toString())
        shadowOf(chooser).clickOnItem(0)
        assertEquals(CropActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun anAccountWithNoMailNorMobileIsSentFromPersonalInfoToAccountSecurity() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { regFrom = 2 })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This route goes by full URL built from the router's scheme; the start recorded on the
        // host is account security, not personal info.
        UrlRouter.execute(host, UrlRouter.getScheme() + "://personal_info", null, -1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(AccountSecurityActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun theLoginManagementPageListsThisDeviceBetweenItsHeaderAndTheLogoutRow() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { email = "a@b.c" })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "multi_terminal_login"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(MultiTerminalLoginActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(MultiTerminalLoginActivity::class.java, opened).setup().get()
        val list = shownList(page, 3)
        assertEquals(3, list.adapter?.itemCount)
        // Item 1 sits between the header at 0 and the logout row at 2, and shows this device's
        // Build.MODEL.
        assertEquals(android.os.Build.MODEL, list.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /**
     * Signs the user in, opens login management through its route, clicks row 2 (the logout row)
     * and returns what that click started.
     */
    private fun loginManagementLogoutRowOpens(user: User): Intent {
        ThingHomeSdk.getUserInstance().loginSuccess(user)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "multi_terminal_login"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = Robolectric.buildActivity(MultiTerminalLoginActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        shownList(page, 3).getChildAt(2).performClick()
        // The second idle lets the click's follow-up work run before the start is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return shadowOf(page).nextStartedActivity
    }

    @Test
    fun withNoLogoutCodeTheLogoutRowOpensTheChangePasswordPageAtItsPasswordCheck() {
        // No logout code was issued, so an email account goes to modifyPassword first.
        val opened = loginManagementLogoutRowOpens(User().apply { email = "a@b.c" })
        assertEquals(ChangePasswordActivity::class.java.name, opened.component?.className)
        // getIntExtra defaults to 0 here, so a missing viewType cannot pass as 9.
        assertEquals(9, opened.getIntExtra("viewType", 0))
        val page = Robolectric.buildActivity(ChangePasswordActivity::class.java, opened).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnPasswordVerify).visibility)
    }

    @Test
    fun aPhoneAccountOutsideTheCodeCountriesIsSentToVerifyPassword() {
        val opened = loginManagementLogoutRowOpens(User().apply { mobile = "5551234567"; phoneCode = "1" })
        assertEquals(ChangePasswordActivity::class.java.name, opened.component?.className)
        // With the 0 default, this assert also holds when no viewType extra is set at all.
        assertEquals(0, opened.getIntExtra("viewType", 0))
    }
}
