package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import device.detail.api.DeviceCommonApi

/**
 * Sends the device detail requests through the app's common device API and hands each answer to
 * its callback.
 */
class DeviceInfoService : IDeviceInfoService {

    private val commonApi = DeviceCommonApi()

    override fun getServiceAgreement(callback: IResultCallback<JSONObject>) {
        val apiParams = ApiParams(commonApi.buildCommonGetApi, "2.0")
        apiParams.setSessionRequire(false)
        commonApi.asyncRequest(apiParams, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun onDestroy() {
        commonApi.onDestroy()
    }
}
