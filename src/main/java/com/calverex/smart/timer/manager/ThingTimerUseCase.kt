/*
 * Runs one timer operation at a time for a device or group. Each public method picks a BLE or a
 * data-point timer use case through TimerUtils.isSupportBleTimer, saves the builder's callback,
 * and starts a fetch, delete or status change. Results come back through wifiCallback or
 * bleCallback, which report them to IThingTimerCallBack as successful or as fail with a numeric
 * code, then destroy the use case. Every call overwrites mCallBack, mUseCase and mSyncList, so
 * starting a new operation early redirects the older one's results to the new callback.
 */
package com.calverex.smart.timer.manager

import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.manager.api.IThingTimerUseCase
import com.calverex.smart.timer.manager.utils.TimerUtils
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager

class ThingTimerUseCase : IThingTimerUseCase {
    private var mCallBack: IThingTimerCallBack? = null
    private var mUseCase: ITimerUseCase? = null
    /**
     * Holds the list from the latest newList call. The BLE path delivers it only when
     * syncBleDataComplete arrives.
     */
    private var mSyncList: List<out AlarmTimerBean>? = ArrayList()
    /**
     * Error codes equal to this string are reported as fail code 5. Every other code, including
     * null, gives code 2.
     */
    private val ERROR_DEVICE = "0"
    /**
     * deviceError codes equal to this are reported as fail code 4, and all others as 3. A null
     * message becomes an empty string.
     */
    private val REQUEST_TIME_OUT = 205112

    /**
     * Used for non-BLE use cases. Only newList, deleteSuccess, updateStatusSuccess and error
     * report anything, and each destroys the use case afterwards, so one use case serves a single
     * operation.
     */
    private val wifiCallback: ITimerUseCase.ICallback = object : ITimerUseCase.ICallback {
        override fun syncBleDataComplete() {
        }

        override fun <D : AlarmTimerBean> newList(list: List<D>) {
            mSyncList = list
            mCallBack?.successful(mSyncList)
            mUseCase?.onDestroy()
        }

        override fun deleteSuccess(groupId: MutableList<String>) {
            mCallBack?.successful(null)
            mUseCase?.onDestroy()
        }

        override fun updateStatusSuccess(groupId: MutableList<String>) {
            mCallBack?.successful(null)
            mUseCase?.onDestroy()
        }

        override fun error(code: String?, detail: String) {
            if (null != code && code.equals(ERROR_DEVICE)) {
                mCallBack?.fail(5, detail)
            } else {
                mCallBack?.fail(2, detail)
            }
            mUseCase?.onDestroy()
        }

        override fun bleDeleteSuccess(groupId: MutableList<String>) {
        }

        override fun bleUpdateStatusSuccess(groupId: MutableList<String>) {
        }

        override fun deviceError(code: Int, msg: String?) {
        }

        override fun deviceOffline() {
        }
    }
    /**
     * Used for BLE use cases. newList only caches the list, and syncBleDataComplete delivers it.
     * The caller hears nothing until the sync completes or error, deviceError or deviceOffline
     * arrives.
     */
    private val bleCallback: ITimerUseCase.ICallback = object : ITimerUseCase.ICallback {
        override fun <D : AlarmTimerBean> newList(list: List<D>) {
            mSyncList = list
        }

        // If newList never came, this delivers the earlier mSyncList, which is an empty list on a
        // fresh instance.
        override fun syncBleDataComplete() {
            mCallBack?.successful(mSyncList)
            mUseCase?.onDestroy()
        }

        override fun deleteSuccess(groupId: MutableList<String>) {
        }

        override fun updateStatusSuccess(groupId: MutableList<String>) {
        }

        override fun bleDeleteSuccess(groupId: MutableList<String>) {
            mCallBack?.successful(null)
            mUseCase?.onDestroy()
        }

        override fun bleUpdateStatusSuccess(groupId: MutableList<String>) {
            mCallBack?.successful(null)
            mUseCase?.onDestroy()
        }

        override fun error(code: String?, detail: String) {
            if (null != code && code.equals(ERROR_DEVICE)) {
                mCallBack?.fail(5, detail)
            } else {
                mCallBack?.fail(2, detail)
            }
            mUseCase?.onDestroy()
        }

        override fun deviceError(code: Int, msg: String?) {
            if (code == REQUEST_TIME_OUT) {
                mCallBack?.fail(4, msg ?: "")
            } else {
                mCallBack?.fail(3, msg ?: "")
            }
            mUseCase?.onDestroy()

        }

        override fun deviceOffline() {
            mCallBack?.fail(1, "")
            mUseCase?.onDestroy()
        }
    }

    /**
     * Fetches timers. BLE devices are synced through bleSyncData and answered in
     * syncBleDataComplete, while others are refreshed through refreshList and answered in newList.
     * Only this path passes builder.category; delete and update pass an empty string.
     */
    @Keep
    override fun getTimerList(builder: TimerManagerBuilder) {
        mCallBack = builder.callback
        // The use case and its repository are built from deviceId as given, before the group
        // fallback below changes it.
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            TimerUseCaseManager.getNewBleTimerUseCases(
                TimerRepositoryManager.getNewBleAlarmRepository(
                    ThingTimerService(),
                    builder.category,
                    builder.deviceId,
                    builder.groupId
                ), bleCallback
            )
        } else {
            TimerUseCaseManager.getNewTimerUseCase(
                TimerRepositoryManager.getNewDpTimerRepository(
                    ThingTimerService(),
                    builder.category,
                    builder.deviceId,
                    builder.groupId
                ), wifiCallback
            )
        }
        // With no deviceId and a positive groupId, the group id string is used instead: deviceId
        // "" with groupId 42 becomes "42". A groupId of 0 or less leaves the id empty.
        if (TextUtils.isEmpty(builder.deviceId)) {
            if (builder.groupId > 0) {
                builder.deviceId = builder.groupId.toString()
            }
        }
        // This BLE check runs on the possibly replaced id, so after the fallback it tests the
        // group id string.
        if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            mUseCase?.bleSyncData(builder.deviceId)
        } else {
            mUseCase?.refreshList(builder.deviceId)
        }
    }

    override fun onDestroy() {
        mUseCase?.onDestroy()
    }

    /**
     * Removes one timer by timerId. The result arrives through deleteSuccess or bleDeleteSuccess,
     * depending on the use case built.
     */
    override fun deleteTimer(builder: TimerManagerBuilder) {
        mCallBack = builder.callback
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            TimerUseCaseManager.getNewBleTimerUseCases(
                TimerRepositoryManager.getNewBleAlarmRepository(
                    ThingTimerService(),
                    "",
                    builder.deviceId,
                    builder.groupId
                ), bleCallback
            )
        } else {
            TimerUseCaseManager.getNewTimerUseCase(
                TimerRepositoryManager.getNewDpTimerRepository(
                    ThingTimerService(),
                    "",
                    builder.deviceId,
                    builder.groupId
                ), wifiCallback
            )
        }
        if (TextUtils.isEmpty(builder.deviceId)) {
            if (builder.groupId > 0) {
                builder.deviceId = builder.groupId.toString()
            }
        }
        mUseCase?.deleteSingleTimer(builder.deviceId, builder.timerId)
    }

    /**
     * Switches one timer on or off, with isOpen choosing TimerUpdateEnum.OPEN or CLOSE. Success
     * arrives through updateStatusSuccess or bleUpdateStatusSuccess.
     */
    override fun updateTimerStatus(builder: TimerManagerBuilder) {
        mCallBack = builder.callback
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            TimerUseCaseManager.getNewBleTimerUseCases(
                TimerRepositoryManager.getNewBleAlarmRepository(
                    ThingTimerService(),
                    "",
                    builder.deviceId,
                    builder.groupId
                ), bleCallback
            )
        } else {
            TimerUseCaseManager.getNewTimerUseCase(
                TimerRepositoryManager.getNewDpTimerRepository(
                    ThingTimerService(),
                    "",
                    builder.deviceId,
                    builder.groupId
                ), wifiCallback
            )
        }
        if (TextUtils.isEmpty(builder.deviceId)) {
            if (builder.groupId > 0) {
                builder.deviceId = builder.groupId.toString()
            }
        }
        mUseCase?.updateSingleTimerStatus(
            builder.deviceId,
            builder.timerId,
            if (builder.isOpen) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE
        )
    }
}
