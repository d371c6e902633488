package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject

/**
 * The cloud requests of the device detail screens.
 */
interface IDeviceInfoService {

    /** The app's service agreement settings, e.g. the linked-gateway help page under galaxy_info_url. */
    fun getServiceAgreement(callback: IResultCallback<JSONObject>)

    fun onDestroy()
}
