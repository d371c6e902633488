/*
 * Adds and edits timers for a BLE device on top of TimerSettingUseCase. After the base class
 * handles a timer, an observer on the add or update LiveData fires. If the device is cloud-online,
 * success is reported at once. Otherwise the timer's UTC form is fetched from the repository,
 * built into a packet and written to the device over the BLE transparent channel. The device's
 * reply comes back through a response listener registered in init, and the shared pendingTimer and
 * alarmAction fields tie that reply, or a send failure, to the timer and action that caused it.
 * onDestroy unregisters the listener and removes any observers.
 */
package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.Observer
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.util.BleProtocolUtil
import com.calverex.smart.timing.api.enums.BleAlarmAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BleTimerSettingUseCase(
    private val repository: ITimerSettingRepository?,
    private val callback: ITimerSettingUseCase.ICallback?,
    private val devId: String?
) : TimerSettingUseCase(repository, callback) {

    /**
     * Timer waiting for the device's reply; only one is tracked, so a second add or edit before
     * the reply replaces it.
     */
    private var pendingTimer: AlarmTimerBean? = null
    /**
     * ACTION_NULL means no reply is expected, and onBleData drops incoming frames while it holds
     * that value.
     */
    private var alarmAction: BleAlarmAction = BleAlarmAction.ACTION_NULL
    private var addObserver: Observer<AlarmTimerBean>? = null
    private var updateObserver: Observer<AlarmTimerBean>? = null

    private fun onAddTimerReady(deviceBean: DeviceBean, devId: String?, timer: AlarmTimerBean) {
        // The observer is removed first so it acts only once per addNewTimer call; addObserver is
        // always set before it is registered.
        addTimerLiveData().removeObserver(addObserver!!)
        if (deviceBean.isCloudOnline) {
            callback?.bleAddNewTimerSuccess(timer)
            return
        }
        // Stored before the UTC load starts so that both the device reply and a send failure can
        // report this timer and action.
        pendingTimer = timer
        alarmAction = BleAlarmAction.ACTION_ADD
        loadUtcTimer(devId, timer.groupId)
    }

    private fun onEditTimerReady(deviceBean: DeviceBean, devId: String?, timer: AlarmTimerBean) {
        updateTimerLiveData().removeObserver(updateObserver!!)
        if (deviceBean.isCloudOnline) {
            callback?.bleUpdateSuccess(timer)
            return
        }
        pendingTimer = timer
        alarmAction = BleAlarmAction.ACTION_EDIT
        loadUtcTimer(devId, timer.groupId)
    }

    private fun onBleData(devId: String?, bean: DeviceDataBean) {
        // Frames from other devices are ignored, as are frames that arrive when no add or edit is
        // pending.
        if (devId == null || devId != this.devId) return
        if (alarmAction == BleAlarmAction.ACTION_NULL) return

        val rawData = bean.data
        // The first byte after the header is the device's result: 0 reports success for the
        // pending action, and any other value is passed on as the error code.
        val actionByte = BleProtocolUtil.stripHeader(rawData)[0]

        if (actionByte.toInt() == 0) {
            when (alarmAction) {
                BleAlarmAction.ACTION_ADD -> pendingTimer?.let { callback?.bleAddNewTimerSuccess(it) }
                BleAlarmAction.ACTION_EDIT -> pendingTimer?.let { callback?.bleUpdateSuccess(it) }
                else -> {}
            }
        } else {
            callback?.deviceError(actionByte.toInt(), actionByte.toString(), alarmAction, devId, pendingTimer)
        }
        // Reset after any handled reply so later frames are ignored until the next add or edit.
        alarmAction = BleAlarmAction.ACTION_NULL
    }

    /**
     * Loads the UTC timer for this group id. Only the first timer in the result is encoded. A null
     * result, an empty list or a null packet each report the same "null result" error.
     */
    private fun loadUtcTimer(devId: String?, timerId: String) {
        repository?.getUTCTimerList(devId!!, arrayListOf(timerId), object : IThingSmartResultCallback<BleTimerUTCBean?> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                val utcBean = result
                if (utcBean == null) {
                    callback?.error("", "null result")
                    return
                }
                val timerList = utcBean.timers
                if (timerList != null && timerList.isEmpty()) {
                    callback?.error("", "null result")
                    return
                }
                val deviceBean = repository!!.getDeviceBean(devId!!)
                val packet = BleProtocolUtil.buildTimerPacket(utcBean.timers?.get(0), deviceBean)
                if (packet == null) {
                    callback?.error("", "null result")
                    return
                }
                publishBleData(devId, packet)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "load fail")
            }
        })
    }

    /**
     * The write's outcome goes to sendChannelListener, while the device's answer arrives later
     * through bleRespListener.
     */
    private fun publishBleData(devId: String?, packet: ByteArray) {
        repository?.bleManager?.publishTransparentData(devId, packet, sendChannelListener)
    }

    /**
     * Stops before calling super when devId or the device bean is missing, or when the device is
     * offline.
     */
    override fun <D : AlarmTimerBean> addNewTimer(taskName: String?, devId: String?, groupId: Long, timer: D) {
        val deviceBean = requireDeviceBean(devId) ?: return
        if (!deviceBean.isOnline) {
            callback?.deviceOffline()
            return
        }
        super.addNewTimer(taskName, devId, groupId, timer)
        addObserver = Observer<AlarmTimerBean> { onAddTimerReady(deviceBean, devId, it) }

        // observeForever is launched on the main dispatcher because LiveData requires that
        // observers be added from the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            addTimerLiveData().observeForever(addObserver!!)
        }
    }

    /**
     * Same flow as addNewTimer, but for edits, using the update LiveData and the bleUpdateSuccess
     * callback.
     */
    override fun <D : AlarmTimerBean> updateTimer(devId: String?, groupId: Long, timer: D) {
        val deviceBean = requireDeviceBean(devId) ?: return
        if (!deviceBean.isOnline) {
            callback?.deviceOffline()
            return
        }
        super.updateTimer(devId, groupId, timer)
        updateObserver = Observer<AlarmTimerBean> { onEditTimerReady(deviceBean, devId, it) }

        GlobalScope.launch(Dispatchers.Main) {
            updateTimerLiveData().observeForever(updateObserver!!)
        }
    }

    override fun onDestroy() {
        repository?.bleManager?.unRegisterBleRespListener(bleRespListener)
        addObserver?.let { addTimerLiveData().removeObserver(it) }
        updateObserver?.let { updateTimerLiveData().removeObserver(it) }
    }

    /**
     * 获取 DeviceBean，为 null 时通过 callback 回调错误
     */
    private fun requireDeviceBean(devId: String?): DeviceBean? {
        // A null or empty devId is reported with code "0" and null is returned, so callers stop
        // without further work.
        if (devId.isNullOrEmpty()) {
            callback?.error("0", "devId not be null")
            return null
        }
        return getDeviceBean(devId) ?: run {
            callback?.error("0", "deviceBean is null")
            null
        }
    }

    private val bleRespListener: OnBleToDeviceListener =
        OnBleToDeviceListener { deviceId, dataBean -> onBleData(deviceId, dataBean) }

    private val sendChannelListener: OnBleSendChannelListener = object : OnBleSendChannelListener {
        override fun onFailure(code: Int, error: String?) {
            // This code is only logged: no deviceError is sent and alarmAction stays set, so a
            // later device reply is still handled.
            if (code.toInt() == 205124) {
                LogUtils.logErrorWithCode(code.toInt(), "errorCode: ", BleTimerUseCases.getTag())
                return
            }
            L.e(TAG, "publish error")
            callback?.deviceError(code.toInt(), error, alarmAction, devId, pendingTimer)
            // Clears the pending action so a stray reply after a failed send is not reported as
            // success.
            alarmAction = BleAlarmAction.ACTION_NULL
        }

        override fun onSuccess() {
            // Only logs, because success or failure of the action itself comes from the device's
            // reply frame.
            L.e(BleTimerUseCases.getTag(), "publish success")
        }
    }

    init {
        // Placed after the bleRespListener declaration, because Kotlin runs initializers in
        // declaration order and the listener must already exist when it is registered.
        repository?.bleManager?.registerBleRespListener(bleRespListener)
    }

    companion object {
        val TAG: String? = BleTimerSettingUseCase::class.simpleName
    }
}
