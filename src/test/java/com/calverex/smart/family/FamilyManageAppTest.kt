/*
 * Drives the family-management screens end to end under Robolectric: from the main screen's home
 * picker to the manage list, the add-home screen and the settings rename dialog, then checks the
 * stored homes through the family use case. start() runs before each test. It sets up the router
 * wrapper, turns home management on, signs a user in, creates a base home and advances the main
 * clock one second. The framework never launches activities here, so each step reads the intent a
 * screen started, builds the next activity from it, and idles the main looper after each click so
 * posted work runs before asserting.
 */
package com.calverex.smart.family

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.AddFamilyActivity
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.wrapper.api.ThingWrapper
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class FamilyManageAppTest {
    /**
     * The tests call getFamilyList(null) before every read of familyListCache and rely on it to
     * refill that cache with the current homes.
     */
    private val families = FamilyManagerCoreKit.getFamilyUseCase()

    @Before
    fun start() {
        // Both listeners do nothing on failure, so a route that cannot open shows up in these
        // tests only through the intent a host did or did not start.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Home management is on at the start of every test;
        // routesThatCannotOpenTheirPageOpenNothing switches it off partway, and logout() switches
        // it back.
        FamilyConfigUtil.setSupportHomeManager(true)
        // Home and family calls need a signed-in user; the model tests expect USER_SESSION_INVALID
        // without one, so an empty User is enough to open a session.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The home picker lists homes only when there is one: the test makes its own.
        ThingHomeSdk.getHomeManagerInstance().createHome("Base", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            // The outcome is ignored; if creation fails, the picker test fails later because the
            // manage entry is missing.
            override fun onSuccess(bean: HomeBean?) = Unit
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // The app drops a launch within 500 ms of the clock's start (its last launch time).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @After
    fun logout() {
        // Removing the user ends the session, so homes made in one test are not reached through a
        // session in the next.
        ThingHomeSdk.getUserInstance().removeUser()
        // This undoes the switch-off in the route test, so the next test's state does not depend
        // on which tests ran before it.
        FamilyConfigUtil.setSupportHomeManager(true)
    }

    /**
     * The home created in start() must have a lower homeId than "Flat", because the new home is
     * found by the largest id.
     */
    @Test
    fun theHomePickersManageEntryListsTheHomesAddsOneAndItsSettingsRenameIt() {
        // the home picker of the main screen ends with the manage entry
        val host = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Idling lets the activity finish the work it posted during setup before the picker button
        // is clicked.
        ShadowLooper.idleMainLooper()
        // The click shows a dialog; its sheetActions children are all cast to TextView, and
        // single() fails the test unless exactly one carries the manage-home text.
        host.findViewById<View>(com.sytanix.R.id.currentHomeButton).performClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(com.sytanix.R.id.sheetActions)
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }
            .single { it.text == host.getString(com.sytanix.R.string.main_manage_home) }.performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes the intent from Robolectric's queue without starting it, so
        // the manage screen is built from that same intent on the next step.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FamilyManageActivity::class.java.name, started.component?.className)
        val manage = Robolectric.buildActivity(FamilyManageActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()

        // the footer's add entry goes through the add_family route
        val list = manage.findViewById<RecyclerView>(R.id.srv_family_list)
        // The add entry is the adapter's last row. A RecyclerView binds rows only after a layout
        // pass, so the list is scrolled to the end, measured with unspecified specs and laid out
        // at 1000x2000 before tv_add_item can be found.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewById<View>(R.id.tv_add_item).performClick()
        ShadowLooper.idleMainLooper()
        val addIntent = shadowOf(manage).nextStartedActivity
        assertEquals(AddFamilyActivity::class.java.name, addIntent.component?.className)
        val add = Robolectric.buildActivity(AddFamilyActivity::class.java, addIntent).setup().get()
        ShadowLooper.idleMainLooper()
        add.findViewById<EditText>(R.id.et_home_name).setText("Flat")
        // The toolbar's last child is taken as the confirm action; clicking it submits the name
        // typed above.
        add.toolBar.getChildAt(add.toolBar.childCount - 1).performClick()
        ShadowLooper.idleMainLooper()
        // A successful create must both set RESULT_ADD_FAMILY_SUC and finish the screen.
        assertEquals(AddFamilyActivity.RESULT_ADD_FAMILY_SUC, shadowOf(add).resultCode)
        assertTrue(add.isFinishing)

        // back on the list the new home shows; its settings rename it
        Robolectric.buildActivity(FamilyManageActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        families.getFamilyList(null)
        // The newest home is taken to be the one with the largest homeId, so the order of creation
        // decides which home is renamed.
        val home = families.familyListCache!!.maxByOrNull { it.homeId }!!
        assertEquals("Flat", home.familyName)
        // The settings route receives the home as a serializable under "familybean"; the screen it
        // starts is then read from the manage activity's queue.
        UrlRouter.execute(UrlRouter.makeBuilder(manage, "family_setting", Bundle().apply { putSerializable("familybean", home) }))
        ShadowLooper.idleMainLooper()
        val settingIntent = shadowOf(manage).nextStartedActivity
        assertEquals(FamilySettingActivity::class.java.name, settingIntent.component?.className)
        val setting = Robolectric.buildActivity(FamilySettingActivity::class.java, settingIntent).setup().get()
        ShadowLooper.idleMainLooper()
        val rows = setting.findViewById<RecyclerView>(R.id.rcv_family_setting)
        // The list is laid out 4000 tall so the name row, aiv_family_name, is bound and can be
        // clicked.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        rows.findViewById<View>(R.id.aiv_family_name).performClick()
        ShadowLooper.idleMainLooper()
        // The name row opens an AlertDialog; findEditText walks its decor view because the text
        // field has no id used here.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        findEditText(dialog.window!!.decorView).setText("Cottage")
        // The positive button commits the rename; after idling, the re-read list must hold the
        // same homeId under "Cottage".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        families.getFamilyList(null)
        assertEquals("Cottage", families.familyListCache!!.single { it.homeId == home.homeId }.familyName)
    }

    @Test
    fun routesThatCannotOpenTheirPageOpenNothing() {
        // A bare Activity serves only as the context for routing; it has no screen of its own.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a member id that is no number; then, without home management, a toast only
        UrlRouter.execute(UrlRouter.makeBuilder(host, "member_info", Bundle().apply {
            putString("memberId", "x"); putString("homeId", "1"); putString("role", "0")
        }))
        // With home management off, family_manage is expected to show the no-family toast instead
        // of opening a page.
        FamilyConfigUtil.setSupportHomeManager(false)
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_manage"))
        ShadowLooper.idleMainLooper()
        // nextStartedActivity returns the first queued intent, so null here means neither route
        // started anything.
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(host.getString(R.string.thing_app_no_family), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aHomeWithoutANameIsNotCreated() {
        // Built without an intent; only its name field and toolbar are used.
        val add = Robolectric.buildActivity(AddFamilyActivity::class.java).setup().get()
        families.getFamilyList(null)
        val before = families.familyListCache!!.size
        // A name of spaces only must count as empty: the test expects the family_name_empty toast,
        // an unchanged home count and the screen still open.
        add.findViewById<EditText>(R.id.et_home_name).setText("   ")
        add.toolBar.getChildAt(add.toolBar.childCount - 1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(add.getString(R.string.family_name_empty), ShadowToast.getTextOfLatestToast())
        families.getFamilyList(null)
        assertEquals(before, families.familyListCache!!.size)
        assertTrue(!add.isFinishing)
    }

    /**
     * Depth-first search in child order. A leaf that is not an EditText throws, and runCatching
     * turns that into null so the search tries the next child. If no child of a group holds an
     * EditText, first() throws NoSuchElementException, which the parent again treats as no match,
     * so only a tree without any EditText fails the call.
     */
    private fun findEditText(view: View): EditText = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { runCatching { findEditText(view.getChildAt(it)) }.getOrNull() }.first()
        else -> throw NoSuchElementException()
    }
}
