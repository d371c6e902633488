/*
 * Drives the family use cases through several accounts in turn and checks which homes each
 * signed-in account lists, and with what role. Accounts register or sign in through the home SDK's
 * user instance, and each switch of account goes through removeUser. The helpers read results
 * straight after each call, so they rely on the callbacks having run by the time the call returns.
 * Deleting and leaving homes, adding members and joining by invitation code are driven through
 * their activities and view model.
 */
package com.calverex.smart.family

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.InvitationMessageBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.callback.IFamilyMemberDataCallback
import com.calverex.smart.family.familymember.activity.AddMemberActivity
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity
import com.calverex.smart.family.main.model.JoinFamilyViewMode
import com.calverex.smart.family.main.view.activity.FamilySettingActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.startPastConsent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Each account's homes: those it made and those it joined, through the family use cases. */
@RunWith(RobolectricTestRunner::class)
class AccountHomesTest {
    private val users = ThingHomeSdk.getUserInstance()
    private val families = FamilyManagerCoreKit.getFamilyUseCase()

    /**
     * Signs out after each test so the next one starts with no current user.
     */
    @After
    fun logout() = users.removeUser()

    /**
     * Registers the account with the same password login uses; errors are ignored, so a failed
     * registration shows only in later assertions.
     */
    private fun register(account: String) = users.registerWithUserName(account, "", "1", "", "Secret123", object : IRegisterCallback {
        override fun onSuccess(user: User?) {}
        override fun onError(code: String?, error: String?) {}
    })

    /**
     * Makes a home with just a name, zero coordinates and an empty list, taking it from the
     * success callback; !! fails the test when that callback has not run by return.
     */
    private fun create(name: String): FamilyBean {
        var made: FamilyBean? = null
        families.createFamily(CreateFamilyRequestBean(name, 0.0, 0.0, "", emptyList()), object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
            override fun onSuccess(data: BizResponseData<FamilyBean>) { made = data.data }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        return made!!
    }

    private fun login(account: String) = users.loginWithEmail("1", account, "Secret123", object : ILoginCallback {
        override fun onSuccess(user: User?) {}
        override fun onError(code: String?, error: String?) {}
    })

    /** The home's settings page, as Home management opens it, with its rows laid out. */
    private fun settingsOf(home: FamilyBean): Pair<FamilySettingActivity, RecyclerView> {
        val page = Robolectric.buildActivity(FamilySettingActivity::class.java, Intent().putExtra("familybean", home)).setup().get()
        ShadowLooper.idleMainLooper()
        return page to page.findViewById<RecyclerView>(R.id.rcv_family_setting).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
    }

    /** The footer's Delete home or Leave home, answered with [button] of its question. */
    private fun RecyclerView.leaveHome(button: Int) {
        // The footer is found by id anywhere in the laid-out list, which is why settingsOf lays it
        // out first.
        findViewById<View>(R.id.tv_leave_family).performClick()
        ShadowLooper.idleMainLooper()
        // BUTTON_NEGATIVE keeps the home and BUTTON_POSITIVE goes ahead, as the tests below use
        // them.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
    }

    /** The signed-in account's homes by name, with its role in each. */
    private fun homes(): List<Pair<String, Int>> {
        // The fetch fills familyListCache, so the names read next belong to whichever account is
        // signed in at that moment.
        families.getFamilyList(null)
        // As these tests expect, the maker of a home lists role 2, a member added with memberRole
        // 1 lists 1, and the invitation used here gives 0.
        return families.familyListCache!!.map { it.familyName to it.role }
    }

    @Test
    fun anAccountListsOnlyTheHomesItMadeAndGetsThemBackAtItsNextSignInUntilItsOwnerDeletesOne() {
        // Loft's maker signs out before the second account registers, so that account's empty list
        // shows homes are not shared between accounts.
        register("loft.owner@mail.example")
        create("Loft")
        users.removeUser()
        register("shed.owner@mail.example")
        assertEquals(emptyList<Pair<String, Int>>(), homes())
        create("Shed")
        assertEquals(listOf("Shed" to 2), homes())

        users.removeUser()
        login("loft.owner@mail.example")
        // Signing back in brings Loft back for its maker.
        assertEquals(listOf("Loft" to 2), homes())

        // The owner's Delete home: Cancel keeps the home, OK deletes it and closes its page.
        val (page, rows) = settingsOf(families.familyListCache!!.single())
        // Cancel first: the list must still hold Loft afterwards.
        rows.leaveHome(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("Loft" to 2), homes())
        rows.leaveHome(DialogInterface.BUTTON_POSITIVE)
        assertTrue(page.isFinishing)
        assertEquals(emptyList<Pair<String, Int>>(), homes())
    }

    @Test
    fun theOwnersAddMemberAddsARegisteredAccountWhichListsTheHomeWithItsRoleUntilItLeavesIt() {
        startPastConsent()
        // The member account is registered first so Add member can find it; the owner registers
        // second and stays signed in.
        register("croft.member@mail.example")
        users.removeUser()
        register("croft.owner@mail.example")
        val croft = create("Croft")
        val page = Robolectric.buildActivity(AddMemberActivity::class.java,
            Intent().putExtra("homeId", croft.homeId).putExtra("memberRole", 1)).setup().get()
        // Types the account and taps the toolbar's last child, the save action.
        fun save(account: String) {
            page.findViewById<EditText>(R.id.et_account).setText(account)
            page.toolBar.getChildAt(page.toolBar.childCount - 1).performClick()
        }
        // An unregistered account gets a toast and the page stays open; a registered one closes
        // it.
        save("nobody@mail.example")
        assertEquals("the account is not registered", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        save("croft.member@mail.example")
        assertTrue(page.isFinishing)
        // The owner's tap on the member shows its account.
        val (owners, ownerRows) = settingsOf(croft)
        ownerRows.findViewById<View>(R.id.rl_family_member).performClick()
        // The member page is built from the intent the member row asked to start, so it gets the
        // same extras.
        val member = Robolectric.buildActivity(FamilyMemberActivity::class.java, shadowOf(owners).nextStartedActivity).setup().get()
        val memberRows = member.findViewById<RecyclerView>(R.id.rv_member_setting).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Child 1 of the laid-out member list shows the member's account in text2.
        assertEquals("croft.member@mail.example", memberRows.getChildAt(1).findViewById<TextView>(android.R.id.text2).text.toString())

        users.removeUser()
        login("croft.member@mail.example")
        assertEquals(listOf("Croft" to 1), homes())
        // The member's Leave home takes the home from that account alone, and its page closes.
        val (leaving, rows) = settingsOf(families.familyListCache!!.single())
        // For a member the footer is Leave home; confirming removes the home from this account
        // only.
        rows.leaveHome(DialogInterface.BUTTON_POSITIVE)
        assertTrue(leaving.isFinishing)
        assertEquals(emptyList<Pair<String, Int>>(), homes())
        users.removeUser()
        login("croft.owner@mail.example")
        assertEquals(listOf("Croft" to 2), homes())
        // The owner still lists Croft, but its settings page no longer has a member row.
        assertNull(settingsOf(croft).second.findViewById<View>(R.id.rl_family_member))
    }

    @Test
    fun anAccountJoinsAHomeByItsInvitationCodeWithTheRoleGivenAndAWrongCodeIsRefused() {
        // The application returned here serves as both the view model's application and the
        // context for joining.
        val app = startPastConsent()
        register("barn.owner@mail.example")
        val barn = create("Hayloft")
        var code: String? = null
        // Asks for an invitation to Hayloft with 0 as the second argument, matching the role 0 the
        // joining account later lists; the code is taken from the success callback.
        InviteMemberUseCaseImpl.create().getInvitationMessage(barn.homeId, 0, null, object : IFamilyMemberDataCallback<InvitationMessageBean> {
            override fun onSuccess(data: InvitationMessageBean) { code = data.invitationCode }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        users.removeUser()
        register("barn.member@mail.example")

        val join = JoinFamilyViewMode(app)
        // A made-up code fails and adds no home to the account.
        join.onJoinFamilyByCode(app, "WRONG234")
        assertFalse(join.addFamilyObserver.value!!.isSuccess)
        assertEquals(emptyList<Pair<String, Int>>(), homes())

        // code!! fails the test when the invitation callback never set it.
        join.onJoinFamilyByCode(app, code!!)
        assertTrue(join.addFamilyObserver.value!!.isSuccess)
        assertEquals(listOf("Hayloft" to 0), homes())
    }
}
