/*
 * Declares the device SDK contract: setup and release, network configuration, Bluetooth scanning,
 * device and home listeners, data point and Wi-Fi signal queries, and firmware upgrades.
 * getSdkInfo is the only method that returns a value. Every other result comes back through one of
 * the nested callback or listener interfaces. Device listeners are registered by device ID and
 * removed either by that ID or all at once, while OTA listeners are removed by passing the same
 * instance.
 */
package com.sytanix.common.autoservice

import android.app.Application
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.bean.ProgressInfo
import com.sytanix.common.bean.ScanDevice
import com.sytanix.common.bean.SdkInfo
import com.sytanix.common.bean.UpgradeInfo
import java.util.ArrayList

interface IThingSmartService {

    fun init(application: Application, isDebug: Boolean)

    fun release(tag: String)

    /**
     * Completion or failure is reported through IPreCallback as a string code and message.
     */
    fun preInitBeforeRegisterDevListener(callback: IPreCallback)

    fun getSdkInfo(): SdkInfo?

    fun preConfigNetwork(callback: IPreCallback)

    /**
     * scanDevice is nullable, so configuration can run without a scanned device. configType is
     * also the argument that stopSmartConfigNetwork takes.
     */
    fun smartConfigNetwork(
        homeId: String, scanDevice: ScanDevice?, ssid: String,
        password: String, configType: Int, listener: OnSmartConfigNetworkListener
    )

    /**
     * Each result is handed to BleScanResponse.onResult, which may receive null. Scanning is ended
     * with stopLeScan.
     */
    fun startLeScan(bleScanResponse: BleScanResponse)

    fun stopLeScan()

    fun stopSmartConfigNetwork(configType: Int)

    /**
     * If a caller passes no callback, the default one only writes the success or the error code
     * and message to the log. Overriding implementations inherit this default and cannot declare
     * their own.
     */
    fun getDpList(devId: String, dpList: ArrayList<String>, getDpCallback: GetDpCallback = object : GetDpCallback {
        override fun onSuccess() {
            LogTools.debug("", "getDpList success")
        }

        override fun onError(code: String, error: String) {
            LogTools.debug("", "getDpList code:$code error:$error")
        }
    })

    /**
     * The devId given here is the same key that unRegisterDevListener takes.
     */
    fun registerDevListener(homeId: String, devId: String, listener: IDevListener)

    /**
     * Registration is by instance, so unRegisterDevOTAListener needs the same object.
     */
    fun registerDevOTAListener(iDevOTAListener: IDevOTAListener)

    fun unRegisterDevOTAListener(iDevOTAListener: IDevOTAListener)

    /**
     * Removal uses the device ID alone and does not need the listener instance.
     */
    fun unRegisterDevListener(devId: String)

    fun unRegisterDevListenerAll()

    fun registerHomeStatusListener()

    fun unRegisterHomeStatusListener()

    /**
     * devId is nullable, and the outcome arrives only through the listener.
     */
    fun requestWifiSignal(devId: String?, listener: WifiSignalListener)

    fun getDeviceInfo(devId:String?, callback: IDeviceInfoCallback)


    //OTA
    fun getFirmwareUpgradeInfo(devId: String?, iGetOtaInfoCallback: IGetOtaInfoCallback?)
    /**
     * This call and the next take no device ID, so they act on whatever device the implementation
     * is currently tracking.
     */
    fun startFirmwareUpgrade()
    fun getUpgradeProgress(iOtaProgressCallback: IOtaProgressCallback)

    interface IPreCallback {
        fun onSuccess()

        fun onError(code: String, error: String)
    }

    interface GetDpCallback {
        fun onSuccess()

        fun onError(code: String, error: String)
    }

    /**
     * 设备扫描的响应
     */
    interface BleScanResponse {
        /**
         * device is nullable, so an implementation of onResult must handle null.
         */
        fun onResult(device: ScanDevice?)
    }

    interface OnSmartConfigNetworkListener {
        /**
         * devResp is nullable even on success, so callers should not assume a device object is
         * present.
         */
        fun onConfigSuccess(devResp: PSDevice?)

        fun onError(errorCode: String, errorMsg: String)
    }

    interface IDevListener {

        fun onDevInfoUpdate(devId: String)

        fun onRemoved(devId: String)

        fun onStatusChanged(devId: String, online: Boolean)

        /**
         * This is reported separately from onStatusChanged, each with its own Boolean.
         */
        fun onNetworkStatusChanged(devId: String, status: Boolean)

        /**
         * Data point changes arrive as a single string, and this interface does not fix its
         * format.
         */
        fun onDpUpdate(devId: String, dpStr: String)
    }

    interface IDevOTAListener {
        fun firmwareUpgradeStatus(progressInfo: ProgressInfo)
    }

    interface WifiSignalListener {
        /**
         * The signal is delivered as a nullable string, not as a number.
         */
        fun onSignalValueFind(signal: String?)

        fun onError(errorCode: String?, errorMsg: String?)
    }

    interface IDeviceInfoCallback {
        fun onSuccess(psDevice: PSDevice)

        fun onError(code: String?, error: String?)
    }

    interface IGetOtaInfoCallback {
        /**
         * A successful result is a list, so it can hold several upgrade entries.
         */
        fun onSuccess(upgradeInfoBeans: ArrayList<UpgradeInfo>)

        fun onFailure(code: String?, error: String?)
    }

    interface IOtaProgressCallback {
        /**
         * progressInfo is nullable even on success.
         */
        fun onSuccess(progressInfo: ProgressInfo?)

        fun onFailure(code: String, error: String)
    }
}
