/*
 * Manages the pairing token and a Bluetooth scan for IPC devices on the QR-code page. createToken
 * fetches a token for the current space, publishes it and starts a refresh cycle. In that cycle, a
 * main-looper handler fires after seven minutes, and refreshToken renews the token. On success, it
 * schedules the next refresh unless cancelRefreshToken has bumped the generation counter in the
 * meantime. startScanIpcDevice runs only when dynamic config allows it. It collects found IPC
 * devices and posts each one to scanDeviceResult, and stopScanIpcDevice ends the scan through the
 * stored key.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback

class CameraQrCodeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * token
     */
    var mToken: String? = null

    /**
     * 过期时间,ms
     */
    private val refreshTimeOut = 1000 * 60 * 7L

    /**
     * token 刷新
     */
    val tokenRefreshLiveData = MutableLiveData<Boolean>()

    /**
     * token 创建返回的数据
     */
    val tokenCreateLiveData = MutableLiveData<String>()

    var mGWId: String? = null

    var mSsid: String? = null

    var mPassword: String? = null

    /**
     * Grows with each IPC device reported by deviceFound; repeat reports are ignored, so they are
     * not added here.
     */
    val mScanDeviceList: MutableList<ThingActivatorScanDeviceBean> = ArrayList()

    private val _scanDevice: MutableLiveData<ThingActivatorScanDeviceBean> = MutableLiveData()

    /**
     * The same object as _scanDevice, exposed to observers; values posted here arrive on the main
     * thread.
     */
    val scanDeviceResult: MutableLiveData<ThingActivatorScanDeviceBean> = _scanDevice

    private var bleScanObserver: ThingActivatorScanKey? = null

    /**
     * Incremented by each cancelRefreshToken. A refresh callback compares it with the value
     * captured when the request started.
     */
    private var refreshGeneration = 0

    // any delayed message triggers a token refresh
    private val mRefreshHandler: Handler =
        Handler(Looper.getMainLooper()) { msg: Message ->
            refreshToken()
            // Returning true marks the message as handled; its contents are not inspected.
            true
        }

    /**
     * 创建 token 对象
     */
    fun createToken() {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(SDKOperateManager.getSpaceId(), object :
            IThingActivatorGetToken {
            override fun onSuccess(token: String?) {
                logi("createToken token = $token")
                // A null or empty token is only logged: no LiveData update and no refresh cycle
                // follow.
                if (!TextUtils.isEmpty(token)) {
                    mToken = token
                    // postValue works from any thread and delivers on the main thread.
                    tokenCreateLiveData.postValue(token!!)
                    startRefreshToken()
                }

            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                loge("createToken onFailure : errorCode = $errorCode,errorMsg = $errorMsg")
            }
        })
    }

    /**
     * 刷新 token 执行
     */
    fun refreshToken() {
        logi("refreshToken --- token : $mToken")
        // Captured at request time. For example, if 2 is captured and a cancel then makes the
        // counter 3, the later success sees a mismatch and does not reschedule.
        val generation = refreshGeneration
        ThingOSActivator.deviceActivator().refreshActivatorToken(
            mToken,
            object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // The result is posted even after a cancel; only the rescheduling is
                    // suppressed.
                    tokenRefreshLiveData.postValue(true)
                    if (generation == refreshGeneration) {
                        startRefreshToken()
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // A failed refresh schedules nothing, so the cycle stops until
                    // startRefreshToken or createToken is called again.
                    tokenRefreshLiveData.postValue(false)
                }
            },
        )
    }

    /**
     * 取消刷新 token
     */
    fun cancelRefreshToken() {
        logi("refreshToken currentRefreshTimeOutJob is Active ,cancel!")
        // A null token clears every pending message and callback. A refresh request already in
        // flight does not reschedule when it succeeds.
        refreshGeneration++
        mRefreshHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 开始刷新 token
     */
    fun startRefreshToken() {
        logi("startRefreshToken --- token :$mToken")
        // Each call queues its own delayed message, which fires after 420000 ms (7 minutes);
        // removeCallbacksAndMessages(null) in cancelRefreshToken drops all of them.
        mRefreshHandler.sendEmptyMessageDelayed(604, refreshTimeOut)
    }

    fun stopScanIpcDevice() {
        // Does nothing when no scan has been started; the key is kept after stopping.
        bleScanObserver?.let {
            ThingActivatorCoreKit.getScanDeviceManager().stopScan(it)
        }
    }

    fun startScanIpcDevice() {
        // The dynamic pairing config flag can switch the scan off entirely.
        if (!DynmicConfigManager.getPairAutoStartIpc()) {
            return
        }
        logi("startScanIpcDevice ---")
        val iThingActivatorScanDevice: IThingActivatorScanDevice = ThingActivatorCoreKit.getScanDeviceManager()
        val builder: ThingActivatorScanBuilder = ThingActivatorScanBuilder().apply {
            setContext(getApplication())
            // Bluetooth only, single-device scan type, limited by the device_type extension to IPC
            // devices, and stopped after 120000 ms (two minutes).
            setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE)) //查找单个设备类型
            setExtensions(mapOf(Pair("device_type", "ipc")))
            setMillisTimeOut(120000L)
        }
        bleScanObserver = iThingActivatorScanDevice.startScan(
            builder,
            object : ThingActivatorScanCallback {
                override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                    // Only devices flagged as IPC are stored, reported to analytics with pid and
                    // unique id, and posted.
                    if (deviceBean.isIpcDevice) {
                        logi("startScanIpcDevice : deviceFound --- deviceBean : $deviceBean")
                        mScanDeviceList.add(deviceBean)
                        ThingActivatorEventPointsUploadKit.getInstance().qrCodeScanPageFindIpcBleWifiDevice(deviceBean.pid, deviceBean.uniqueId)
                        _scanDevice.postValue(deviceBean)
                    }
                }

                override fun scanFinish() {
                    logi("startScanIpcDevice : scanFinish ---")
                }

                // Updates, repeats and failures are ignored, so a failed scan leaves the LiveData
                // unchanged.
                override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
                }

                override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {
                }

                override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
                }
            })
    }
}
