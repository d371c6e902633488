package com.calverex.smart.device.restart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager

/** The restart timer being edited: its time, repeat days and switch, and the request that saves it. */
class TimerSettingViewModel : ViewModel() {
    val defaultPickerTimer: LiveData<String> = MutableLiveData()
    val loops: LiveData<String> = MutableLiveData()
    val status: LiveData<Boolean> = MutableLiveData()

    fun initData(bean: DeviceTimerWrapperBean?) {
        bean ?: return
        bean.time?.takeIf { it.contains(":") }?.let { (defaultPickerTimer as MutableLiveData).value = it }
        (loops as MutableLiveData).value = bean.loops ?: "0000000"
        (status as MutableLiveData).value = bean.status
    }

    /** Adds the timer to the device when it has none yet (mode 2), else updates it; the answer goes to the device's listeners. */
    fun updateDeviceTimer(devId: String, bean: DeviceTimerWrapperBean?) {
        val values = HashMap<String, Any>()
        values["rebootType"] = if (bean?.mode == 2) "add" else "update"
        bean?.let {
            values["timers"] = listOf(hashMapOf("tid" to it.tid, "time" to it.time, "loops" to it.loops, "status" to it.status))
        }
        DeviceRestartManager.instance.deviceRestart(devId, values)
    }
}
