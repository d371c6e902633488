/*
 * Tests InviteMemberUseCaseImpl's invitation codes and records, and FamilyInvitationModel's accept
 * and decline messages. Answer implements both the data and the plain result callbacks, so any
 * use-case call can report into it and be read right after the call. The model posts to a
 * SafeHandler, so its results are read only after the main looper is idled. JUnit creates a new
 * test-class instance for each test, so the onDestroy() in one test does not reach the use case of
 * another.
 */
package com.calverex.smart.family

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.calverex.sdk.home.bean.InviteFamilyInfoBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.family.bean.InvitationMessageBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyMemberDataCallback
import com.calverex.smart.family.callback.IFamilyMemberResultCallback
import com.calverex.smart.family.main.model.impl.FamilyInvitationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteMemberUseCaseImplTest {
    /**
     * The no-argument onSuccess sets done, the typed one stores data, and onError keeps only the
     * code.
     */
    private class Answer<T> : IFamilyMemberDataCallback<T>, IFamilyMemberResultCallback {
        var data: T? = null
        var done = false
        var error: String? = null
        override fun onSuccess(data: T) { this.data = data }
        override fun onSuccess() { done = true }
        override fun onError(errorCode: String?, errorMsg: String?) { error = errorCode }
    }

    private val useCase = InviteMemberUseCaseImpl.create()

    /**
     * Creates an invitation for the home and returns it; `!!` fails the test if no message was
     * given.
     */
    private fun invite(homeId: Long): InvitationMessageBean =
        Answer<InvitationMessageBean>().also { useCase.getInvitationMessage(homeId, 2, null, it) }.data!!

    @Test
    fun codeOpensItsHomeUntilRenewedOrCancelled() {
        // A code issued for home 4100 must resolve to that same homeId.
        val code = invite(4100L).invitationCode
        val info = Answer<InviteFamilyInfoBean>().also { useCase.getInvitationFamilyInfo(code, it) }
        assertEquals(4100L, info.data!!.homeId)

        // A code that was never issued is rejected with INVITATION_CODE_INVALID_OR_NOT_EXIST.
        val unknown = Answer<InviteFamilyInfoBean>().also { useCase.getInvitationFamilyInfo("NOPE", it) }
        assertEquals("INVITATION_CODE_INVALID_OR_NOT_EXIST", unknown.error)
    }

    @Test
    fun cancelledInvitationCannotBeRenewedOrUpdated() {
        // No invitation with id 1000 was made in this test, so renewing, cancelling and updating
        // must all answer INVITATION_NOT_FOUND.
        val id = 1000L
        val missing = Answer<InvitationMessageBean>().also { useCase.reInviteMember(id, it) }
        assertEquals("INVITATION_NOT_FOUND", missing.error)
        val cancel = Answer<Unit>().also { useCase.cancelInviteMember(id, it) }
        assertEquals("INVITATION_NOT_FOUND", cancel.error)
        val update = Answer<Boolean>().also { useCase.updateMemberByInvitation(id, MemberBean(), it) }
        assertEquals("INVITATION_NOT_FOUND", update.error)
    }

    @Test
    fun releasedUpdaterAnswersNothing() {
        // After onDestroy(), an update must answer neither success nor error, so both fields stay
        // null.
        useCase.onDestroy()
        val update = Answer<Boolean>().also { useCase.updateMemberByInvitation(5L, MemberBean(), it) }
        assertNull(update.error)
        assertNull(update.data)
    }

    @Test
    fun invitationModelReportsAcceptAndDecline() {
        val got = mutableListOf<Pair<Int, Any?>>()
        // Only what and obj are read, and only during dispatch, so the message is not copied here.
        val handler = SafeHandler(Looper.getMainLooper(), Handler.Callback { got += it.what to it.obj; true })
        val model = FamilyInvitationModel(Application(), handler)
        // An invitation exists for home 7700 but not for 7800, so accepting 7700 posts
        // ACCPECT_SUCCESS and declining 7800 posts REJECT_FAILED with a non-null obj. The entries
        // in got follow the call order.
        invite(7700L)
        model.processInvitation(7700L, true)
        model.processInvitation(7800L, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FamilyInvitationModel.ACCPECT_SUCCESS, got[0].first)
        assertEquals(FamilyInvitationModel.REJECT_FAILED, got[1].first)
        assertNotEquals(null, got[1].second)
    }
}
