/*
 * Reads the device's "induction_bind_status" DP through the outdoor domain use case and parses it
 * into BtPairInfoTabBean entries. The use case is resolved once when the object is first used. If
 * the domain service is missing, the use case is null and every parse yields an empty list.
 * reportDataIsExit is the public entry point and answers whether at least one complete entry was
 * parsed.
 */
package com.calverex.smart.device.remove.util

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.remove.bean.BtPairInfoTabBean
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase

object OdBtUnlockUtil {

    private const val TAG = "OdBtUnlockUtil"

    private val deviceManagerUseCase: IOutdoorDeviceManagerUseCase?
    init {
        // Lookup runs once in the object initializer, so a service registered after first access
        // is not picked up.
        val domainService = MicroServiceManager.getInstance().findServiceByInterface<AbsOutdoorDomainService>(AbsOutdoorDomainService::class.java.getName())
        deviceManagerUseCase = domainService?.outdoorDeviceManagerUseCase
    }


    private fun getBtPairInfoTabList(devId:String): List<BtPairInfoTabBean>{
        val btPairInfo = deviceManagerUseCase?.getCurrentDPValue(devId, "induction_bind_status", String::class.java)
        var totalNum = "0"
        var distanceAndKey = ""
        L.d(TAG, "getBtPairInfoTabList  btPairInfo="+btPairInfo)
        if(!TextUtils.isEmpty(btPairInfo))
            // The first character is the total count, kept as a string.
            totalNum = btPairInfo?.substring(0,1)  ?: "0"
        if(!TextUtils.isEmpty(btPairInfo))
            distanceAndKey = btPairInfo!!.substring(1) ?: ""
        // Empty when the DP is null, empty or only one character long.
        if(distanceAndKey.length==0) return emptyList()
        // each group: 2 chars distance + 28 chars unlock key
        val groupNum = distanceAndKey.length / (2+28)
        L.d(TAG, "getBtPairInfoTabList  tabInfo="+distanceAndKey +",groupNum="+groupNum+",totalNum="+totalNum)
        val list = mutableListOf<BtPairInfoTabBean>()
        for (i in 0 until groupNum) {
            val group = distanceAndKey.substring(i * (2+28), (i + 1) * (2+28))
            val distance = group.substring(0, 2)
            val btKey = group.substring(2)
            val btPairInfoTabBean =BtPairInfoTabBean(totalNum,distance,btKey)
            L.d(TAG, "getBtPairInfoTabList  distanceAndKey="+group+" ,totalNum="+totalNum+",distance="+distance+",btUnlockKey="+btKey)
            list.add(btPairInfoTabBean)
        }
        return list
    }

    /**
     * True only if at least one full 30-char group was present.
     */
    fun reportDataIsExit(context: Context,devId:String):Boolean{
        val btPairInfoTabList = getBtPairInfoTabList(devId = devId)
        L.d(TAG, "reportDataIsExit  btPairInfoTabList.isEmpty="+btPairInfoTabList.isEmpty())
        return !btPairInfoTabList.isEmpty()
    }

}
