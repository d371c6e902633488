package com.tuya.smart.android.demo.camera.utils

import android.os.Message

/** Builds the messages that carry an SDK callback's outcome to a screen's handler: what, and arg1. */
object MessageUtil {
    @JvmStatic
    @JvmOverloads
    fun getMessage(what: Int, arg1: Int = 0): Message = Message.obtain().also {
        it.what = what
        it.arg1 = arg1
    }

    @JvmStatic
    fun obtainMessage(what: Int, arg1: Int): Message = getMessage(what, arg1)
}
