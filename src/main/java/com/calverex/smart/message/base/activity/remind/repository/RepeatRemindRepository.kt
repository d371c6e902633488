/*
 * Builds the settings menu for one alarm push channel (system notice, SMS or phone) and links
 * local switch storage with remote calls for it. getRemindList reads the stored switch through
 * SwitchUtils to set the first row's on/off mode. It puts a formatted minute count in the second
 * row, then converts the single group with MenuUtils. isChange compares a requested value with the
 * stored one, and updateLocalRemind writes it. The four suspend functions wrap callback APIs,
 * resuming with the result or throwing ErrorException on error.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.message.base.utils.MenuUtils
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RepeatRemindRepository : IRemindRepository {
    companion object {
        /**
         * Tag values given to the two rows built by getRemindList, so a returned row can be
         * matched to its role.
         */
        const val TAG_OPEN_REMIND = "TAG_OPEN_REMIND"
        const val TAG_REPEAT_REMIND = "TAG_REPEAT_REMIND"
    }

    /**
     * Created on first use by the two non-repeat-minute functions, then reused for the life of
     * this repository.
     */
    private val mIPushAlarmCore by lazy {
        PersonalMessageCore.newThingSmartMessagePushCore()
    }

    /**
     * Returns exactly one group of two rows. For a push type other than the three alarm types, the
     * switch row still appears, but it gets no title and is forced off (mode 2).
     */
    override fun getRemindList(minute: Int, pushType: PushType): List<MenuBean> {
        val menuBeans = mutableListOf<List<IMenuBean>>()
        val menuGroup = arrayListOf<IMenuBean>()
        val openRemindBean = IMenuBean().also {
            it.tag = TAG_OPEN_REMIND
            val isChecked = when (pushType) {
                PushType.PUSH_ALARM_SYSTEM -> {
                    it.title = MicroContext.getApplication().getString(R.string.thing_start_system_notice)
                    SwitchUtils.isAlarmSystemSwitch()
                }

                PushType.PUSH_ALARM_SMS -> {
                    it.title = MicroContext.getApplication().getString(R.string.thing_start_sms_notice)
                    SwitchUtils.isAlarmSMSSwitch()
                }

                PushType.PUSH_ALARM_PHONE -> {
                    it.title = MicroContext.getApplication().getString(R.string.thing_start_phone_notice)
                    SwitchUtils.isAlarmPhoneSwitch()
                }

                else -> {
                    false
                }
            }
            // 1 = switch on, 2 = switch off
            it.switchMode = if (isChecked) {
                1
            } else {
                2
            }
            it.target = ""
        }
        menuGroup.add(openRemindBean)

        val repeatRemindBean = IMenuBean().also {
            it.tag = TAG_REPEAT_REMIND
            it.title = MicroContext.getApplication().getString(R.string.thing_not_repeat_notice)
            it.titleDesc = MicroContext.getApplication().getString(R.string.thing_not_repeat_notice_desc)

            // The minute value is only formatted for display here. This method neither fetches nor
            // stores it.
            it.subTitle = formatMinute(minute)
            it.target = ""
            it.click = "1"
        }
        menuGroup.add(repeatRemindBean)
        menuBeans.add(menuGroup)
        // menuBeans holds a single group, so the result has one entry per row in that group.
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans)
    }

    // Formats a duration in minutes as hours and minutes
    private fun formatMinute(curInterval: Int): String {
        val hourStr = MicroContext.getApplication().getString(R.string.thing_hour)
        val minuteStr = MicroContext.getApplication().getString(R.string.thing_minute)
        // Integer division splits the value. For example, 135 gives hours 2 and minutes 15, shown
        // as 2, the hour text, 15, then the minute text. An input of 45 gives hours 0, so only
        // "45" and the minute text appear. A negative input such as -30 also gives hours 0 and
        // shows "-30".
        val hours = curInterval / 60
        val minutes = curInterval - 60 * hours
        return if (hours <= 0) {
            "$minutes$minuteStr"
        } else {
            "$hours$hourStr$minutes$minuteStr"
        }
    }

    /**
     * Changes only local switch storage and makes no server call. Push types other than the three
     * alarm types are silently ignored.
     */
    fun updateLocalRemind(pushType: PushType, checked: Boolean) {
        when (pushType) {
            PushType.PUSH_ALARM_SYSTEM -> {
                SwitchUtils.setAlarmSystemSwitch(checked)
            }

            PushType.PUSH_ALARM_PHONE -> {
                SwitchUtils.setAlarmPhoneSwitch(checked)
            }

            PushType.PUSH_ALARM_SMS -> {
                SwitchUtils.setAlarmSMSSwitch(checked)
            }

            else -> {

            }
        }
    }

    fun onDestroy() {
    }

    /**
     * Returns false only when one of the three alarm types already has a stored value equal to
     * checked. Any other push type always reports true.
     */
    fun isChange(pushType: PushType, checked: Boolean): Boolean {
        var isChange = true
        when (pushType) {
            PushType.PUSH_ALARM_SYSTEM -> {
                if (checked == SwitchUtils.isAlarmSystemSwitch()) {
                    isChange = false
                }
            }

            PushType.PUSH_ALARM_PHONE -> {
                if (checked == SwitchUtils.isAlarmPhoneSwitch()) {
                    isChange = false
                }
            }

            PushType.PUSH_ALARM_SMS -> {
                if (checked == SwitchUtils.isAlarmSMSSwitch()) {
                    isChange = false
                }
            }

            else -> {

            }
        }
        return isChange
    }

    /**
     * suspendCoroutine suspends the caller until the core invokes one of the callbacks. A null
     * result resumes with null rather than failing. onError rethrows in the caller as
     * ErrorException carrying the code and message.
     */
    suspend fun getNonRepeatRemindMinute(pushType: PushType): AlarmRemindBean? {
        return suspendCoroutine { coroutine ->
            mIPushAlarmCore.getNonRepeatRemindMinute(
                pushType,
                object : IThingDataCallback<AlarmRemindBean> {
                override fun onSuccess(result: AlarmRemindBean?) {
                    coroutine.resume(result)
                }

                override fun onError(
                    errorCode: String?,
                    errorMessage: String?
                ) {
                    coroutine.resumeWithException(ErrorException(errorCode, errorMessage))
                }
            })
        }
    }

    /**
     * Sends the minute count to the message push core. It leaves the local menu untouched, so a
     * caller wanting the new subtitle must call getRemindList again with the new value.
     */
    suspend fun setNonRepeatRemindMinute(pushType: PushType, noRepeatRemindDuration: Int): Boolean? {
        return suspendCoroutine { coroutine ->
            mIPushAlarmCore.setNonRepeatRemindByType(
                pushType,
                noRepeatRemindDuration,
                object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    coroutine.resume(result)
                }

                override fun onError(
                    errorCode: String?,
                    errorMessage: String?
                ) {
                    coroutine.resumeWithException(ErrorException(errorCode, errorMessage))
                }
            })
        }
    }


    /**
     * Writes the switch to the server through the SDK push instance without touching local
     * storage. updateLocalRemind must be called separately for getRemindList and isChange to see
     * the new state.
     */
    suspend fun setSwitchStateByServer(pushType: PushType, check: Boolean):Boolean? {
        return suspendCoroutine { coroutine ->
            ThingHomeSdk.getPushInstance().setPushStatusByType(pushType,check,object :
                IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    coroutine.resume(result)
                }

                override fun onError(
                    errorCode: String?,
                    errorMessage: String?
                ) {
                    coroutine.resumeWithException(ErrorException(errorCode, errorMessage))
                }
            })
        }
    }

    /**
     * Reads the server's switch state. The local value read by getRemindList is not refreshed
     * here. A null result is passed through unchanged, and an error surfaces as ErrorException.
     */
    suspend fun getSwitchStateByServer(pushType: PushType):Boolean? {
        return suspendCoroutine { coroutine ->
            ThingHomeSdk.getPushInstance().getPushStatusByType(pushType,object :
                IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    coroutine.resume(result)
                }

                override fun onError(
                    errorCode: String?,
                    errorMessage: String?
                ) {
                    coroutine.resumeWithException(ErrorException(errorCode, errorMessage))
                }
            })
        }
    }


}
