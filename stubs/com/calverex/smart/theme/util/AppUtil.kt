// Stand-in for the maker's theme library: relaunching the app so that every screen is rebuilt
// (here its launcher activity is started again in a fresh task).
package com.calverex.smart.theme.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.calverex.smart.api.MicroContext

object AppUtil {
    fun relaunchAppWithDelay(clearTask: Boolean, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            val app = MicroContext.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return@postDelayed
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (clearTask) launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            app.startActivity(launch)
        }, delayMillis)
    }
}
