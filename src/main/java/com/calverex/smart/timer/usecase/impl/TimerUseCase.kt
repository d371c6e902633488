/*
 * Sends the timer list's requests to the repository and hands each result to the ITimerUseCase
 * callback. A null device id is sent as an empty string. Failures reach error with the
 * repository's code, and with a fixed text in place of a null message. Once onDestroy has cleared
 * the callback, the safe calls make any result that arrives later a no-op.
 */
package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/**
 * The cloud timers' use case: each request goes through the repository, and its result reaches the
 * callback until [onDestroy].
 */
class TimerUseCase<D : AlarmTimerBean>(
    private val repository: ITimerRepository<D>,
    private var callback: ITimerUseCase.ICallback?
) : ITimerUseCase {

    override fun refreshList(devId: String?) {
        repository.getListData(devId ?: "", object : IThingSmartResultCallback<List<D>> {
            override fun onSuccess(result: List<D>?) {
                // A null result is reported as an empty list, so newList never receives null.
                callback?.newList(result ?: emptyList())
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "load fail")
            }
        })
    }

    /** Cloud timers have nothing to sync from the device: the list is loaded. */
    override fun bleSyncData(devId: String?) {
        refreshList(devId)
    }

    override fun deleteSingleTimer(devId: String?, id: String) {
        // One list holds the single id, and the same list object goes to the repository and to the
        // success callback, so the callback receives exactly the ids that were sent.
        val ids = mutableListOf(id)
        repository.deleteTimers(devId ?: "", ids, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                callback?.deleteSuccess(ids)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "delete fail")
            }
        })
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        val ids = mutableListOf(id)
        repository.updateTimerStatus(devId ?: "", ids, status, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                callback?.updateStatusSuccess(ids)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "update fail")
            }
        })
    }

    override fun onDestroy() {
        callback = null
    }
}
