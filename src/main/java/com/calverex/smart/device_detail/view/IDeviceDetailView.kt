package com.calverex.smart.device_detail.view

import android.content.Intent

/** The device detail page as its cells and view model drive it. */
interface IDeviceDetailView {
    /** Leaves the page with the result code and, unless null, the result data. */
    fun exit(code: Int, intent: Intent?)

    fun showLoading()

    fun hideLoading()
}
