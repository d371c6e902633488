/*
 * Defines the contract between the gateway sub-device scan screen, its presenter and its data
 * source. The view starts and stops the scan through the presenter. The model returns the
 * supported pid list for a gateway asynchronously through a result callback. The presenter reports
 * progress back through the view's count, result, error and rescan methods.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.graphics.Rect

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

import java.util.ArrayList

interface Contract {
    /**
     * Results arrive only through the callback, and the list passed to it may be null.
     */
    interface Model {
        /**
         * 获取设备支持的 pid 列表
         */
        fun getDevicePidSupport(gatewayId: String, callback: IThingResultCallback<ArrayList<DeviceSupportBean>?>)
    }
    /**
     * Presenter-facing callbacks, which may be invoked off the main thread, so implementations
     * post UI work themselves where needed.
     */
    interface View {
        /**
         * 更新扫描到的设备总数
         */
        fun updateScanTotalCount(count: Int)

        /**
         * 扫描出错
         */
        fun showScanError()

        /**
         * 显示扫描失败信息
         */
        fun showScanFailureMsg(errMsg: String)

        /**
         * @param rect 配网气泡的位置信息
         */
        fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)

        /**
         * 重新扫描
         */
        fun startScanAgain()
    }
    /**
     * A stop call is expected after every start so the scan does not outlive the screen.
     */
    interface Presenter {
        /**
         * 开始扫描网关下的子设备
         */
        fun startScanGWSubDevice(gatewayId: String)

        /**
         * 停止扫描网关下的子设备
         */
        fun stopScanGWSubDevice()
    }
}
