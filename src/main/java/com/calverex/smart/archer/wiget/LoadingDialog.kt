package com.calverex.smart.archer.wiget

import android.app.Activity
import com.calverex.smart.uispecs.component.ProgressUtils

/** The loading dialog an archer list shows over its page while a cell works. */
object LoadingDialog {
    @JvmStatic
    fun showLoadingViewFullPageWithDialog(activity: Activity) {
        ProgressUtils.showLoadingViewFullPageWithDialog(activity)
    }

    @JvmStatic
    fun hideLoading() {
        ProgressUtils.hideLoadingViewFullPage()
    }
}
