/*
 * Declares suspending forms of the device detail requests, each returning a nullable result
 * instead of taking an IResultCallback. Several match IDeviceInfoService's methods by name and
 * result type. Others, such as the OTA status, offline warning and third-party control, have no
 * counterpart there.
 */
package com.calverex.smart.thingsmart_device_detail.repository

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum

/**
 * The device detail screen's requests, each answered when the cloud or service answers.
 */
interface IDeviceRepository {
    /**
     * The share check returns an Int, as IDeviceInfoService.checkDeviceSupportShare does, rather
     * than a Boolean.
     */
    suspend fun checkDeviceSupportShare(devId: String): Int?

    suspend fun checkOtaUpdateStatus(context: Context, devId: String): OTACheckStatusEnum?

    suspend fun checkSupportRemoteControl(devId: String): Boolean?

    suspend fun getIsSupportOffLine(devId: String): Boolean?

    suspend fun getMigrationDeviceState(gwId: String): Map<String, Any>?

    suspend fun getOffLineWarnStatus(devId: String): Boolean?

    suspend fun getOffLineWarnText(): String?

    suspend fun getServiceAgreement(): JSONObject?

    suspend fun getThirdControl(devId: String): List<ThirdControlBean>?

    fun onDestroy()

    suspend fun queryEvaluationEnable(devId: String): Boolean?

    suspend fun queryGatewayEnable(gwId: String): Boolean?

    suspend fun queryShowInstruction(pid: String): InstructionBean?

    suspend fun querySupportRecommendGoods(site: String, pid: String): RecommendGoodsBean?

    suspend fun uploadOffLineWarnStatus(devId: String, isWarn: Boolean): Boolean?
}
