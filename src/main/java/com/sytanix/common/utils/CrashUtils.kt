/*
 * Wraps the Bugly crash reporter: initBugly enables it and starts reporting with the given
 * context, and postCatchedException forwards caught throwables to it.
 */
package com.sytanix.common.utils

import android.content.Context

import com.tencent.bugly.crashreport.CrashReport

class CrashUtils {
    companion object {
        fun postCatchedException(throwable: Throwable) {
            CrashReport.postCatchedException(throwable)
        }

        fun initBugly(context: Context) {
            CrashReport.enableBugly(true)
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true)
        }
    }
}
