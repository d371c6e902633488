/*
 * Bridges a mini-app's page request to native app screens. invoke moves the work to the main
 * thread and hands it to invokeOpenPage, which runs openPage and turns any thrown error into an
 * open_failed result before calling back. openPage reads a schemaVersion 1 payload and either
 * answers a capabilities query, or checks the focused activity, login and device. It then pins or
 * updates a launcher shortcut, or starts the share, scenes or help page. A shared deduplicator in
 * the companion keeps a repeated request id from opening a page twice.
 */
package com.tuya.appsdk.sample.main

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import com.tuya.appsdk.sample.sharing.DeviceShareOptionsActivity
import com.tuya.appsdk.sample.user.info.HelpFeedbackActivity
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import java.security.MessageDigest

@Keep
class DeviceManagementExtApi : BaseExtApiModule() {
    /**
     * Synchronous calls are always refused with async_required, so callers must go through invoke.
     */
    override fun invokeSync(params: MutableMap<Any?, Any?>?): ExtApiResult =
        ExtApiResult.newFailResult("async_required", "Use extApiInvoke")

    @Suppress("UNCHECKED_CAST")
    override fun invoke(params: MutableMap<Any?, Any?>?, callback: IGZLResultCallback<Any?>?) {
        // Posting to the main looper runs openPage on the UI thread, where the focus checks and
        // startActivity are made; the callback therefore fires later, from the main thread.
        Handler(Looper.getMainLooper()).post {
            // The unchecked casts assume the host passes string-keyed params and a callback that
            // accepts ExtApiResult.
            invokeOpenPage(this, callback as IGZLResultCallback<ExtApiResult>?, params as Map<String, Any?>?)
        }
    }

    private fun openPage(params: Map<String, Any?>): ExtApiResult {
        val schemaVersion = params["schemaVersion"] as? Number
        // Any numeric type passes: Int 1, Long 1 and Double 1.0 all convert to 1.0, while a
        // missing or non-numeric value gives null and fails.
        val isSchemaOne = schemaVersion?.toDouble() == 1.0
        // The capabilities query accepts any live activity, focused or not, and lists pinShortcut
        // only when the launcher supports it; with no activity the result is three actions and
        // shortcut "unavailable".
        if (isSchemaOne && params["action"] == "capabilities") {
            val activeActivity = DevicePanelActionCoordinator.findActiveActivity(focusedOnly = false)
            val shortcutSupported = activeActivity != null &&
                DeviceHomeShortcut.isPinShortcutSupported(activeActivity)
            val actions = buildList {
                add("shareDevice")
                add("helpFeedback")
                add("scenes")
                if (shortcutSupported) add("pinShortcut")
            }
            return ExtApiResult.newSuccessResult(mapOf("actions" to actions, "shortcut" to if (shortcutSupported) "app" else "unavailable"))
        }

        // A request is built only for schema 1 with a known action and non-blank ids of at most
        // 128 characters; anything else, including a missing schemaVersion, falls through to
        // invalid_parameters.
        val request = if (schemaVersion?.toDouble() == 1.0) {
            val action = params["action"] as? String
            val deviceId = params["deviceId"] as? String
            val requestId = params["requestId"] as? String
            if (
                action != null && action in setOf("shareDevice", "helpFeedback", "scenes", "pinShortcut") &&
                deviceId != null && deviceId.isNotBlank() && deviceId.length <= 128 &&
                requestId != null && requestId.isNotBlank() && requestId.length <= 128
            ) DeviceManagementPageRequest(action, deviceId, requestId) else null
        } else null
        if (request == null) return ExtApiResult.newFailResult("invalid_parameters", "Invalid page request")

        // The current activity must have window focus and be a GZLActivity; otherwise the call
        // fails with page_busy.
        val activity = DevicePanelActionCoordinator.findActiveActivity(focusedOnly = true) as? GZLActivity
        if (activity == null) return ExtApiResult.newFailResult("page_busy", "Miniapp is not active")
        // Proceeds only when the activity's mini-app id equals MINIAPP_ID and a user is logged in.
        if (activity.miniApp?.miniAppId != MINIAPP_ID || !ThingHomeSdk.getUserInstance().isLogin) {
            return ExtApiResult.newFailResult("invalid_context", "Invalid miniapp context")
        }

        // The device must be in the SDK's local data, so an unknown id fails before any
        // action-specific work.
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(request.deviceId)
            ?: return ExtApiResult.newFailResult("invalid_device", "Device unavailable")
        if (request.action == "pinShortcut") {
            // Pinned shortcuts need API 26 (O), and this check also guards the ShortcutManager and
            // ShortcutInfo calls below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !DeviceHomeShortcut.isPinShortcutSupported(activity)) {
                return ExtApiResult.newFailResult("unsupported", "Launcher does not support pinned shortcuts")
            }
            val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
            val userId = ThingHomeSdk.getUserInstance().getUser()?.uid.orEmpty()
            val deviceId = device.devId.orEmpty()
            if (userId.isBlank() || deviceId.isBlank()) return ExtApiResult.newFailResult("invalid_device", "Device unavailable")
            val now = SystemClock.elapsedRealtime()
            // A pin request within 1500 ms of the last successful requestPinShortcut is refused.
            // For example, last at 10000 and now 11200 gives 1200 < 1500, so the result is
            // page_busy. Updates never set the timestamp.
            if (DeviceHomeShortcut.cachedTimestamp?.let { now - it < 1500 } == true) {
                return ExtApiResult.newFailResult("page_busy", "Shortcut request already in progress")
            }
            // Tapping the shortcut opens UserFuncActivity with the device id as an extra; NEW_TASK
            // is set because the launcher, not an activity, starts it.
            val intent = Intent(activity, UserFuncActivity::class.java   ).apply {
                action = Intent.ACTION_VIEW
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("sytanix.push.DEVICE_ID", device.devId)
            }
            // Stable shortcut id derived from the user and device ids.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest("$userId\u0000$deviceId".toByteArray(Charsets.UTF_8))
                .joinToString("") { byte -> "%02x".format(byte) }
            // The NUL separator keeps pairs like ("ab","c") and ("a","bc") from hashing alike, and
            // the 64-character hex digest gives the same id on every call for one user and device.
            val shortcut = ShortcutInfo.Builder(activity, "sytanix-device-$digest").apply {
                // A null or blank device name falls back to a fixed label; the icon is chosen from
                // the product id.
                val label = device.name?.takeUnless { it.isBlank() } ?: "Acme"
                setShortLabel(label)
                setLongLabel(label)
                setIcon(Icon.createWithResource(activity, DeviceProductIconResolver.resolveIconResource(activity, device.productId, false)))
                setIntent(intent)
            }.build()
            val existingShortcuts = shortcutManager.getPinnedShortcuts()

            val outcome = when {
                existingShortcuts.any { pinnedShortcut -> pinnedShortcut.getId() == shortcut.getId() } -> {
                    // Pinned shortcut already present; update to refresh label/icon/intent.
                    if (!shortcutManager.updateShortcuts(listOf(shortcut))) {
                        return ExtApiResult.newFailResult("update_failed", "Unable to update shortcut")
                    }
                    "updated"
                }
                // requestPinShortcut returning true means the launcher accepted the request and
                // will prompt the user, not that the user confirmed it; only then is the throttle
                // timestamp set.
                shortcutManager.requestPinShortcut(shortcut, null) ->
                    "requested".also { DeviceHomeShortcut.cachedTimestamp = now }
                else -> return ExtApiResult.newFailResult("pin_failed", "Unable to request shortcut")
            }
            // The outcome is either "updated" or "requested".
            return ExtApiResult.newSuccessResult(mapOf("outcome" to outcome))
        }

        val context: Context = activity
        // shareDevice and scenes need an owned device in the current home, while helpFeedback
        // opens with no ownership check.
        val shouldUseOwnerPage = request.action == "shareDevice" || request.action == "scenes"
        val intent = if (!shouldUseOwnerPage) {
            Intent(context, HelpFeedbackActivity::class.java)
        } else {
            val homeId = HomeModel.getCurrentHome(context)
            val homeBean = ThingHomeSdk.newHomeInstance(homeId).getHomeBean()
            val ownedContainsDevice = (homeBean?.deviceList ?: emptyList()).any { it.devId == request.deviceId }
            // Ownership needs a positive home id, isShare exactly false (null also fails) and the
            // device listed in the current home. For example, a device shared in from another
            // account has isShare true and gets owner_required.
            if (!(homeId > 0 && device.isShare == false && ownedContainsDevice)) {
                return ExtApiResult.newFailResult("owner_required", "Owned device required")
            }
            if (request.action == "shareDevice") {
                DeviceShareOptionsActivity.createIntent(context, request.deviceId, device.name ?: "", homeId)
            } else Intent(context, SceneManagementActivity::class.java).putExtra("home_id", homeId)
        }
        // Repeated deliveries of the same request id open the page only once.
        if (requests.acceptRequest(request.requestId)) context.startActivity(intent)
        // Success is returned even when the deduplicator rejects the id, so a repeated delivery
        // looks the same to the caller as the first one.
        return ExtApiResult.newSuccessResult(null)
    }

    companion object {
        /**
         * openPage refuses any activity whose mini-app id differs from this value.
         */
        private const val MINIAPP_ID = "YOUR_MINIAPP_ID"
        /**
         * A process-wide instance, separate from DevicePanelActionCoordinator's own deduplicator,
         * so page request ids are tracked apart from panel action ids.
         */
        private val requests = DevicePanelActionRequestDeduplicator()
        internal fun invokeOpenPage(api: DeviceManagementExtApi, callback: IGZLResultCallback<ExtApiResult>?, params: Map<String, Any?>?) {
            // runCatching maps any throwable, SDK errors included, to a generic open_failed. A
            // null params map becomes empty and so ends in invalid_parameters.
            val result = runCatching { api.openPage(params.orEmpty()) }.getOrElse {
                ExtApiResult.newFailResult("open_failed", "Unable to open App page")
            }
            callback?.callback(result)
        }
    }
}
