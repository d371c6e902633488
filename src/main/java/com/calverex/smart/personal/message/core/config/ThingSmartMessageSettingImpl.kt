/*
 * Handles message settings: do-not-disturb timers, the global do-not-disturb switch, privacy
 * authorization flags and the list of push devices in a home. Do-not-disturb calls go straight to
 * the SDK's message instance along with the caller's callback. Privacy flags go through
 * ThingSmartMessageBusiness and the device list through LinePushDeviceManagerBusiness; both are
 * created with this object and kept until onDestroy. Only the device list is reshaped on the way
 * back, from per-device models into flat per-data-point beans.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.sdk.personal.bean.UserExtraPropertyBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceModelBean
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean
import com.calverex.smart.sdk.bean.privacy.AuthorizationType

import java.util.ArrayList

class ThingSmartMessageSettingImpl : IThingSmartMessageSettingCore {
    /**
     * Both business objects are created eagerly with this instance, so onDestroy can release them
     * without building anything new.
     */
    private val thingSmartMessageBusiness = ThingSmartMessageBusiness()

    private val linePushBusiness = LinePushDeviceManagerBusiness()

    override fun editNodisturbAlarm(
        nodisturbAlarmId: Long,
        mStartTime: String?,
        mEndTime: String?,
        devIds: String?,
        loops: String?,
        callback: IThingDataCallback<Boolean?>?
    ) {
        ThingHomeSdk.getMessageInstance().modifyDNDWithTimerId(
            nodisturbAlarmId,
            mStartTime,
            mEndTime,
            devIds,
            loops,
            callback
        )
    }

    override fun getHomeDeviceListByIds(
        homeId: Long,
        listener: Business.ResultListener<List<LinePushDeviceBean>>?
    ) {
        // Only homeId goes into the request, and the home's device models are expanded here before
        // the caller sees them.
        linePushBusiness.getPushDeviceList(homeId, object :
            Business.ResultListener<List<LinePushDeviceModelBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse,
                bizResult: List<LinePushDeviceModelBean>?,
                apiName: String
            ) {
                // Any partial result is dropped: listener gets null along with the original
                // response and API name.
                listener?.onFailure(bizResponse, null, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse,
                bizResult: List<LinePushDeviceModelBean>?,
                apiName: String
            ) {

                // If the request succeeds but the list is null, listener is not called at all, so
                // the caller gets neither success nor failure.
                if (bizResult != null) {

                    // one entry per data point of each device
                    listener?.onSuccess(bizResponse, bizResult.flatMap { model ->
                        model.dps.map {
                            // For example, device A with dps [1, 2] and device B with dps [3] give
                            // three beans in this order: (1, A), (2, A), (3, B).
                            LinePushDeviceBean(
                                it,
                                model.devId
                            )
                        }
                    }, apiName)
                }
            }
        })
    }

    override fun getNoDisturbDeviceList(callback: IThingDataCallback<java.util.ArrayList<NodisturbDevicesBean>>?) {
        ThingHomeSdk.getMessageInstance().getDNDDeviceList(callback)
    }

    override fun getNoDisturbStatus(callback: IThingDataCallback<Boolean?>?) {
        ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(callback)
    }

    override fun getNodisturbList(callback: IThingDataCallback<java.util.ArrayList<DeviceAlarmNotDisturbVO>>) {
        ThingHomeSdk.getMessageInstance().getAllDNDList(callback)
    }

    override fun getPrivacyAuthorizationSwitch(
        type: AuthorizationType,
        listener: Business.ResultListener<ArrayList<UserExtraPropertyBean>>
    ) {
        // The request carries AuthorizationType.value, and the list of user extra properties
        // reaches listener unchanged.
        thingSmartMessageBusiness.requestPrivacyAuthorizationStatus(type.value, listener)
    }

    override fun noDisturbAddAlarm(
        startTime: String?,
        endTime: String?,
        devIds: String?,
        loops: String?,
        callback: IThingDataCallback<Long?>?
    ) {
        // This passes loops to the five-argument addOnceDNDWithStartTime, while
        // noDisturbAddOnceAlarm calls the four-argument form without loops; in both cases the
        // callback receives a Long.
        ThingHomeSdk.getMessageInstance().addOnceDNDWithStartTime(startTime, endTime, devIds, loops, callback)
    }

    override fun noDisturbAddOnceAlarm(
        startTime: String?,
        endTime: String?,
        devIds: String?,
        callback: IThingDataCallback<Long?>?
    ) {
        ThingHomeSdk.getMessageInstance().addOnceDNDWithStartTime(
            startTime,
            endTime,
            devIds,
            callback
        )
    }

    override fun nodisturbSetting(open: Boolean, callback: IThingDataCallback<Boolean?>?) {
        ThingHomeSdk.getMessageInstance().setDeviceDNDSetting(open, callback)
    }

    /**
     * Only the two business objects are released here; calls made through ThingHomeSdk are not
     * tied to this object.
     */
    override fun onDestroy() {
        linePushBusiness.onDestroy()
        thingSmartMessageBusiness.onDestroy()
    }

    override fun removeNodisturb(id: Long, callback: IThingDataCallback<Boolean?>?) {
        ThingHomeSdk.getMessageInstance().removeDNDWithTimerId(
            id,
            callback
        )
    }

    override fun setPrivacyAuthorizationSwitch(
        params: String?,
        listener: Business.ResultListener<Boolean?>?
    ) {
        // params is passed through as a ready-made string; nothing here builds or checks it.
        thingSmartMessageBusiness.updatePrivacyAuthorizationStatus(params, listener)
    }
}
