package com.calverex.smart.home.adv.api.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Opens screens for a result through a launcher that the hosting fragment registered. The
 * launcher's own callback hands the result to [resultCallback] and clears it, so only the latest
 * caller gets it.
 */
object ActivityUtil {

    var resultCallback: ((ActivityResult?) -> Boolean)? = null

    /** Without a launcher nothing opens and the callback is not kept. */
    fun openActivityForResult(
        launcher: ActivityResultLauncher<Intent>?,
        intent: Intent,
        callback: (ActivityResult?) -> Boolean
    ) {
        launcher ?: return
        resultCallback = callback
        launcher.launch(intent)
    }

    /** Opens [clazz] through the registered [launcher], with the extras [extras] puts on its intent. */
    fun openActivityForResult(
        context: Context,
        launcher: ActivityResultLauncher<Intent>?,
        clazz: Class<out Activity>,
        extras: Intent.() -> Unit,
        callback: (ActivityResult?) -> Boolean
    ) {
        openActivityForResult(launcher, Intent(context, clazz).apply(extras), callback)
    }

    /**
     * Opens [clazz] from [activity] with no launcher registered beforehand: a one-off registration
     * under [requestCode] runs [callback] when the screen closes, whatever its result. An activity
     * without a result registry gets a plain start for result.
     */
    fun openActivityForResult(
        activity: Activity,
        clazz: Class<out Activity>,
        extras: Intent.() -> Unit,
        requestCode: Int,
        callback: () -> Unit
    ) {
        val intent = Intent(activity, clazz).apply(extras)
        if (activity !is ComponentActivity) {
            activity.startActivityForResult(intent, requestCode)
            return
        }
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "ActivityUtil#$requestCode",
            ActivityResultContracts.StartActivityForResult()
        ) {
            launcher?.unregister()
            callback()
        }
        launcher.launch(intent)
    }
}
