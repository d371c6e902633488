package com.calverex.smart.family

import android.content.Intent
import android.widget.EditText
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
import com.calverex.smart.family.main.model.JoinFamilyViewMode
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.startPastConsent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Each account's homes: those it made and those it joined, through the family use cases. */
@RunWith(RobolectricTestRunner::class)
class AccountHomesTest {
    private val users = ThingHomeSdk.getUserInstance()
    private val families = FamilyManagerCoreKit.getFamilyUseCase()

    @After
    fun logout() = users.removeUser()

    private fun register(account: String) = users.registerWithUserName(account, "", "1", "", "Secret123", object : IRegisterCallback {
        override fun onSuccess(user: User?) {}
        override fun onError(code: String?, error: String?) {}
    })

    private fun create(name: String): FamilyBean {
        var made: FamilyBean? = null
        families.createFamily(CreateFamilyRequestBean(name, 0.0, 0.0, "", emptyList()), object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
            override fun onSuccess(data: BizResponseData<FamilyBean>) { made = data.data }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        return made!!
    }

    /** The signed-in account's homes by name, with its role in each. */
    private fun homes(): List<Pair<String, Int>> {
        families.getFamilyList(null)
        return families.familyListCache!!.map { it.familyName to it.role }
    }

    @Test
    fun anAccountListsOnlyTheHomesItMadeAndGetsThemBackAtItsNextSignIn() {
        register("loft.owner@mail.example")
        create("Loft")
        users.removeUser()
        register("shed.owner@mail.example")
        assertEquals(emptyList<Pair<String, Int>>(), homes())
        create("Shed")
        assertEquals(listOf("Shed" to 2), homes())

        users.removeUser()
        users.loginWithEmail("1", "loft.owner@mail.example", "Secret123", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        assertEquals(listOf("Loft" to 2), homes())
    }

    @Test
    fun theOwnersAddMemberAddsARegisteredAccountWhichThenListsTheHomeWithItsRole() {
        startPastConsent()
        register("croft.member@mail.example")
        users.removeUser()
        register("croft.owner@mail.example")
        val croft = create("Croft")
        val page = Robolectric.buildActivity(AddMemberActivity::class.java,
            Intent().putExtra("homeId", croft.homeId).putExtra("memberRole", 1)).setup().get()
        fun save(account: String) {
            page.findViewById<EditText>(R.id.et_account).setText(account)
            page.toolBar.getChildAt(page.toolBar.childCount - 1).performClick()
        }
        save("nobody@mail.example")
        assertEquals("the account is not registered", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        save("croft.member@mail.example")
        assertTrue(page.isFinishing)

        users.removeUser()
        users.loginWithEmail("1", "croft.member@mail.example", "Secret123", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {}
        })
        assertEquals(listOf("Croft" to 1), homes())
    }

    @Test
    fun anAccountJoinsAHomeByItsInvitationCodeWithTheRoleGivenAndAWrongCodeIsRefused() {
        val app = startPastConsent()
        register("barn.owner@mail.example")
        val barn = create("Hayloft")
        var code: String? = null
        InviteMemberUseCaseImpl.create().getInvitationMessage(barn.homeId, 0, null, object : IFamilyMemberDataCallback<InvitationMessageBean> {
            override fun onSuccess(data: InvitationMessageBean) { code = data.invitationCode }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        users.removeUser()
        register("barn.member@mail.example")

        val join = JoinFamilyViewMode(app)
        join.onJoinFamilyByCode(app, "WRONG234")
        assertFalse(join.addFamilyObserver.value!!.isSuccess)
        assertEquals(emptyList<Pair<String, Int>>(), homes())

        join.onJoinFamilyByCode(app, code!!)
        assertTrue(join.addFamilyObserver.value!!.isSuccess)
        assertEquals(listOf("Hayloft" to 0), homes())
    }
}
