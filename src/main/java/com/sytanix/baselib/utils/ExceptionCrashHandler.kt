package com.sytanix.baselib.utils

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Writes an uncaught exception's stack trace to the crash file (read back by the about screen),
 * then hands the exception on to the handler that was installed before.
 */
class ExceptionCrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var crashFile: File = File("crash.log")
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        crashFile = File(context.filesDir, "crash.log")
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun getCrashFile(): File = crashFile

    override fun uncaughtException(t: Thread, e: Throwable) {
        runCatching {
            val trace = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
            crashFile.writeText("${System.currentTimeMillis()} ${t.name}\n$trace")
        }
        previous?.uncaughtException(t, e)
    }

    companion object {
        private val sInstance by lazy { ExceptionCrashHandler() }

        @JvmStatic
        fun getInstance(): ExceptionCrashHandler = sInstance
    }
}
