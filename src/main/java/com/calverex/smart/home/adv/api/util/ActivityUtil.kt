package com.calverex.smart.home.adv.api.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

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
}
