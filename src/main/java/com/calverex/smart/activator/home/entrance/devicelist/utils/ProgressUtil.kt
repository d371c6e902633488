package com.calverex.smart.activator.home.entrance.devicelist.utils

import android.content.Context

/** The category list's loading dialog: one at a time, shown over the given activity. */
object ProgressUtil {
    @JvmStatic
    fun showLoading(context: Context) = com.calverex.smart.utils.ProgressUtil.showLoading(context, null as String?)

    @JvmStatic
    fun hideLoading() = com.calverex.smart.utils.ProgressUtil.hideLoading()

    @JvmStatic
    fun isShowLoading(): Boolean = com.calverex.smart.utils.ProgressUtil.isShowLoading()
}
