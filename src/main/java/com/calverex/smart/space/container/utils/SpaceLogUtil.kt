package com.calverex.smart.space.container.utils

import com.calverex.smart.android.common.utils.L

/** The space container's log, under one tag. */
object SpaceLogUtil {
    private const val TAG = "SpaceContainer"

    fun i(msg: String) = L.i(TAG, msg)

    fun w(msg: String) = L.w(TAG, msg)

    fun e(msg: String) = L.e(TAG, msg)
}
