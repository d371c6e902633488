package com.calverex.smart.thingsmart_device_detail.api

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean

/**
 * The cloud requests of the device detail screens.
 */
interface IDeviceInfoService {

    /** The app's service agreement settings, e.g. the linked-gateway help page under galaxy_info_url. */
    fun getServiceAgreement(callback: IResultCallback<JSONObject>)

    fun onDestroy()

    fun checkDeviceSupportShare(devId: String, callback: IResultCallback<Int>)

    fun checkSupportRemoteControl(devId: String, callback: IResultCallback<Boolean>)

    fun getMigrationDeviceState(gwId: String, callback: IResultCallback<Map<String, Any>>)

    fun queryGatewayEnable(gwId: String, callback: IResultCallback<Boolean>)

    fun queryShowInstruction(pid: String, callback: IResultCallback<InstructionBean>)

    fun querySupportRecommendGoods(site: String, pid: String, callback: IResultCallback<RecommendGoodsBean>)
}
