package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.Observer
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.util.BleProtocolUtil
import com.calverex.smart.timing.api.enums.BleAlarmAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Timer use cases for BLE devices.
 * Timers are managed in the cloud; when the device is not cloud-online, the changes are also
 * sent to the device as commands over the BLE transparent channel.
 */
class BleTimerUseCases<D : AlarmTimerBean>(
    private val repository: ITimerRepository<D>?,
    private val callback: ITimerUseCase.ICallback?
) : TimerUseCase<D>(repository, callback) {

    /**
     * Set by every entry point, so only the most recently addressed device is listened to.
     */
    private var currentDevId: String? = null

    /**
     * Ids reported to the callback once the device confirms the delete or status change.
     */
    private var pendingIds: List<String>? = null

    //Synchronize timer commands using buffers.
    private var syncCommandList: ArrayList<ByteArray>? = null
    private var deviceBean: DeviceBean? = null

    /**
     * ACTION_NULL means no command is awaiting a device reply.
     */
    private var alarmAction: BleAlarmAction = BleAlarmAction.ACTION_NULL

    private val sendChannelListener: OnBleSendChannelListener = object : OnBleSendChannelListener {
        override fun onFailure(code: Int, errorMsg: String?) {
            // this error code is only logged and keeps the pending action
            if(code == 205124){
                LogUtils.logErrorWithCode(code, "errorCode: ", TAG)
            } else {
                L.e(TAG, "publish error")
                //If it fails, execute back to the initial state.
                alarmAction = BleAlarmAction.ACTION_NULL
                callback?.deviceError(code, errorMsg)
            }
        }

        override fun onSuccess() {
            L.e(TAG, "publish success")
        }
    }

    private val bleRespListener: OnBleToDeviceListener =
        OnBleToDeviceListener { devId, data -> handleBleResponse(devId, data) }

    init {
        // Registered for the object's lifetime; onDestroy unregisters it.
        repository?.getBleManager()?.registerBleRespListener(bleRespListener)
    }

    override fun bleSyncData(devId: String?) {
        if (isInvalidDevId(devId)) return
        deviceBean = repository?.getDeviceBean(devId!!) ?: return
        currentDevId = devId
        if (!deviceBean!!.isOnline) {
            callback?.deviceOffline()
            return
        }
        repository.getListData(devId , object : IThingSmartResultCallback<List<D>> {
            override fun onSuccess(result: List<D>?) {
                L.i(TAG, "getListData onSuccess" )
                setTimerList(result)
                callback?.newList(result ?: emptyList())

                // cloud is online
                if (deviceBean?.isCloudOnline!!) {
                    L.i(TAG, "device isCloudOnline" )
                    callback?.syncBleDataComplete()
                } else if (deviceBean?.getCommunicationOnline(CommunicationEnum.BLE)!!) {
                    syncCommandList = null
                    alarmAction = BleAlarmAction.ACTION_SYNC
                    // Asks the device for its timer summary; the reply arrives in
                    // handleBleResponse.
                    val bytes: ByteArray = BleProtocolUtil.INSTANCE.headerBytes()
                    publishTransparentData(devId, bytes)
                } else {
                    L.i(TAG, "ble offline" )
                    callback?.syncBleDataComplete()
                }

            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                L.i(TAG, "getListData onFailure" )
                callback?.error(errorCode, errorMessage ?: "load fail")
            }

        })
    }

    // process the message returned by the device.
    private fun handleBleResponse(devId: String?, data: DeviceDataBean) {
        // Replies from other devices sharing the BLE manager are ignored.
        if (currentDevId == null || devId != currentDevId){
            return
        }
        // With no command outstanding, replies are not interpreted.
        if (alarmAction != BleAlarmAction.ACTION_NULL) {
            //Remove the head..
            val dataByte: ByteArray = BleProtocolUtil.INSTANCE.stripHeader(data.data)
            val commandResult = dataByte[0]
            // a zero result byte means the command succeeded.
            if (commandResult.toInt() == 0) {
                when (alarmAction) {
                    BleAlarmAction.ACTION_DELETE -> {
                        val ids = pendingIds ?: return
                        callback?.bleDeleteSuccess(ids)
                    }

                    BleAlarmAction.ACTION_MODIFY -> {
                        val ids = pendingIds ?: return
                        callback?.bleUpdateStatusSuccess(ids)
                    }

                    // Returns without resetting alarmAction, since the sync keeps running until
                    // the queue is drained.
                    BleAlarmAction.ACTION_SYNC -> {
                        onSyncResponse(true, dataByte, commandResult.toInt())
                        return
                    }

                    else -> return

                }
            } else if (alarmAction === BleAlarmAction.ACTION_SYNC) {
                onSyncResponse(false, null, commandResult.toInt())
                return
            } else {
                // A nonzero result byte for delete or modify is reported as the error code itself.
                callback?.deviceError(commandResult.toInt(), commandResult.toString())
            }

            //finish synchronization and restore initial non-operation status.
            alarmAction = BleAlarmAction.ACTION_NULL
        }
    }

    private fun onSyncResponse(isSuc: Boolean, data: ByteArray?, errorCode: Int) {
        // A null list means this is the reply to the header request, which carries the device's
        // timer summary rather than an acknowledgement.
        if (syncCommandList == null) {
            if (isSuc && data != null) {
                // the first response for the synchronization command is a guide code to analyze the synchronization command.
                handleSyncData(currentDevId!!, data)
            } else {
                callback?.deviceError(errorCode, errorCode.toString())
                //finish synchronization, and restore the self-initial non-operation state.
                alarmAction = BleAlarmAction.ACTION_NULL
            }
        } else if (syncCommandList?.isNotEmpty() == true) {
            // send the next queued sync command.
            val sendBytes = syncCommandList?.get(0)
            syncCommandList?.removeAt(0)
            sendBytes?.let { publishTransparentData(currentDevId, it) }
        } else {
            callback?.syncBleDataComplete()
            //finish synchronization, and restore the initial non-operation state.
            alarmAction = BleAlarmAction.ACTION_NULL
        }
    }

    /**
     * Send data transparently
     *
     * @param data data
     */
    private fun publishTransparentData(devId: String?, data: ByteArray?) {
        repository?.getBleManager()?.publishTransparentData(devId, data, sendChannelListener)
    }

    private fun handleSyncData(devId: String, bleData: ByteArray) {
        syncCommandList = ArrayList()
        // extract the header information and the alarm ids and checksums stored on the device.
        val updateTimerIds: MutableList<ByteArray> = ArrayList()
        val updateTimerDps: MutableList<ByteArray> = ArrayList()

        // set the total number of timers.
        val total: Int = bleData[1].toInt()
        // Layout after the header is stripped: byte 0 result, byte 1 timer count, byte 2 payload
        // length read unsigned, then 8 bytes per timer (4 id bytes, 4 check bytes). For 2 timers
        // the payload is 16 bytes, byte 2 holds 16 and the whole array is 19 bytes.
        val syncData: Int = bleData[2].toInt() and 0xFF
        if (deviceBean == null) {
            callback?.syncBleDataComplete()
            return
        }

        // start analyzing sync data.
        val syncCommand: ByteArray = bleData.copyOfRange(3, bleData.size)

        // verify the payload length against the header
        if (syncCommand.size / 8 == total && syncCommand.size == syncData) {
            var alarmId: ByteArray
            var dps: ByteArray
            for (i in 0 until total) {
                alarmId = syncCommand.copyOfRange(i * 8, i * 8 + 4)
                dps = syncCommand.copyOfRange(i * 8 + 4, i * 8 + 8)
                updateTimerIds.add(alarmId)
                updateTimerDps.add(dps)
            }

            repository?.getUTCTimerList(devId, null, object : IThingSmartResultCallback<BleTimerUTCBean> {
                override fun onSuccess(result: BleTimerUTCBean?) {
                    val list: List<BleTimerUTCBean.TimersUTCBean>? = result?.timers
                    val crc32Ids: MutableList<ByteArray> = ArrayList()
                    // the timers behind crc32Ids, in the same order
                    val crcTimers: MutableList<BleTimerUTCBean.TimersUTCBean> = ArrayList()
                    if(list != null) {
                        for (timerUTCBean: BleTimerUTCBean.TimersUTCBean in list) {
                            if (timerUTCBean.isDeleted == 1) {
                                continue
                            }
                            val timeBytes: ByteArray = BleProtocolUtil.INSTANCE.hourMinuteToBytes(timerUTCBean.time)
                            val loopsBytes: ByteArray = BleProtocolUtil.INSTANCE.loopsToBytes(timerUTCBean.loops)
                            val idBytes: ByteArray = BleProtocolUtil.INSTANCE.alarmIdToBytes(timerUTCBean.id)
                            val dpBytes: ByteArray = BleProtocolUtil.INSTANCE.buildDpPacket(timerUTCBean.getDps(), deviceBean)
                            // The result is compared byte by byte with the 4 check bytes the
                            // device reports, so any change in time, loops, id or dps makes the
                            // timer count as missing.
                            val crc: ByteArray = BleProtocolUtil.INSTANCE.computeCrc(timeBytes, loopsBytes, idBytes, dpBytes)
                            crc32Ids.add(crc)
                            crcTimers.add(timerUTCBean)
                        }
                    }
                    // timers on the device that the cloud no longer has are deleted.
                    for (i in findUnmatchedIndices(updateTimerDps, crc32Ids)) {
                        val timerId: ByteArray = updateTimerIds.get(i)
                        val cmd: ByteArray = BleProtocolUtil.INSTANCE.wrapPayload(timerId)
                        syncCommandList!!.add(cmd)
                    }

                    // cloud timers missing on the device are written to it.
                    for (i in findUnmatchedIndices(crc32Ids, updateTimerDps)) {
                        val bean = crcTimers[i]
                        val bytes:ByteArray? = BleProtocolUtil.INSTANCE.buildTimerPacket(bean,deviceBean)
                        bytes?.let { syncCommandList!!.add(it) }
                    }
                    // Only the first command is sent here; each later one goes out when the device
                    // acknowledges the previous one in onSyncResponse.
                    sendNextSyncCommand()
                }

                override fun onFailure(errorCode: String?, errorMessage: String?) {
                    alarmAction = BleAlarmAction.ACTION_NULL
                    callback?.syncBleDataComplete()
                }

            })

        } else {
            callback?.syncBleDataComplete()
        }
    }

    private fun sendNextSyncCommand() {
        // An empty queue means the device already matches the cloud.
        if (syncCommandList!!.size == 0) {
            callback?.syncBleDataComplete()
            //finish synchronization, and restore the initial self-initial non-operation state.
            alarmAction = BleAlarmAction.ACTION_NULL
            return
        }
        val sendBytes = syncCommandList!![0]
        syncCommandList!!.removeAt(0)
        publishTransparentData(currentDevId, sendBytes)
    }

    /**
     * Returns the indices of [list1] whose content is not found in [list2].
     */
    private fun findUnmatchedIndices(list1: List<ByteArray>, list2: List<ByteArray>): List<Int> {
        val unmatchedIndices = mutableListOf<Int>()

        for (i in list1.indices) {
            var matched = false
            for (j in list2.indices) {
                if (list1[i].contentEquals(list2[j])) {
                    matched = true
                    break  // Exit the inner loop once a match is found
                }
            }
            if (!matched) {
                unmatchedIndices.add(i)
            }
        }

        return unmatchedIndices
    }

    /**
     * Deletes the timer in the cloud. If the device is not cloud-online, the delete command
     * is also sent to the device over BLE once the cloud deletion is reported.
     *
     * @param devId devId
     * @param id device timer id
     */
    override fun deleteSingleTimer(devId: String?, id: String) {
        if (isInvalidDevId(devId)) return
        deviceBean = repository?.getDeviceBean(devId!!) ?: return
        currentDevId = devId
        if (deviceBean?.isOnline!!) {
            super.deleteSingleTimer(devId, id)
            // Runs when the cloud deletion is reported through deleteLiveData.
            deleteObserver = Observer<List<String>> {
                // only react to the result of this delete.
                if (id !in it) return@Observer
                // if the cloud is online at this point, the delete operation is executed over the cloud.
                if (deviceBean?.isCloudOnline!!){
                    callback?.bleDeleteSuccess(it)
                    deleteLiveData().removeObserver(deleteObserver!!)
                    return@Observer
                }
                // Must be set before publishing, since the reply handler reads it.
                pendingIds = it
                // otherwise, send the command to delete the ID over BLE.
                alarmAction = BleAlarmAction.ACTION_DELETE
                // Only the first reported id is sent to the device.
                val bytes: ByteArray = BleProtocolUtil.INSTANCE.buildAlarmIdPacket(it[0])
                publishTransparentData(devId, bytes)
                // observe only once.
                deleteLiveData().removeObserver(deleteObserver!!)
            }
            // observeForever must be called on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                deleteLiveData().observeForever(deleteObserver!!)
            }
        } else {
            callback?.deviceOffline()
        }
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        L.i(TAG, "updateSingleTimerStatus")
        if (isInvalidDevId(devId)) return
        deviceBean = repository?.getDeviceBean(devId!!) ?: return
        currentDevId = devId
        if (deviceBean?.isOnline!!) {
            super.updateSingleTimerStatus(devId, id, status)
            val expectedIds = listOf(id)
            updateObserver = Observer<List<String>> {
                L.i(TAG, "mCloudUpdateStatusSuccessObserver,Observer:" + it)
                // only react to the result of this update.
                if (it != expectedIds) return@Observer
                //If the device is cloud-online, the cloud has already applied the change.

                if(deviceBean!!.isCloudOnline()){
                    callback?.bleUpdateStatusSuccess(it)
                    //otherwise, send the updated data to the device over BLE.
                } else {
                    pendingIds = it
                    alarmAction = BleAlarmAction.ACTION_MODIFY
                    when(status){
                        TimerUpdateEnum.CLOSE -> {
                            val offBytes: ByteArray = BleProtocolUtil.INSTANCE.buildAlarmIdPacket(it[0])
                            publishTransparentData(devId, offBytes)
                        }

                        // for timer status changes from off to on, needs to get the latest timer data.
                        TimerUpdateEnum.OPEN -> {
                            fetchTimerCommand(devId, it[0])
                        }

                        else -> {
                        }
                    }
                }
                // observe only once.
                updateLiveData().removeObserver(updateObserver!!)
            }
            GlobalScope.launch(Dispatchers.Main) {
                updateLiveData().observeForever(updateObserver!!)
            }
        } else {
            callback?.deviceOffline()
        }
    }

    override fun onDestroy() {
       repository?.getBleManager()?.unRegisterBleRespListener(bleRespListener)
        // Observers added with observeForever are not tied to a lifecycle and must be removed by
        // hand.
        deleteObserver?.let { deleteLiveData().removeObserver(it) }
        updateObserver?.let { updateLiveData().removeObserver(it) }
    }

    companion object {
        private val TAG = BleTimerUseCases::class.simpleName
    }

    private var deleteObserver: Observer<List<String>>? = null

    private var updateObserver: Observer<List<String>>? = null

    private fun fetchTimerCommand(devId: String?, id: String) {
        val list = ArrayList<String>(1)
        list.add("$id")
        repository?.getUTCTimerList(devId!!, list, object : IThingSmartResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                val bean: BleTimerUTCBean.TimersUTCBean? = result?.timers?.get(0)
                val bytes:ByteArray? = BleProtocolUtil.INSTANCE.buildTimerPacket(bean, repository?.getDeviceBean(devId))
                // A null packet means the timer could not be encoded, and it is reported as an
                // error instead of being sent.
                if(bytes != null) {
                    publishTransparentData(devId, bytes)
                } else {
                    callback?.error("", "null result")
                }
            }

            override fun onFailure(errorCode: String?, loadMsg: String?) {
                callback?.error(errorCode, loadMsg ?: "load fail")
            }

        })
    }

}
