/*
 * Holds small extensions: formatting a count of seconds as a clock, getting a fragment's
 * Application, and checking whether a config mode is EZ or AP.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

/**
 * Pads each part to two digits: 125 gives 2 and 5, so "02:05"; 600 gives "10:00".
 */
fun Long.formatToMinute(): String {
    val min = this / 60
    val second = this % 60
    return when {
        min <= 9 -> when {
            second <= 9 -> String.format("0%s:0%s", min, second)
            else -> String.format("0%s:%s", min, second)
        }
        else -> when {
            second <= 9 -> String.format("%s:0%s", min, second)
            else -> String.format("%s:%s", min, second)
        }
    }
}

/**
 * Throws if the fragment has no context, so it may only be used while the fragment is attached.
 */
val Fragment.application:Application get() = context!!.applicationContext as Application

val Int.isWifiMode:Boolean get() = this == ConfigModeEnum.EZ.type || this == ConfigModeEnum.AP.type
