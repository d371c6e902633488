/*
 * Opens the system screen for the "draw over other apps" permission for this app's package, then
 * reports whether the permission is now granted. The result launcher is registered when the helper
 * is built, and the activity result API requires this before the activity starts. Each request
 * stores its callback in one shared field, which is used once and then cleared.
 */
package com.calverex.smart.ai.podcast.api

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.smart.android.common.utils.L

class DrawOverlaysPermissionHelper(private val activity: ComponentActivity) {
    companion object {
        private const val TAG = "AI_PODCAST_DrawOverlaysPermissionHelper"
    }
    private var permissionGrantCallback: ((Boolean) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val grant =  Settings.canDrawOverlays(activity)
        L.i(TAG, "requestOverlayPermission result: ${result.resultCode}, grant=${grant}")
        permissionGrantCallback?.let { callback ->
            callback(grant)
        }
        // Cleared so that a later result with no new request cannot call an old callback.
        permissionGrantCallback = null
    }

    fun requestOverlaysPermission(grantCb:((Boolean) -> Unit)? = null) {
        // There is only one slot, so a second request made before the first returns replaces the
        // first callback, and the first is never called.
        permissionGrantCallback = grantCb
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        launcher.launch(intent)
    }
}
