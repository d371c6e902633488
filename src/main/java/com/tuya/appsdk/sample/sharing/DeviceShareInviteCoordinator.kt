/*
 * Turns incoming share links into a stored invite code and drives the invite flow on the home
 * screen. storePendingCode extracts a code with findInviteCode and saves it in private shared
 * preferences. presentPendingInvite later reads that code, claims activeInviteCode and asks the
 * device share manager to resolve it, passing the result to PresentPendingResultListener. The
 * remaining helpers are shared with the result listeners, and acceptShareCode accepts a code
 * directly without the dialog flow.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.main.MainPageAction
import com.tuya.appsdk.sample.main.MainSampleListActivity
import java.util.Locale

object DeviceShareInviteCoordinator {

    private const val PREF_NAME = "sytanix_device_share_invite"
    private const val PREF_PENDING_CODE = "pending_code"

    /**
     * Accepts 4 to 64 letters, digits, underscores or hyphens and nothing else; for example
     * "AB_12-x" matches, while "ab" and "AB 12" do not.
     */
    val codePattern = Regex("^[A-Za-z0-9_-]{4,64}$")
    /**
     * The lower-cased link host is compared against this set, and a match counts only when a
     * deploy query parameter is also present.
     */
    val trustedHosts = setOf("app-share.ismartlife.me", "smartapp.tuya.com")

    // Invite code whose request or dialog is currently in progress.
    var activeInviteCode: String? = null

    /**
     * Returns false and leaves any stored code untouched when the intent carries no acceptable
     * code; otherwise it overwrites the previous pending code, which apply writes asynchronously.
     */
    fun storePendingCode(context: AppCompatActivity, intent: Intent?): Boolean {
        val code = findInviteCode(intent?.data) ?: return false
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(PREF_PENDING_CODE, code)
            .apply()
        return true
    }

    fun findInviteCode(uri: Uri?, depth: Int = 0): String? {
        if (uri == null || depth > 2) return null
        // A wrapped share link may arrive URL-encoded up to two times.
        getQueryParam(uri, "link")?.let { encoded ->
            var nested = encoded
            repeat(2) {
                val decoded = Uri.decode(nested)
                if (decoded == nested) return@repeat
                nested = decoded
            }
            findInviteCode(Uri.parse(nested), depth + 1)?.let { return it }
        }

        val code = getQueryParam(uri, "code").orEmpty().trim()
        if (!codePattern.matches(code)) return null
        val paths = listOfNotNull(
            uri.host,
            uri.path?.trim('/')?.takeIf(String::isNotEmpty),
            uri.lastPathSegment
        )
        val isOfficialShareLink = paths.any { it.equals("share_link", ignoreCase = true) }
        val isTrustedAppLink = uri.host?.lowercase(Locale.ROOT) in trustedHosts &&
            getQueryParam(uri, "deploy") != null
        val isSytaNixShareLink = getQueryParam(uri, "source") == "sytanix_device_share"
        return code.takeIf { isOfficialShareLink || isTrustedAppLink || isSytaNixShareLink }
    }

    /**
     * Once the home screen shows, the invitation a share link left (storePendingCode) is looked up
     * and PresentPendingResultListener shows it; accepting it reloads the homes. Only one invite
     * at a time, and only while signed in.
     */
    fun presentPendingInvite(activity: MainSampleListActivity) {
        val code = activity.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(PREF_PENDING_CODE, null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() } ?: return
        // An early return leaves the stored code in place, so a later call tries it again.
        if (activeInviteCode != null || !ThingHomeSdk.getUserInstance().isLogin) return
        // The slot is claimed before the asynchronous request, so a second call made in the
        // meantime returns at the check above.
        activeInviteCode = code
        // The loading dialog cannot be cancelled; the result listener dismisses it on both success
        // and failure.
        val loading = MaterialAlertDialogBuilder(activity, 0)
            .setMessage(R.string.device_share_invite_loading)
            .setCancelable(false)
            .show()
        DeviceBusinessDataManager.getInstance().deviceShareManager.parseSharedDeviceLinkResult(
            code,
            PresentPendingResultListener(loading, MainPageAction(4, activity), activity, code)
        )
    }

    /**
     * Accepts an invitation by its code alone (the share dialog listener's accept kind): an
     * accepted share drops the stored code and reloads the homes; a refusal is told in a toast.
     */
    @JvmStatic
    fun acceptShareCode(activity: MainSampleListActivity, code: String) {
        val request = AcceptShareRequestBean()
        request.code = code
        DeviceBusinessDataManager.getInstance().deviceShareManager.acceptSharedDevice(request, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, accepted: Boolean?, api: String?) {
                if (!isActivityAlive(activity)) return
                Toast.makeText(activity, response?.errorMsg.orEmpty()
                    .ifBlank { activity.getString(R.string.device_share_invite_accept_failed) }, Toast.LENGTH_LONG).show()
            }

            override fun onSuccess(response: BusinessResponse?, accepted: Boolean?, api: String?) {
                // A null or false result is routed to onFailure, which shows a toast.
                if (accepted != true) return onFailure(response, accepted, api)
                // The code is cleared before the alive check and through the application context,
                // so the stored code is removed even if the activity has finished.
                // activeInviteCode is not touched here.
                clearPendingCode(activity, code)
                if (!isActivityAlive(activity)) return
                Toast.makeText(activity, R.string.device_share_invite_accepted, Toast.LENGTH_SHORT).show()
                MainPageAction(4, activity)()
            }
        })
    }

    /**
     * Removes the stored code only if its trimmed value equals code, so a newer link saved in the
     * meantime survives. For example, a stored " AB12 " is removed for AB12, while a stored CD34
     * is kept.
     */
    fun clearPendingCode(activity: MainSampleListActivity, code: String) {
        val stored = activity.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(PREF_PENDING_CODE, null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        if (stored == code) {
            activity.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().remove(PREF_PENDING_CODE).apply()
        }
    }

    /**
     * Toggles both buttons while an accept is in flight. Passing true disables them and shows the
     * accepting label; passing false enables them and restores the accept label. Any button that
     * getButton returns as null, as happens before the dialog is shown, is skipped.
     */
    fun setAcceptingState(dialog: AlertDialog, accepting: Boolean) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            isEnabled = !accepting
            text = dialog.context.getString(
                if (accepting) R.string.device_share_invite_accepting else R.string.device_share_invite_accept
            )
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = !accepting
    }

    /**
     * Any exception from getQueryParameter, such as for an opaque URI like mailto:, becomes null.
     */
    fun getQueryParam(uri: Uri, name: String): String? =
        runCatching { uri.getQueryParameter(name) }.getOrNull()

    fun isActivityAlive(activity: MainSampleListActivity): Boolean =
        !activity.isFinishing && !activity.isDestroyed

    fun showMessageDialog(titleRes: Int, activity: MainSampleListActivity, message: String) {
        val builder = MaterialAlertDialogBuilder(activity, 0)
        builder.setTitle(titleRes)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, null).show()
    }
}
