package com.calverex.smart.activator.device.guide.ui.contract

/** The mobile scan page as its presenter (DeviceMobileScanConfigPresenter) drives it. */
interface IDeviceScanView {
    fun showLoading()

    fun hideLoading()

    /** A binding that failed, with the cloud's message. */
    fun showFailureView(message: String?)

    /** A scan that failed in the given config mode. */
    fun showErrorView(configMode: Int)
}
