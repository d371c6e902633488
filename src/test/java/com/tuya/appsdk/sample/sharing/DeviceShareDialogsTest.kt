/*
 * Drives the share options screen's account dialog and link-count dialog as a user would.
 * holdDevice puts the device in a signed-in user's home. openMethod opens the options for that
 * device and taps a row. submit types into whichever field the dialog shows and presses its
 * positive button. Results are read from field errors, toasts, the clipboard and the share
 * manager's receiver list. The share SDK package is instrumented, and the user is removed after
 * each test.
 */
package com.tuya.appsdk.sample.sharing

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The share options' account dialog and link-count dialog, through their show and click listeners. */
@RunWith(com.calverex.smart.rnplugin.OwnSandboxTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.calverex.smart.device.sharedevice.sdk"])
class DeviceShareDialogsTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Row 0 opens the account dialog and row 3 the link-count dialog. Home id 7 goes in the
     * extras. The list is measured and laid out by hand because it has no child rows until then.
     */
    private fun openMethod(deviceId: String, row: Int): Pair<DeviceShareOptionsActivity, AlertDialog> {
        holdDevice(deviceId)
        val intent = Intent().putExtra("device_id", deviceId).putExtra("device_name", "Lamp").putExtra("home_id", 7L)
        val options = Robolectric.buildActivity(DeviceShareOptionsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = options.findViewById<RecyclerView>(R.id.shareOptionsList).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        list.getChildAt(row).performClick()
        // The dialog's show listener runs from the main looper and hooks its positive button.
        shadowOf(Looper.getMainLooper()).idle()
        return options to ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.submit(text: String) {
        // A dialog shows either the account field or the count field, and the text goes into
        // whichever one is present.
        findViewById<TextInputEditText>(if (findViewById<TextInputEditText>(R.id.shareAccount) != null) R.id.shareAccount else R.id.shareCount)!!.setText(text)
        getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The error is set on the enclosing TextInputLayout, not on the edit text, so the loop climbs
     * through the parents until it reaches one.
     */
    private fun AlertDialog.accountError(): CharSequence? {
        var view = findViewById<TextInputEditText>(R.id.shareAccount)!!.parent
        while (view !is TextInputLayout) view = view.parent
        return view.error
    }

    /**
     * receivers returns the userNames that the share manager reports for the device. It idles
     * first so the callback has run. On error the list stays empty.
     */
    private fun receivers(deviceId: String): List<String> {
        var names = emptyList<String>()
        ThingHomeSdk.getDeviceShareManager().getReceivers(deviceId, 1, 1, 20, object : IThingResultCallback<ShareReceiversResponse> {
            override fun onSuccess(result: ShareReceiversResponse) {
                names = result.shareMembers.map { it.userName }
            }

            override fun onError(errorCode: String, errorMessage: String) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        return names
    }

    @Test
    fun sharingToAnAccountAddsItToTheDevicesShareList() {
        // Sharing only works with registered accounts, so the friend's email is registered first.
        registerAccounts("friend@example.com")
        val (options, dialog) = openMethod("devAccount", 0)
        // Outside the mainland only an email is taken; the dialog stays open with the error.
        dialog.submit("friend")
        assertEquals(options.getString(R.string.account_email_invalid), dialog.accountError())
        // A refused account adds no receiver.
        assertTrue(receivers("devAccount").isEmpty())

        dialog.submit("friend@example.com")
        assertFalse(dialog.isShowing)
        assertEquals(options.getString(R.string.device_share_add_success), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("friend@example.com"), receivers("devAccount"))
    }

    @Test
    fun aMainlandAccountSharesWithAPhoneNumberWithoutItsCountryCode() {
        // With this user's phoneCode the dialog takes phone numbers, so the registered account is
        // a bare 11-digit number.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "86" })
        registerAccounts("13800138000")
        val (options, dialog) = openMethod("devPhone", 0)
        dialog.submit("12345")
        assertEquals(options.getString(R.string.account_phone_invalid), dialog.accountError())
        // "+86 138-0013-8000" is reduced to 13800138000, the registered form, and that is the
        // receiver listed.
        dialog.submit("+86 138-0013-8000")
        assertEquals(listOf("13800138000"), receivers("devPhone"))
    }

    @Test
    fun theCountDialogMakesALinkForAValidCountWithinTheUsesLeft() {
        // Row 3 is Copy link.
        val (options, dialog) = openMethod("devLink", 3)
        val count = dialog.findViewById<TextInputEditText>(R.id.shareCount)!!
        // A count of 0 is refused, and the error is set on the count field itself.
        dialog.submit("0")
        assertEquals(options.getString(R.string.device_share_count_invalid), count.error)
        // A known count of uses left bounds the request (no cloud tells it here, so it is set).
        options.remainingShareTimes = 3L
        dialog.submit("5")
        // With 3 uses left, 5 is refused with a message naming 3, and the dialog stays open.
        assertEquals(options.getString(R.string.device_share_count_exceeds, 3L), count.error)
        assertTrue(dialog.isShowing)

        dialog.submit("2")
        assertFalse(dialog.isShowing)
        assertEquals(options.getString(R.string.device_share_link_copied), ShadowToast.getTextOfLatestToast())
        val link = options.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The link must contain a code= part and channel=5. On failure the assert shows the link
        // text as its message.
        assertTrue(link, link.contains("code=") && link.contains("channel=5"))
        // linkCreating is false again once the link has been copied.
        assertFalse(options.linkCreating)
    }
}

/** The SDK holds [devId] in a home of a signed-in user, as a device the share manager looks up. */
internal fun holdDevice(devId: String) {
    // A blank User is signed in only when no one is signed in, so a test's own user, such as one
    // with a phoneCode, is kept.
    if (!ThingHomeSdk.getUserInstance().isLogin()) ThingHomeSdk.getUserInstance().loginSuccess(com.calverex.smart.android.user.bean.User())
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
        override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) {
            // The device is set inside the callback as the new home's own device (isShare false),
            // so it exists only if createHome reaches onSuccess.
            bean.deviceList = mutableListOf(com.calverex.smart.sdk.bean.DeviceBean().apply { this.devId = devId; isShare = false })
        }

        override fun onError(code: String?, error: String?) {}
    })
}

/** Registers [accounts] with the user stand-in, as the cloud shares only with registered accounts; the signed-in user stays. */
internal fun registerAccounts(vararg accounts: String) {
    val users = ThingHomeSdk.getUserInstance()
    // signedIn is captured before any registerWithUserName call and written back with saveUser
    // after the loop.
    val signedIn = users.user
    for (account in accounts) {
        users.registerWithUserName(account, "", "1", "", "Secret123", object : com.calverex.smart.android.user.api.IRegisterCallback {
            override fun onSuccess(user: User) = Unit
            override fun onError(code: String, error: String) = Unit
        })
    }
    users.saveUser(signedIn)
}
