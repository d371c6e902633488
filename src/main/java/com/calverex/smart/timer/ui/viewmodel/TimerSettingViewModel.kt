/*
 * Holds the edit page's state in LiveData the page observes, and keeps the timer, its target id
 * and type, and the panel's data points privately. initData must run first: it stores the
 * repository and task name, copies the timer's time, loops, remark and push flag, preselects the
 * data point values, and resolves the target from the SavedStateHandle. savaTimer then builds a
 * ThingTimerBuilder from that state and calls addNewTimer for mode 0 or updateTimer otherwise.
 * Either result clears showLoding, then sets finishActivity or posts showErrorTip.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.util.Locale
import java.util.TimeZone

/**
 * The timer edit page: the timer being added (mode 0) or edited, its target (the page's
 * extra_devid or extra_group_id), repeat days, remark, push switch and data points, saved through
 * the repository.
 */
class TimerSettingViewModel(private val state: SavedStateHandle) : ViewModel() {
    /**
     * 0 while adding; any other value means an existing timer is being edited.
     */
    val timerMode = MutableLiveData<Int>()
    /**
     * Left unset when adding, or when the edited timer has no time.
     */
    val defaltPickerTimer = MutableLiveData<String>()
    /**
     * Set true when the group is not cached or when no device bean exists for the id.
     */
    val nullDevice = MutableLiveData<Boolean>()
    val deviceBean = MutableLiveData<DeviceBean>()
    /**
     * Holds the device's time zone id, but only when it differs from the phone's default zone.
     */
    val gcmTip = MutableLiveData<String>()
    val showLoding = MutableLiveData<Boolean>()
    val showErrorTip = MutableLiveData<Result>()
    /**
     * Also set false when the support request fails.
     */
    val isSupporPush = MutableLiveData<Boolean>()
    val remark = MutableLiveData<String>()
    val loops = MutableLiveData<String>()
    val alarmDpList = MutableLiveData<MutableList<Any>>()
    val isGroup = MutableLiveData<Boolean>()
    val isAppPush = MutableLiveData<Boolean>()
    val crashError = MutableLiveData<String>()
    val finishActivity = MutableLiveData<Boolean>()

    /** The push switch's state, as the page last set it. */
    var switchStatus = false

    private var mTaskName: String? = null
    private var mRepository: ITimerSettingRepository? = null
    /**
     * Replaced in initData by the edited timer or by a new bean.
     */
    private var mTimer: AlarmTimerBean = AlarmTimerBean()
    private var mMode = 0
    /**
     * For a group, the group id as text; otherwise the device or gateway id, or empty when neither
     * extra is present.
     */
    private var mTargetId = ""
    private var mType = TimerDeviceTypeEnum.DEVICE
    /**
     * alarmDpList gets a new list that holds these same beans, so a selected index changed through
     * that list is what savaTimer reads here.
     */
    private val mDpList = ArrayList<AlarmDpBean>()

    val saveListener = object : FamilyDialogUtils.SaveListener {
        override fun onConfirm(text: String?): Boolean {
            // A null text is stored as an empty remark.
            remark.value = text ?: ""
            return true
        }

        override fun onCancel() {
        }
    }

    fun initData(alarmBean: AlarmTimerWrapperBean?, taskName: String?, repository: ITimerSettingRepository) {
        mTaskName = taskName
        mRepository = repository
        // A null wrapper means a new timer is being added.
        mMode = alarmBean?.mode ?: 0
        mTimer = alarmBean?.alarmTimerBean ?: AlarmTimerBean()
        timerMode.value = mMode
        if (mMode != 0) {
            mTimer.time?.let { defaltPickerTimer.value = it }
        }
        // A missing or empty repeat pattern becomes seven zeros, which the timer list shows as
        // once.
        loops.value = if (mTimer.loops.isNullOrEmpty()) "0000000" else mTimer.loops
        remark.value = mTimer.aliasName ?: ""
        switchStatus = mTimer.isAppPush
        isAppPush.value = mTimer.isAppPush
        // Runs after mTimer is set, because it reads the timer's value to preselect the options.
        initDps()
        initTarget(repository)
    }

    /** The panel's data points (extra_dp); an edited timer's values are chosen in them. */
    private fun initDps() {
        // Without extra_dp the list is left empty.
        val dps = state.get<String>("extra_dp")?.let { JSON.parseArray(it, AlarmDpBean::class.java) }
        mDpList.clear()
        dps?.let { mDpList.addAll(it) }
        // The timer's value is a JSON object keyed by dp id; text that fails to parse counts as no
        // values.
        val values = mTimer.value?.let { runCatching { JSON.parseObject(it) }.getOrNull() }
        if (values != null) {
            mDpList.forEach { dp ->
                val index = dp.rangeKeys?.indexOf(values[dp.dpId]?.toString()) ?: -1
                if (index >= 0) dp.selected = index
            }
        }
        alarmDpList.value = ArrayList<Any>(mDpList)
    }

    private fun initTarget(repository: ITimerSettingRepository) {
        // A positive extra_group_id takes precedence over any device id; 0 or absent means the
        // target is a device.
        val groupId = state.get<Long>("extra_group_id") ?: 0L
        if (groupId > 0) {
            mTargetId = "$groupId"
            mType = TimerDeviceTypeEnum.GROUP
            isGroup.value = true
            // A group gets no device bean, no time zone tip and no push support query.
            if (repository.getCacheGroupBean(groupId) == null) {
                nullDevice.value = true
            }
            return
        }
        // Falls back to extra_gwid when extra_devid is absent, and to an empty id when both are.
        mTargetId = state.get<String>("extra_devid") ?: state.get<String>("extra_gwid") ?: ""
        val device = repository.getDeviceBean(mTargetId)
        if (device == null) {
            nullDevice.value = true
            return
        }
        deviceBean.value = device
        val zone = device.timezoneId
        // Posted only for a known zone that differs from the phone's; for example, a device in
        // Europe/Berlin seen from a phone set to Asia/Shanghai.
        if (!zone.isNullOrEmpty() && zone != TimeZone.getDefault().id) {
            gcmTip.value = zone
        }
        repository.isSupportTimerNotice(mTargetId, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                isSupporPush.value = result == true
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                isSupporPush.value = false
            }
        })
    }

    fun savaLoop(days: String) {
        loops.value = days
    }

    fun updateDevTimeZone(devId: String) {
        mRepository?.updateDevTimeZone(devId)
    }

    /** Saves the picked time ("HH:mm", see [toTime]) with the page's choices: a new timer, or the edited one. */
    fun savaTimer(mode: TIME_MODE, hour: Int, minute: Int, meridiem: Int) {
        // Before initData there is no repository, so the save is dropped and no loading state is
        // shown.
        val repository = mRepository ?: return
        val actions = LinkedHashMap<String, Any?>()
        // Each dp adds its selected range key under its id. For example, keys ["off","on"] with
        // selected 1 add "on". A dp with no keys, or with an out-of-range selection, is left out.
        mDpList.forEach { dp ->
            dp.rangeKeys?.getOrNull(dp.selected)?.let { actions[dp.dpId] = it }
        }
        val builder = ThingTimerBuilder.Builder()
            .taskName(mTaskName)
            .devId(mTargetId)
            .deviceType(mType)
            .actions(JSON.toJSONString(actions))
            .loops(loops.value ?: "0000000")
            .time(toTime(mode, hour, minute, meridiem))
            .status(if (mMode == 0) 1 else mTimer.status)
            .timerId(mTimer.groupId)
            .aliasName(remark.value ?: "")
            .appPush(switchStatus)
            .build()
        // Cleared again in saved or failed, whichever callback runs.
        showLoding.value = true
        if (mMode == 0) {
            repository.addNewTimer(builder, object : IThingSmartResultCallback<String> {
                override fun onSuccess(result: String?) = saved()

                override fun onFailure(errorCode: String?, errorMessage: String?) = failed(errorCode, errorMessage)
            })
        } else {
            repository.updateTimer(builder, object : IThingSmartResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) = saved()

                override fun onFailure(errorCode: String?, errorMessage: String?) = failed(errorCode, errorMessage)
            })
        }
    }

    private fun saved() {
        showLoding.value = false
        finishActivity.value = true
    }

    private fun failed(errorCode: String?, errorMessage: String?) {
        showLoding.value = false
        showErrorTip.value = Result(errorCode, errorMessage)
    }

    companion object {
        /**
         * The pickers' time as "HH:mm": in 24-hour mode as picked; in 12-hour mode 12 AM is 00,
         * 1-11 PM are 13-23 and 12 PM stays 12 (meridiem 0 is AM, 1 PM).
         */
        @JvmStatic
        fun toTime(mode: TIME_MODE, hour: Int, minute: Int, meridiem: Int): String {
            val hour24 = if (mode == TIME_MODE.MODE_12) {
                // For example, hour 7 with meridiem 1 gives 19, and hour 12 with meridiem 0 gives
                // 0.
                if (meridiem == 1) (if (hour == 12) 12 else hour + 12) else (if (hour == 12) 0 else hour)
            } else {
                hour
            }
            // Locale.US keeps the digits ASCII whatever the phone's locale; for example, 9 and 5
            // become "09:05".
            return String.format(Locale.US, "%02d:%02d", hour24, minute)
        }
    }
}
