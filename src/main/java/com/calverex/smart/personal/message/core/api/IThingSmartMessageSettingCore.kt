/*
 * Declares do-not-disturb and privacy-authorisation operations that report only through callbacks.
 * Every do-not-disturb method uses IThingDataCallback, while the home device list and both privacy
 * switches use Business.ResultListener.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.sdk.personal.bean.UserExtraPropertyBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean
import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import java.util.ArrayList

/** The message settings: do-not-disturb periods and switch, and the privacy authorisations. */
interface IThingSmartMessageSettingCore {
    fun editNodisturbAlarm(
        nodisturbAlarmId: Long, mStartTime: String?, mEndTime: String?, devIds: String?, loops: String?,
        callback: IThingDataCallback<Boolean?>?
    )

    fun getHomeDeviceListByIds(homeId: Long, listener: Business.ResultListener<List<LinePushDeviceBean>>?)

    fun getNoDisturbDeviceList(callback: IThingDataCallback<ArrayList<NodisturbDevicesBean>>?)

    fun getNoDisturbStatus(callback: IThingDataCallback<Boolean?>?)

    /**
     * Unlike the other do-not-disturb reads, this one takes a non-null callback.
     */
    fun getNodisturbList(callback: IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>)

    /**
     * Reads by an AuthorizationType value, while the setter below takes a single params string
     * instead.
     */
    fun getPrivacyAuthorizationSwitch(
        type: AuthorizationType,
        listener: Business.ResultListener<ArrayList<UserExtraPropertyBean>>
    )

    /**
     * Both add methods pass the times, the device ids and, for the repeating one, loops as
     * strings. Each returns a Long, the same type as the id that editNodisturbAlarm and
     * removeNodisturb take.
     */
    fun noDisturbAddAlarm(startTime: String?, endTime: String?, devIds: String?, loops: String?, callback: IThingDataCallback<Long?>?)

    fun noDisturbAddOnceAlarm(startTime: String?, endTime: String?, devIds: String?, callback: IThingDataCallback<Long?>?)

    fun nodisturbSetting(open: Boolean, callback: IThingDataCallback<Boolean?>?)

    fun onDestroy()

    fun removeNodisturb(id: Long, callback: IThingDataCallback<Boolean?>?)

    fun setPrivacyAuthorizationSwitch(params: String?, listener: Business.ResultListener<Boolean?>?)
}
