package com.calverex.sdk.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.RoleCloud
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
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
import com.calverex.sdk.home.bean.InviteMessageBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.tuya.appsdk.sample.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home member model's owner transfer, asked from the home permission page of a home the user owns. */
@RunWith(RobolectricTestRunner::class)
class MemberApiTransferOwnerTest {
    private val done = object : IResultCallback {
        override fun onSuccess() {}
        override fun onError(code: String?, error: String?) {}
    }

    @After
    fun logout() {
        ThingHomeSdk.getUserInstance().removeUser()
        RoleCloud.clear()
    }

    private fun layOut(rows: RecyclerView) { ShadowLooper.idleMainLooper(); rows.measure(0, 0); rows.layout(0, 0, 1000, 4000) }

    @Test
    fun pickingAJoinedMemberAndConfirmingSendsTheTransferWhoseRefusalIsShownAndKeepsThePage() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var home: FamilyBean? = null
        FamilyManagerCoreKit.getFamilyUseCase().createFamily(CreateFamilyRequestBean("Loft", 0.0, 0.0, "", listOf("Hall")),
            object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
                override fun onSuccess(data: BizResponseData<FamilyBean>) { home = data.data }
                override fun onError(errorCode: String?, errorMsg: String?) {}
            })
        // Robin has joined the home through an invitation.
        ThingHomeMemberStore.INSTANCE.getInvitationMessage(home!!.homeId, object : IThingDataCallback<InviteMessageBean> {
            override fun onSuccess(result: InviteMessageBean) { ThingHomeMemberStore.INSTANCE.updateInvitedMember(result.invitationId, "Robin", 0, null, done) }
            override fun onError(code: String?, error: String?) {}
        })
        ThingHomeMemberStore.INSTANCE.processInvitation(home!!.homeId, true, done)

        // Home settings, then its permission row, then "Transfer ownership to".
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "family_setting", Bundle().apply { putSerializable("familybean", home) }))
        ShadowLooper.idleMainLooper()
        val settings = Robolectric.buildActivity(FamilySettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rows: RecyclerView = settings.findViewById<RecyclerView>(R.id.rcv_family_setting)!!
        layOut(rows)
        rows.findViewById<android.view.View>(R.id.aiv_family_permission)!!.performClick()
        ShadowLooper.idleMainLooper()
        val page = Robolectric.buildActivity(FamilyPmsManagerActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list: RecyclerView = page.findViewById<RecyclerView>(R.id.rcvFamilyPmsList)!!
        layOut(list)
        val transferTitle = page.getString(R.string.family_transfer_family_owner_to)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text.toString() == transferTitle }.performClick()
        ShadowLooper.idleMainLooper()

        // The member sheet lists Robin; picking Robin asks for confirmation.
        val sheet = ShadowDialog.getLatestDialog()
        val members = findRecycler(sheet.window!!.decorView)!!
        layOut(members)
        assertEquals(1, members.adapter!!.itemCount)
        members.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(String.format(page.getString(R.string.family_transfer_family_owner_to_confirm_tips), "Robin"),
            shadowOf(confirm).title.toString())

        // Confirmed, the request goes out; the cloud is unreachable, so its message is shown and the page stays.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(confirm, refused)
        assertEquals("no cloud reachable", shadowOf(refused).title.toString())
        assertFalse(page.isFinishing)
    }

    private fun findRecycler(view: android.view.View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRecycler(group.getChildAt(it)) } }
}
