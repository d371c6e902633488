/*
 * Drives the home list popup that the scene tab opens through RelationUtil.showFamilyList, against
 * a signed-in SDK session. Each test creates homes through the SDK, opens the popup on an anchor
 * view and reads its rows from the RecyclerView. The rows are matched by the FamilyItem stored in
 * each row's tag. The tests cover switching the current home, routing to home management, and
 * reopening the list after a request failed while signed out. Every test runs the main looper
 * after each tap, because the popup and the follow-up actions post their work there.
 */
package com.calverex.smart.familylist.ui

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.familylist.ui.bean.FamilyItem
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FamilyListPopupTest {

    /**
     * Sets up routing with no-op failure listeners, turns home management on and signs in an empty
     * user. It then runs one second of main looper time so that work posted by the login finishes
     * before a test starts.
     */
    @Before
    fun start() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        FamilyConfigUtil.setSupportHomeManager(true)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @After
    fun logout() {
        // Removes the user so the next test starts signed out.
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * The id is read as soon as createHome returns. It is nonzero only if the success callback ran
     * before the return, and otherwise stays 0.
     */
    private fun home(name: String): Long {
        var id = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { id = bean.homeId }
            override fun onError(code: String?, error: String?) {}
        })
        return id
    }

    /**
     * The list gets a measure and a layout pass over a 1000 by 100000 area. Without it the
     * RecyclerView has no child rows to read, and the large height lets every row become a child.
     */
    private fun rows(popup: android.widget.PopupWindow): RecyclerView =
        popup.contentView.findViewById<RecyclerView>(R.id.rv_func).apply { measure(0, 0); layout(0, 0, 1000, 100_000) }

    /**
     * Returns the home ids of the rows whose check mark is visible.
     */
    private fun checked(items: List<View>) = items.filter { it.findViewById<View>(R.id.iv_checked).visibility == View.VISIBLE }
        .map { (it.tag as FamilyItem).id }

    @Test
    fun theSceneTabsHomeListSwitchesTheCurrentHomeAndOpensTheHomeManagement() {
        val flat = home("Flat")
        val cottage = home("Cottage")
        // the app loads the home list at its start, which fills the list cache the popup shows first
        val families = com.calverex.smart.family.FamilyManagerCoreKit.getFamilyUseCase().apply { getFamilyList(null) }
        // Looks up the family service by interface name. It is used to set and read the current
        // home.
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        // Makes Flat current, so its row is the only one expected to be checked.
        family.shiftCurrentFamily(flat, "Flat")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val anchor = TextView(activity).also { activity.setContentView(it) }

        // the scene tab's home name hands its view to the registered family list service
        RelationUtil.showFamilyList(activity, anchor)
        ShadowLooper.idleMainLooper()
        // The application shadow keeps the most recently shown popup window.
        val popup = shadowOf(activity.application).latestPopupWindow
        val list = rows(popup)
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        // The row titles must follow the cached home list in the same order.
        assertEquals(families.familyListCache!!.map { it.familyName }, items.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        assertEquals(listOf(flat), checked(items))

        // a tap on another home makes it current and closes the list
        items.single { (it.tag as FamilyItem).id == cottage }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(cottage, family.currentHomeId)
        assertFalse(popup.isShowing)

        // opened again, its management entry routes to the home management
        RelationUtil.showFamilyList(activity, anchor)
        ShadowLooper.idleMainLooper()
        val again = shadowOf(activity.application).latestPopupWindow
        // After reopening, the check mark has moved to Cottage.
        assertEquals(listOf(cottage), rows(again).let { l -> checked((0 until l.childCount).map { l.getChildAt(it) }) })
        again.contentView.findViewById<View>(R.id.rl_family_manager).performClick()
        ShadowLooper.idleMainLooper()
        // The management entry must start FamilyManageActivity from the hosting activity.
        assertEquals(FamilyManageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theHomeListOpensOnTheNextTapAfterARequestFailed() {
        home("Flat")
        // no home list is cached yet, so the list waits for the request
        FamilyManagerCoreKit.getFamilyUseCase().onDestroy()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val anchor = TextView(activity).also { activity.setContentView(it) }

        // signed out, the request fails and no list opens
        ThingHomeSdk.getUserInstance().removeUser()
        RelationUtil.showFamilyList(activity, anchor)
        ShadowLooper.idleMainLooper()
        // Null means no popup was created at all, not just that one is hidden.
        assertNull(shadowOf(activity.application).latestPopupWindow)

        // signed in again, the next tap on the home name opens it
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        RelationUtil.showFamilyList(activity, anchor)
        ShadowLooper.idleMainLooper()
        // The comparison with true fails both when there is no popup and when one exists but is
        // not showing.
        assertTrue(shadowOf(activity.application).latestPopupWindow?.isShowing == true)
    }
}
