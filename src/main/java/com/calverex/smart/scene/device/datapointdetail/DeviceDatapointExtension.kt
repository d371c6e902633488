/*
 * Decides whether a device action or condition data point is a color temperature point, using the
 * standard function schema of the device looked up by id. Each check finds the first schema entry
 * whose relation map values contain the data point id, then tests whether its standard code starts
 * with "temp_value". The Matter variants also require a Matter strategy code and a Matter color
 * temperature data point code. A missing device, schema list or matching entry gives false.
 */
package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.extended.ext.isMatterStrategyCode
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

private fun getFunctionSchemaBeans(functionSchemaList: List<FunctionSchemaBean?>? = null, dpId: Int): FunctionSchemaBean? {
        if (functionSchemaList != null && functionSchemaList.size > 0) {
            for (tpl in functionSchemaList) {
                if (tpl == null) continue
                // Only map values are compared, not keys; null entries are skipped and the first
                // match wins, so when two entries share an id the earlier one decides.
                if (null != tpl.relationDpIdMaps && tpl.relationDpIdMaps.size > 0 && tpl.relationDpIdMaps.containsValue(
                        dpId
                    )
                ) {
                    return tpl
                }
            }
        }
    return null
}
/**
 * 是否为色温
 * @param devId String
 * @return Boolean
 */
fun DeviceActionData.isColorTempDp(devId: String):Boolean{
    val device = DeviceUtil.getDevice(devId)
    val functionSchemaList = device?.productStandardConfig?.functionSchemaList//标准功能点
    val functionSchemaBeans = functionSchemaList?.let { getFunctionSchemaBeans(it, dpId) }
    // Only the prefix is checked, so a code such as temp_value_v2 also counts.
    if (functionSchemaBeans?.standardCode?.startsWith("temp_value") == true){
        return true
    }else{
        return false
    }
}

fun DeviceConditionData.isMatterColorTempDp():Boolean{
    val device = DeviceUtil.getDevice(deviceId)
    val functionSchemaList = device?.productStandardConfig?.functionSchemaList//标准功能点
    val functionSchemaBeans = functionSchemaList?.let { getFunctionSchemaBeans(it, datapointId.toInt()) }
    if (functionSchemaBeans?.standardCode?.startsWith("temp_value") == true){
        val strategyCode = functionSchemaBeans.strategyCode
        if (strategyCode != null && strategyCode.isMatterStrategyCode()) {
            if (datapointCode?.isMatterColorTempDp() == true) {
                return true
            }
        }
        // A temperature schema without a Matter strategy or a matching data point code returns
        // false here, unlike isColorTempDp.
        return false
    }else{
        return false
    }
}

fun DeviceActionData.isMatterColorTempDp(devId: String):Boolean{
    val device = DeviceUtil.getDevice(devId)
    val functionSchemaList = device?.productStandardConfig?.functionSchemaList//标准功能点
    val functionSchemaBeans = functionSchemaList?.let { getFunctionSchemaBeans(it, dpId) }
    if (functionSchemaBeans?.standardCode?.startsWith("temp_value") == true){
        val strategyCode = functionSchemaBeans.strategyCode
        if (strategyCode != null && strategyCode.isMatterStrategyCode()){
            if (dpCode?.isMatterColorTempDp() == true){
                return true
            }
        }
        return false
    }else{
        return false
    }
}
