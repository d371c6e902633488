/*
 * Sends a batch support check for one device id to the "thing.m.light.biz.support.check" API,
 * version 1.1, and hands the parsed list of DeviceSupportBean results to the caller's listener
 * asynchronously.
 */
package com.calverex.smart.activator.panel.search.sub.business

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

import java.util.ArrayList

/**
 * @desc: 子设备具体业务查询
 */
class SubDeviceBusiness : Business() {

    /**
     * 批量支持判定
     */
    fun getDevicePidSupport(devId: String, listener: ResultListener<ArrayList<DeviceSupportBean>>) {
        val params = ApiParams("thing.m.light.biz.support.check", "1.1")
        // Only the device id varies; bizType, actualBizType and bizCodes are fixed, so every call
        // checks the same business code.
        params.putPostData("bizId", devId)
        params.putPostData("bizType", 2)
        params.putPostData("actualBizType", 0)
        params.putPostData("bizCodes", "gateway_batch_add_room")
        asyncArrayList(params, DeviceSupportBean::class.java, listener)
    }


}
