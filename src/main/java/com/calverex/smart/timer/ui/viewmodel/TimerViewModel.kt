package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean

/**
 * The timer list of one device or group: loads it through the use case, switches and deletes its
 * timers, and tells the page each result.
 */
class TimerViewModel : ViewModel(), ITimerUseCase.ICallback, TimerListAdapter.OnModifyTimerListener {
    val listData = MutableLiveData<List<AlarmTimerBean>>()
    val showLoading = MutableLiveData<Boolean>()
    val showErrorTip = MutableLiveData<Result>()
    /** The timer id of a timer whose switch changed. */
    val updateListSwitch = MutableLiveData<String>()
    /** The timer id of a deleted timer. */
    val deleteTimer = MutableLiveData<String>()

    private var mDevId = ""
    private var mTaskName: String? = null
    private var mDpList: List<AlarmDpBean>? = null
    private var mUseCase: ITimerUseCase? = null
    private var mReloadOnError = false

    /** The list is the device's; with no device id, the gateway's. */
    fun initData(devId: String, gwId: String, repeatMode: Int, taskName: String?, dpList: List<AlarmDpBean>?, useCase: ITimerUseCase) {
        mDevId = devId.ifEmpty { gwId }
        mTaskName = taskName
        mDpList = dpList
        mUseCase = useCase
    }

    fun getInfo() {
        showLoading.value = true
        mUseCase?.refreshList(mDevId)
    }

    fun deleteTimer(timer: AlarmTimerBean) {
        mReloadOnError = true
        mUseCase?.deleteSingleTimer(mDevId, timer.groupId)
    }

    /** A switch press turns an open timer off and any other on. */
    override fun onModifyTimer(timer: AlarmTimerBean) {
        mReloadOnError = true
        mUseCase?.updateSingleTimerStatus(
            mDevId, timer.groupId, if (timer.status == 1) TimerUpdateEnum.CLOSE else TimerUpdateEnum.OPEN
        )
    }

    /** The edit page's input: mode 0 adds a timer, 1 edits the one given. */
    fun getAlarmTimerWrapperBean(timer: AlarmTimerBean?): AlarmTimerWrapperBean {
        return AlarmTimerWrapperBean().apply {
            mode = if (timer == null) 0 else 1
            alarmTimerBean = timer ?: AlarmTimerBean()
        }
    }

    override fun <D : AlarmTimerBean> newList(list: List<D>) {
        showLoading.value = false
        listData.value = list
    }

    override fun syncBleDataComplete() {
        showLoading.value = false
    }

    override fun deleteSuccess(groupId: MutableList<String>) {
        groupId.forEach { deleteTimer.value = it }
    }

    override fun updateStatusSuccess(groupId: MutableList<String>) {
        groupId.forEach { updateListSwitch.value = it }
    }

    /**
     * The error is shown; after a failed switch or delete the list is read again, so a pressed
     * switch shows the timer's state as the cloud keeps it.
     */
    override fun error(code: String?, detail: String) {
        showLoading.value = false
        showErrorTip.value = Result(code, detail)
        if (mReloadOnError) {
            mReloadOnError = false
            mUseCase?.refreshList(mDevId)
        }
    }

    override fun bleDeleteSuccess(groupId: MutableList<String>) {
        deleteSuccess(groupId)
    }

    override fun bleUpdateStatusSuccess(groupId: MutableList<String>) {
        updateStatusSuccess(groupId)
    }

    override fun deviceError(code: Int, msg: String?) {
        error(code.toString(), msg ?: "")
    }

    override fun deviceOffline() {
        showLoading.value = false
    }

    override fun onCleared() {
        mUseCase?.onDestroy()
    }
}
