/*
 * Converts a dp count to pixels by screen density, rounding half up.
 */
@file:JvmName("ExtensionKt")

package com.sytanix.common.utils

import com.sytanix.baselib.BaseApplication

val Int.dp: Int
    get() {
        val scale = BaseApplication.sApplication!!.resources.displayMetrics.density;
        return (this * scale + 0.5f).toInt();
    }
