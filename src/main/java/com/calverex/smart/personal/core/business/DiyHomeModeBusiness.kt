/*
 * Sends three whole-home requests through the inherited asyncRequest: one creates an experience
 * order, one queries the saved config and one saves it. Each call passes its listener on to
 * receive the parsed result. The first two build their params with
 * BleManagerCallbackHelper.buildParams and pass the listener to it as well. The save call builds
 * ApiParams directly and marks the session as required.
 */
package com.calverex.smart.personal.core.business

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.core.PersonalUtil
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

/**
 * @description: DiyHomeModeBusiness
 */
class DiyHomeModeBusiness : Business() {

    fun experienceDeviceOrder(listener: ResultListener<DiyHomeVasOrder?>) {
        val thingApiParams: ThingApiParams = BleManagerCallbackHelper.buildParams(
            "listener",
            "m.life.app.whole.home.experience.order",
            "1.0",
            true,
            listener
        )
        asyncRequest(thingApiParams, DiyHomeVasOrder::class.java, listener)
    }

    fun queryDiyHomeModeData(listener: ResultListener<DiyHomeDataBean?>) {
        val thingApiParams: ThingApiParams = BleManagerCallbackHelper.buildParams(
            "listener",
            "m.life.app.user.config.query",
            "1.3",
            true,
            listener
        )
        // The query adds fixed post fields, a cloudApiVersion number and an extParam map holding
        // the kit version from PersonalUtil, so the request carries the caller's kit version.
        thingApiParams.putPostData("cloudApiVersion", 35)
        thingApiParams.putPostData("extParam", mapOf("kitNameVersion" to PersonalUtil.getKitVersion()))
        asyncRequest(thingApiParams, DiyHomeDataBean::class.java, listener)
    }

    /**
     * The config rows are posted unchanged as string maps under configData.
     */
    fun saveDiyHomeModeData(diyHomeData: List<Map<String, String>>, listener: ResultListener<Boolean?>) {
        val thingApiParams: ThingApiParams = ApiParams(
            "m.life.app.user.config.save",
            "1.0"
        )
        thingApiParams.setSessionRequire(true)
        thingApiParams.putPostData("configData", diyHomeData)
        // The Java primitive boolean class is passed as the parse target, and the result arrives
        // through a listener typed Boolean?.
        asyncRequest(thingApiParams, Boolean::class.javaPrimitiveType, listener)
    }
}
