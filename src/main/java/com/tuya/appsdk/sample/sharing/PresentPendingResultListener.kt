/*
 * Handles the server's resolution of a pending invite code and turns it into the invite dialog.
 * The loading dialog is dismissed first in every case. A failure or null result frees
 * DeviceShareInviteCoordinator.activeInviteCode and shows a message dialog, dropping the stored
 * code only when the invite looks expired, invalid or used up. A resolved invite builds a view
 * with the sharer, device name and icon, then shows a dialog that cannot be cancelled and that
 * keeps the invite slot claimed until the user rejects or accepts.
 */
package com.tuya.appsdk.sample.sharing

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.main.MainPageAction
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver
import com.tuya.smart.android.demo.camera.CameraUtils
import java.util.Locale

class PresentPendingResultListener(
    val dialog: AlertDialog,
    val onAccepted: MainPageAction,
    val activity: MainSampleListActivity,
    val inviteCode: String
) : Business.ResultListener<ShareShortLinkResult> {

    override fun onFailure(businessResponse: BusinessResponse?, shareLinkResult: ShareShortLinkResult?, errorMsg: String?) {
        if (dialog.isShowing) dialog.dismiss()
        DeviceShareInviteCoordinator.activeInviteCode = null
        if (!DeviceShareInviteCoordinator.isActivityAlive(activity)) return
        val message = businessResponse?.errorMsg.orEmpty()
        val lowerMessage = message.lowercase(Locale.ROOT)
        // English keywords are matched against the lower-cased message, and the Chinese phrases
        // against the message unchanged. For example, "Link EXPIRED" becomes "link expired",
        // counts as a dead invite, and its stored code is cleared.
        if ("expired" in lowerMessage || "invalid" in lowerMessage || "not exist" in lowerMessage ||
            "used up" in lowerMessage || "过期" in message || "失效" in message || "无效" in message ||
            "不存在" in message || "已用完" in message
        ) {
            DeviceShareInviteCoordinator.clearPendingCode(activity, inviteCode)
            DeviceShareInviteCoordinator.showMessageDialog(R.string.device_share_invite_title, activity, activity.getString(R.string.device_share_invite_invalid))
        } else {
            // Any other error keeps the stored code, so a later presentPendingInvite call tries it
            // again; a blank message falls back to the generic request-failed string.
            DeviceShareInviteCoordinator.showMessageDialog(R.string.device_share_invite_fetch_failed, activity, message.ifBlank { activity.getString(R.string.auth_request_failed) })
        }
    }

    override fun onSuccess(businessResponse: BusinessResponse?, shareLinkResult: ShareShortLinkResult?, httpApiVersion: String?) {
        if (dialog.isShowing) dialog.dismiss()
        // Nothing can be shown on a finished activity, so only the slot is freed, and the stored
        // code stays for the next attempt.
        if (!DeviceShareInviteCoordinator.isActivityAlive(activity)) {
            DeviceShareInviteCoordinator.activeInviteCode = null
            return
        }
        // A null result is treated the same as an invalid invite.
        if (shareLinkResult == null) {
            DeviceShareInviteCoordinator.clearPendingCode(activity, inviteCode)
            DeviceShareInviteCoordinator.activeInviteCode = null
            DeviceShareInviteCoordinator.showMessageDialog(R.string.device_share_invite_title, activity, activity.getString(R.string.device_share_invite_invalid))
            return
        }
        // Blank or missing names fall back to generic strings; for example, a nickName made only
        // of spaces becomes the "someone" string.
        val sharer = shareLinkResult.nickName?.trim().orEmpty().ifBlank { activity.getString(R.string.device_share_invite_someone) }
        val deviceName = shareLinkResult.resName?.trim().orEmpty().ifBlank { activity.getString(R.string.device_share_invite_device_fallback) }
        val content = activity.layoutInflater.inflate(R.layout.device_share_invite_dialog, null)
        content.findViewById<TextView>(R.id.shareInviteSharer).text =
            activity.getString(R.string.device_share_invite_from, sharer)
        content.findViewById<TextView>(R.id.shareInviteDeviceName).text = deviceName
        val deviceImage = content.findViewById<ImageView>(R.id.shareInviteDeviceIcon)
        deviceImage.contentDescription =
            activity.getString(R.string.device_share_invite_device_image_named, deviceName)
        // A non-blank resId that the local data instance knows as a device gets the app's own
        // product icon; otherwise the server's resIcon URL is loaded.
        val deviceBean = shareLinkResult.resId?.trim()?.takeIf(String::isNotEmpty)
            ?.let(ThingHomeSdk.getDataInstance()::getDeviceBean)
        if (deviceBean != null) {
            // Either a camera product id or an IPC device id makes the icon camera-like, and a
            // camera-like icon also gets the custom background.
            val cameraLike = DeviceProductIconResolver.isCameraProduct(deviceBean.productId) || CameraUtils.isIpcDevice(deviceBean.devId)
            deviceImage.setImageResource(
                DeviceProductIconResolver.resolveIconResource(deviceImage.context, deviceBean.productId, cameraLike)
            )
            deviceImage.setBackgroundResource(
                if (DeviceProductIconResolver.isSupportedProduct(deviceBean.productId) || cameraLike) {
                    R.drawable.home_device_icon_background_custom
                } else {
                    R.drawable.home_device_icon_background
                }
            )
        } else {
            // The device_default drawable is shown while the image loads and again if the load
            // fails.
            Glide.with(content).load(shareLinkResult.resIcon?.trim().orEmpty())
                .placeholder(R.drawable.device_default)
                .error(R.drawable.device_default)
                .into(deviceImage)
        }
        val builder = MaterialAlertDialogBuilder(activity, 0)
        builder.setTitle(R.string.device_share_invite_title)
        // Reject drops the pending code and frees the invite slot.
        val inviteBuilder = builder
            .setView(content)
            .setNegativeButton(R.string.device_share_invite_reject) { _, _ ->
                DeviceShareInviteCoordinator.clearPendingCode(activity, inviteCode)
                DeviceShareInviteCoordinator.activeInviteCode = null
            }
            .setPositiveButton(R.string.device_share_invite_accept, null)
        // Not cancelable: the invite must be accepted or rejected explicitly.
        inviteBuilder.setCancelable(false)
        // This local dialog shadows the loading-dialog property for the rest of the method.
        val dialog = inviteBuilder.create()
        // The positive button gets no listener above; the built dialog, the code, the result and
        // onAccepted are handed to ShareDialogShowListener when the dialog shows.
        dialog.setOnShowListener(ShareDialogShowListener(dialog, activity, inviteCode, shareLinkResult, onAccepted))
        dialog.show()
    }
}
