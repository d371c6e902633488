/*
 * Follows a share invitation from link to decision. DeviceShareDeepLinkActivity takes the link and
 * starts MainSampleListActivity, which looks the code up. PresentPendingResultListener then turns
 * the lookup's answer into either the invite dialog or an error. The pending code is persisted in
 * the sytanix_device_share_invite preferences under pending_code.
 * DeviceShareInviteCoordinator.activeInviteCode is static state shared across tests, so reset
 * signs out and clears it after each one. The tests check when the code is kept for a retry and
 * when it is dropped.
 */
package com.tuya.appsdk.sample.sharing

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.device_detail.texts
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.main.MainPageAction
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PendingShareInviteTest {
    @After
    fun reset() {
        ThingHomeSdk.getUserInstance().removeUser()
        DeviceShareInviteCoordinator.activeInviteCode = null
    }

    /**
     * Reads the stored code straight from the preferences rather than through the coordinator, so
     * assertions see exactly what was persisted. Null means nothing is pending.
     */
    private fun pending(context: Context) = context.getSharedPreferences("sytanix_device_share_invite", Context.MODE_PRIVATE)
        .getString("pending_code", null)

    /**
     * Collects the text of the views that texts finds under the dialog's window. Assertions can
     * then look for a string without knowing the dialog's layout.
     */
    private fun shown(dialog: Dialog) = texts(dialog.window!!.decorView).map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aShareLinkOpensTheHomeScreenWhichLooksUpTheInvitation() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/share_link?code=Code42"))
        // Records accepted_version 1 in the sytanix_privacy_consent preferences, with a
        // synchronous commit, before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        val router = Robolectric.buildActivity(DeviceShareDeepLinkActivity::class.java, link).setup().get()
        // The deep link activity only routes: by the end of setup it has finished itself and left
        // the home screen as its started activity.
        assertTrue(router.isFinishing)
        val opened = shadowOf(router).nextStartedActivity
        assertEquals(MainSampleListActivity::class.java.name, opened.component?.className)

        val screen = Robolectric.buildActivity(MainSampleListActivity::class.java, opened).setup()
        val home = screen.get()
        // The screen looks the code up as it opens; no cloud answers, so it says the invitation
        // couldn't be loaded and keeps the code for a later try.
        val failed = ShadowDialog.getLatestDialog()
        assertTrue(shown(failed).containsAll(listOf("Unable to load the invitation", "no cloud reachable")))
        // After the failed lookup the active slot is empty again while the code stays pending,
        // which is what allows a later retry.
        assertNull(DeviceShareInviteCoordinator.activeInviteCode)
        assertEquals("Code42", pending(home))
        // The screen brought to the front again (another link) looks it up once more.
        screen.newIntent(opened)
        idle()
        assertTrue(ShadowDialog.getLatestDialog() !== failed)
        assertTrue("Unable to load the invitation" in shown(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun theInvitationIsShownAcceptedOrRejected() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val home = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle()
        // The code is stored directly. The lookup's success is then simulated by calling the
        // listener by hand with a built result, so no network answer is needed.
        DeviceShareInviteCoordinator.storePendingCode(home, Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/share_link?code=Code7")))
        val loading = AlertDialog.Builder(home).show()
        // nickName has spaces on both sides to exercise trimming. No device name is set, so the "A
        // device" fallback is expected.
        val result = ShareShortLinkResult().apply { nickName = " Ann "; groupId = 5L }
        PresentPendingResultListener(loading, MainPageAction(4, home), home, "Code7").onSuccess(null, result, null)
        // The listener closes the loading dialog it was given before it shows the invite.
        assertFalse(loading.isShowing)
        idle()
        val invite = ShadowDialog.getLatestDialog() as AlertDialog
        // The sharer's name is trimmed; a device without a name gets the fallback.
        assertTrue(shown(invite).containsAll(listOf("Ann shares a device with you", "A device")))
        // The invite can't be dismissed by back or an outside tap; it has to be answered with one
        // of its buttons.
        assertFalse(shadowOf(invite).isCancelable)

        // Accept waits on the request; no cloud takes it, so the buttons come back and it says why.
        val accept = invite.getButton(AlertDialog.BUTTON_POSITIVE)
        accept.performClick()
        // While the accept request is open, the button is disabled and relabelled, so it can't be
        // pressed again.
        assertFalse(accept.isEnabled)
        assertEquals("Accepting…", accept.text.toString())
        idle()
        assertTrue(accept.isEnabled && invite.isShowing)
        assertEquals("Accept", accept.text.toString())
        assertEquals("no cloud reachable", ShadowToast.getTextOfLatestToast())
        // A failed accept leaves the code pending, so the invitation can be tried again.
        assertEquals("Code7", pending(home))

        // Reject drops the pending code and frees the invite slot.
        DeviceShareInviteCoordinator.activeInviteCode = "Code7"
        invite.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertNull(pending(home))
        assertNull(DeviceShareInviteCoordinator.activeInviteCode)
    }

    @Test
    fun anExpiredInvitationIsDroppedAndOtherFailuresKeepIt() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val home = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://x.example/share_link?code=Code8"))
        DeviceShareInviteCoordinator.storePendingCode(home, link)
        // A freshly created dialog is passed as the loading dialog the listener dismisses.
        PresentPendingResultListener(AlertDialog.Builder(home).create(), MainPageAction(4, home), home, "Code8")
            .onFailure(BusinessResponse("api", "E1", " "), null, null)
        // A blank server message falls back to the generic text; the code stays.
        assertTrue("Request failed" in shown(ShadowDialog.getLatestDialog()))
        // This failure (code E1, blank message) is not treated as an invalid link, so the pending
        // code survives.
        assertEquals("Code8", pending(home))
        PresentPendingResultListener(AlertDialog.Builder(home).create(), MainPageAction(4, home), home, "Code8")
            .onFailure(BusinessResponse("api", "E2", "The link has expired"), null, null)
        assertTrue("This share link is not valid" in shown(ShadowDialog.getLatestDialog()))
        assertNull(pending(home))
    }
}
