/*
 * Builds an explicit intent for the debug settings screen, copies any extras from the bundle onto
 * it, and starts it from the caller's context.
 */
package com.zenlanex.smart.gzlminiapp.ide.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity

/** The mini-app debug entrance: opens the debug settings with the route's extras. */
@Keep
open class GZLDebugSettingRouter {

    open fun route(context: Context, path: String?, data: Bundle?, flags: Int) {
        val intent = Intent(context, GZLDebugSettingActivity::class.java)
        data?.let { intent.putExtras(it) }
        // A context that is not an Activity has no task to start into, so Android rejects
        // startActivity unless FLAG_ACTIVITY_NEW_TASK is set.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
