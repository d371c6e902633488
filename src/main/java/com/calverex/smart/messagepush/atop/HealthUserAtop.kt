/*
 * Asks the health cloud user info API, version 3.0, for the user's weight and height, and delivers
 * the parsed HealthUserInfo asynchronously to the given listener.
 */
package com.calverex.smart.messagepush.atop

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.messagepush.api.bean.HealthUserInfo

class HealthUserAtop : Business() {

    fun getHealthUserInfo(listener: Business.ResultListener<HealthUserInfo>) {
        val apiParams: ThingApiParams = BleManagerCallbackHelper.buildApiParams("listener", "thing.m.health.cloud.user.info.get", "3.0", true, listener)
        // A comma-separated list of the health codes the response should include.
        apiParams.putPostData("healthCodeStr", "weight,height")
        asyncRequest(apiParams, HealthUserInfo::class.java, listener)
    }

}
