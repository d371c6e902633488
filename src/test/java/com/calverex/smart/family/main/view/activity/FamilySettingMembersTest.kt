/*
 * Drives the settings screen of a newly created home that the signed-in user owns, and checks
 * three things: an invited member's row, where the permission row leads, and the role list of the
 * permission manager. Each test starts from ownHomesSettings. The tests read SDK callbacks right
 * after each call returns, so they rely on those calls answering synchronously. Screens are handed
 * on by taking each activity's next started intent from its shadow and building the target
 * activity from that intent. The After hook clears the user and RoleCloud, because saved roles and
 * the role limit live in shared singletons.
 */
package com.calverex.smart.family.main.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.RoleCloud
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import com.calverex.smart.family.business.FamilyCustomRoleBusiness
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.callback.IFamilyMemberResultCallback
import com.calverex.smart.family.familymember.activity.AddMemberActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsSetActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FamilySettingMembersTest {
    /**
     * Runs after every test. Without clearing RoleCloud, roles saved by one test and its role
     * limit would show up in the next test's permission list.
     */
    @After
    fun logout() {
        ThingHomeSdk.getUserInstance().removeUser()
        RoleCloud.clear()
    }

    /** The app's start after consent, signed in; the settings of a new home that the user owns. */
    private fun ownHomesSettings(): Triple<FamilyBean, ActivityController<FamilySettingActivity>, RecyclerView> {
        // the consent sets up the image pipeline the member rows use
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit() writes synchronously, so the accepted consent version is stored before
        // initializeAfterPrivacyConsent runs on the next line.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        // The main looper is then idled for one simulated second, so work that login posts with a
        // delay has run before the home is created.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: FamilyBean? = null
        // onSuccess stores the created home and onError is ignored, so a failed creation only
        // shows up later as a NullPointerException at home!!.
        FamilyManagerCoreKit.getFamilyUseCase().createFamily(CreateFamilyRequestBean("Barn", 0.0, 0.0, "", listOf("Hall")),
            object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
                override fun onSuccess(data: BizResponseData<FamilyBean>) { home = data.data }
                override fun onError(errorCode: String?, errorMsg: String?) {}
            })
        // A bare activity serves only as the router's launch context. The settings activity is
        // started by the route, not by the test.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The home travels as a Serializable under "familybean". Building the settings activity
        // from the exact started intent gives it those extras.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting", Bundle().apply { putSerializable("familybean", home) }))
        ShadowLooper.idleMainLooper()
        val settings = Robolectric.buildActivity(FamilySettingActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val rows = settings.get().findViewById<RecyclerView>(R.id.rcv_family_setting)
        // Robolectric gives no real window pass here, so rows are laid out by hand before
        // findViewById can reach bound rows.
        layOut(rows)
        return Triple(home!!, settings, rows)
    }

    /**
     * Idles first so posted adapter updates are applied, then measures with unspecified specs and
     * lays out in a 1000 by 4000 box, so rows lower in the list are attached too.
     */
    private fun layOut(rows: RecyclerView) { ShadowLooper.idleMainLooper(); rows.measure(0, 0); rows.layout(0, 0, 1000, 4000) }

    @Test
    fun anInvitedMemberShowsWaitingInTheHomeSettingsAndJoinedOnceAccepted() {
        val (home, settings, rows) = ownHomesSettings()
        fun layout() = layOut(rows)

        // the foot's add-member entry: Save hands out an invitation code
        rows.findViewById<View>(R.id.tv_add_member).performClick()
        // Idling delivers the click's activity start, so the settings shadow holds the
        // AddMemberActivity intent.
        ShadowLooper.idleMainLooper()
        val add = Robolectric.buildActivity(AddMemberActivity::class.java, shadowOf(settings.get()).nextStartedActivity).setup().get()
        // Settings is paused before Save and resumed after it, as if the user left and came back.
        // The assertion right after resume expects the new row to be there by then.
        settings.pause()
        // Save is taken as the toolbar's last child by position, not by text. Another trailing
        // child in the toolbar would change what this clicks.
        add.toolBar.getChildAt(add.toolBar.childCount - 1).performClick()
        settings.resume()
        layout()
        // findViewById returns the first member_account in the list's tree. While the invitation
        // is open, it holds the waiting-to-join text.
        assertEquals(add.getString(R.string.home_wait_join), rows.findViewById<TextView>(R.id.member_account).text.toString())

        // accepted, the member has joined
        FamilyManagerCoreKit.getMemberUseCase().processInvitation(home.homeId, true, object : IFamilyMemberResultCallback {
            override fun onSuccess() {}
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        // Pausing and resuming again repeats the leave-and-return, so the list shows the accepted
        // state.
        settings.pause().resume()
        layout()
        // Once the member has joined, the account line is hidden and tv_admin shows the
        // ordinary-member role text.
        assertEquals(View.GONE, rows.findViewById<View>(R.id.member_account).visibility)
        assertEquals(add.getString(R.string.family_ordinary_member), rows.findViewById<TextView>(R.id.tv_admin).text.toString())
    }

    @Test
    fun theOwnersPermissionRowRoutesToThePermissionPageOfThatHome() {
        val (home, settings, rows) = ownHomesSettings()
        rows.findViewById<View>(R.id.aiv_family_permission).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(settings.get()).nextStartedActivity
        assertEquals(FamilyPmsManagerActivity::class.java.name, opened.component?.className)
        assertEquals(home.homeId, opened.getLongExtra("homeId", 0L))
        val page = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java, opened).setup().get()
        assertEquals(page.getString(R.string.family_perms_manage), page.title)
    }

    @Test
    fun thePermissionPageListsTheHomesRolesAndADeletedRoleLeavesIt() {
        val (home, settings, rows) = ownHomesSettings()
        // two roles the cloud holds for the home, which may have two
        RoleCloud.setRoleLimit(2)
        // Both outcomes are ignored. The saves are checked only through the list built later.
        val saved = object : Business.ResultListener<SaveRoleResultBean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: SaveRoleResultBean?, apiName: String?) {}
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: SaveRoleResultBean?, apiName: String?) {}
        }
        // The resource string holds two entries for Guests and none for Cleaners. Those two
        // entries are what the role page later shows as "2" followed by the rights text.
        FamilyCustomRoleBusiness().saveRole(home.homeId, null, "Guests", "[{\"resId\":\"d1\",\"resType\":0},{\"resId\":\"d2\",\"resType\":0}]", saved)
        FamilyCustomRoleBusiness().saveRole(home.homeId, null, "Cleaners", "[]", saved)

        rows.findViewById<View>(R.id.aiv_family_permission).performClick()
        ShadowLooper.idleMainLooper()
        val manager = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java, shadowOf(settings.get()).nextStartedActivity).setup().get()
        val list = manager.findViewById<RecyclerView>(R.id.rcvFamilyPmsList)
        // Lays the list out again on each call. It keeps only rows that have a tv_title and pairs
        // each text with its row, in child order.
        fun titled(): List<Pair<String, View>> {
            layOut(list)
            return (0 until list.childCount).mapNotNull { i ->
                list.getChildAt(i).let { row -> row.findViewById<TextView>(R.id.tv_title)?.let { it.text.toString() to row } }
            }
        }
        // first() throws NoSuchElementException when no row has exactly this title.
        fun row(title: String) = titled().first { it.first == title }.second
        val add = manager.getString(R.string.family_perms_add_role)
        // These three built-in entries head the list before any custom role.
        val fixed = listOf(manager.getString(R.string.family_transfer_family_owner_to), manager.getString(R.string.thing_manager),
            manager.getString(R.string.family_ordinary_member))
        // the owner's switch of member permissions last
        assertEquals(fixed + listOf("Guests", "Cleaners", add, manager.getString(R.string.family_perms_settings)), titled().map { it.first })

        // at the limit, Add role only tells it
        row(add).performClick()
        // Two roles are saved and the limit is 2, so Add role opens an AlertDialog whose title
        // states the limit.
        assertEquals("You can create up to 2 roles", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title.toString())
        // The null check proves that Add role started no page at the limit.
        assertNull(shadowOf(manager).nextStartedActivity)

        // a role's page shows its name and devices; Delete role removes it and the list reloads
        row("Guests").performClick()
        // The role page is started for a result. The same intent is used to build
        // FamilyPmsSetActivity, and later to route its result back.
        val opened = shadowOf(manager).nextStartedActivityForResult
        val role = Robolectric.buildActivity(FamilyPmsSetActivity::class.java, opened.intent).setup().get()
        val cells = role.findViewById<RecyclerView>(R.id.rcvPmsSet)
        layOut(cells)
        // The !! fails if the position has no laid-out holder.
        fun cell(position: Int) = cells.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Guests", cell(1).findViewById<TextView>(R.id.tv_short_subtitle).text.toString())
        // Guests was saved with two resources, so the cell at position 3 reads "2" plus the rights
        // text.
        assertEquals("2" + role.getString(R.string.family_perms_rights), cell(3).findViewById<TextView>(R.id.tv_short_subtitle).text.toString())
        // The adapter's last item is the Delete role cell.
        cell(cells.adapter!!.itemCount - 1).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(role.isFinishing)
        // Robolectric does not pass a finished activity's result to its caller on its own.
        // receiveResult hands the role page's result code and intent to the manager, which then
        // reloads.
        shadowOf(manager).receiveResult(opened.intent, shadowOf(role).resultCode, shadowOf(role).resultIntent)
        ShadowLooper.idleMainLooper()
        // Only Guests is gone. Cleaners keeps its place before Add role and the settings entry.
        assertEquals(fixed + listOf("Cleaners", add, manager.getString(R.string.family_perms_settings)), titled().map { it.first })

        // below the limit, Add role opens a new role's page
        row(add).performClick()
        // With one role left under the limit of 2, Add role now starts the role page for a result
        // instead of showing the dialog.
        val adding = shadowOf(manager).nextStartedActivityForResult.intent
        // getIntExtra defaults to 0, so the -1 role type must really be set. -1 is the same value
        // FamilyPmsSetActivityTest uses to open a new role's page, and no role info is passed.
        assertEquals(-1, adding.getIntExtra("keyRoleType", 0))
        assertNull(adding.getStringExtra("keyRoleInfo"))
    }
}
