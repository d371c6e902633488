/*
 * Walks the home owner transfer through real screens. A signed-in user creates a family, opens its
 * settings through the router and then the permission page, and finds the transfer row by its
 * title text. With no other member, a click on that row shows no new dialog. After an invited
 * member is renamed Robin and accepts through ThingHomeMemberStore, the row opens a picker with
 * one entry. Picking it shows a confirmation naming Robin, and confirming finishes the page with a
 * result flag. The member list then shows Robin with role 2, and the home's own role reads 1.
 */
package com.calverex.sdk.home

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.home.bean.InviteMessageBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity
import com.calverex.smart.home.sdk.ThingHomeMemberStore
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home's owner transfer, sent by the member API from the home settings' permission page. */
@RunWith(RobolectricTestRunner::class)
class MemberApiTransferOwnerTest {
    /**
     * Signs out after the test so no session carries over.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Runs pending main-thread work, then measures the view and lays it out in a 1000 by 4000 box.
     * A RecyclerView only creates its child rows during layout, so without this pass childCount
     * stays 0.
     */
    private fun layOut(rows: View) { ShadowLooper.idleMainLooper(); rows.measure(0, 0); rows.layout(0, 0, 1000, 4000) }

    /**
     * Depth-first search: returns the view itself if it has the type, otherwise the first match
     * among its children in order, or null when there is none.
     */
    private fun <T : View> View.first(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).first(type) } }

    @Test
    fun theOwnerHandsTheHomeToAJoinedMemberAndWithNoMemberNothingIsOffered() {
        FamilyConfigUtil.setSupportHomeManager(true)
        startPastConsent()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: FamilyBean? = null
        FamilyManagerCoreKit.getFamilyUseCase().createFamily(CreateFamilyRequestBean("Barn", 0.0, 0.0, "", listOf("Hall")),
            object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
                override fun onSuccess(data: BizResponseData<FamilyBean>) { home = data.data }
                override fun onError(errorCode: String?, errorMsg: String?) {}
            })
        val homeId = home!!.homeId
        // the home settings' permission row opens the permission page, whose first row is the transfer
        fun transferRow(): Pair<FamilyPmsManagerActivity, View> {
            // Each call builds a fresh host and fresh screens, so the second lookup sees the
            // member who joined in between.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The family travels as the "familybean" extra. The router starts the settings page
            // from host, and the test reads it back as host's next started activity.
            UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting", Bundle().apply { putSerializable("familybean", home) }))
            ShadowLooper.idleMainLooper()
            val settings = Robolectric.buildActivity(FamilySettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val rows = settings.findViewById<RecyclerView>(R.id.rcv_family_setting).also { layOut(it) }
            // The permission row starts the permission page from settings, and the test reads that
            // page as settings' next started activity.
            rows.findViewById<View>(R.id.aiv_family_permission).performClick()
            ShadowLooper.idleMainLooper()
            val page = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.rcvFamilyPmsList).also { layOut(it) }
            // The transfer row is found by matching its tv_title text to the localized string, not
            // by its position.
            val title = page.getString(R.string.family_transfer_family_owner_to)
            return page to (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }
        }

        // no one else in the home: the transfer offers nobody
        val alone = transferRow().second
        // The latest dialog is kept so the check can tell whether the click showed a new one; the
        // same object afterwards means nothing was offered.
        val before = ShadowDialog.getLatestDialog()
        alone.performClick()
        assertSame(before, ShadowDialog.getLatestDialog())

        // a member invited as Robin joins
        val store = ThingHomeMemberStore.INSTANCE
        var invitation: InviteMessageBean? = null
        val ignored = object : IResultCallback { override fun onSuccess() {}; override fun onError(code: String?, error: String?) {} }
        // The home's invitation is fetched first because renaming needs its invitationId.
        store.getInvitationMessage(homeId, 0, null, object : IThingDataCallback<InviteMessageBean> {
            override fun onSuccess(result: InviteMessageBean?) { invitation = result }
            override fun onError(code: String?, error: String?) {}
        })
        store.updateInvitedMember(invitation!!.invitationId, "Robin", 0, null, ignored)
        // Accepting the invitation turns Robin into a joined member of the home.
        store.processInvitation(homeId, true, ignored)

        // picked and confirmed, the request hands Robin the home and the page closes telling so
        val (page, row) = transferRow()
        row.performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The picker's list is found by type inside its window and laid out so its rows exist. An
        // item count of 1 means only Robin is offered.
        val members = picker.window!!.decorView.first(RecyclerView::class.java)!!.also { layOut(it) }
        assertEquals(1, members.adapter!!.itemCount)
        members.getChildAt(0).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(confirm).title.toString().contains("Robin"))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Several idle passes let chained main-thread work finish before the page and dialog are
        // checked.
        repeat(3) { ShadowLooper.idleMainLooper() }
        assertTrue(page.isFinishing)
        assertFalse(picker.isShowing)
        assertEquals(FamilyPmsManagerActivity.KEY_FAMILY_PMS_MANAGER_BACK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("hasChangedTransferOwner", false))
        var joined: List<MemberBean>? = null
        store.queryMemberList(homeId, object : IThingGetMemberListCallback {
            override fun onSuccess(list: List<MemberBean>?) { joined = list }
            override fun onError(code: String?, error: String?) {}
        })
        // The list is expected to hold only Robin, now with role 2, while the signed-in user's
        // home role reads 1.
        assertEquals(listOf("Robin" to 2), joined!!.map { it.nickName to it.role })
        assertEquals(1, ThingHomeSdk.newHomeInstance(homeId).homeBean.role)
    }
}
