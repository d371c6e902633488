/*
 * Describes one device setting, identified by device id and DP code, as display values for a
 * settings row. Construction resolves the domain use cases, product id, DP id, localized title and
 * unit, then the init block reads the current DP value into the field that matches the item type.
 * Property initializers run in declaration order before init, so the use cases and productId are
 * ready when title, unit and the enum texts are looked up. Enum labels are localized and have any
 * km speed or distance rewritten into the device's display unit.
 */
package com.calverex.smart.outdoor.ui.api

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.outdoor.data.api.bean.DpProperty
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import java.util.regex.Pattern

open class SettingsUIBean (
    val devId: String,
    val dpCode: String,
    val type: SettingsItemType?,
    val property: DpProperty?,
    val isOnlyRead: Boolean
) {
    val deviceManagerUseCase = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsOutdoorDomainService>(AbsOutdoorDomainService::class.java.name)?.outdoorDeviceManagerUseCase

    val i18nUseCase = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsOutdoorDomainService>(AbsOutdoorDomainService::class.java.name)?.outdoorI18nUseCase

    /**
     * Empty string when the device bean or its product id is absent, so i18n keys are still
     * formed.
     */
    val productId =
        (PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin)
            .getDataInstance().getDeviceBean(devId)?.productId?: ""

    /**
     * Null when the schema has no entry for dpCode.
     */
    val dpId: Int? =  (PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin)
        .getDataInstance().getDeviceBean(devId)?.productBean?.schemaInfo?.dpCodeSchemaMap?.get(dpCode)?.id?.toInt()

    /**
     * Localized text under "dp_<dpCode>" wins; otherwise the schema's DP name is used, then an
     * empty string.
     */
    var title =
        i18nUseCase?.getI18nMap(productId, "dp_$dpCode") ?: (PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin)
            .getDataInstance().getDeviceBean(devId)?.productBean?.schemaInfo?.dpCodeSchemaMap?.get(dpCode)?.name ?: ""

    /**
     * The "dp_<dpCode>_unit" translation wins over the "unit" field of the schema property JSON.
     */
    var unit = i18nUseCase?.getI18nMap(productId, "dp_${dpCode}_unit") ?: getUnitBySettingsItemType()
    var enumText = ""
    var enumValue = ""
    var intValue = 0
    var boolValue = false
    var enumItems: Array<String>? = null
    var enumTextItems: Array<String>? = null



    init {
        // Any exception while reading values leaves the defaults above (false, 0, empty strings,
        // null arrays).
        try {

            when (type) {
                SettingsItemType.BOOLEAN -> {
                    boolValue = deviceManagerUseCase?.getCurrentDPValue(devId, dpCode, Boolean::class.java) ?: false

                }

                SettingsItemType.VALUE -> {
                    intValue = deviceManagerUseCase?.getCurrentDPValue(devId, dpCode, Int::class.java) ?: 0

                }

                SettingsItemType.ENUM -> {
                    enumValue = deviceManagerUseCase?.getCurrentDPValue(devId, dpCode, String::class.java) ?: ""
                    // enumText is the display form of the raw enumValue, which is kept for writing
                    // back.
                    enumText = checkSpeedLimit(devId,dpCode,enumValue)

                    try {
                        deviceManagerUseCase?.getDpSchemaBean(devId, dpCode)
                            ?.property?.let {
                                val j
                                        = JSON.parseObject(
                                    it.toString(),
                                    DpProperty::class.java
                                )
                                // enumTextItems is index-aligned with enumItems, so position i of
                                // each describes the same option.
                                enumItems = j.range
                                enumTextItems = enumItems?.mapIndexed {index,_->
                                    checkSpeedLimit(devId, dpCode, enumItems!![index])
                                }?.toTypedArray()
                            }
                    } catch (e: Throwable) {
                        // Enum items are optional; keep the current value when the range can't be read
                    }
                }
                else -> Unit
            }
            // While "hid_bind" reads "unbind", the auto lock and unlock switches are shown as off
            // whatever the device reports.
            if (dpCode == "auto_lock" || dpCode=="auto_unlock"){
                if (deviceManagerUseCase?.getCurrentDPValue(devId, "hid_bind", String::class.java) == "unbind"){
                    boolValue = false
                }
            }
        }catch (e:Throwable){
            // Reading the current DP values is best effort
        }

    }

    /**
     * An empty or missing property string yields an empty unit.
     */
    private fun getUnitBySettingsItemType():String{
        return JSON.parseObject((PluginManager.service(IThingHomePlugin::class.java) as IThingHomePlugin)
            .getDataInstance().getDeviceBean(devId)?.productBean?.schemaInfo?.dpCodeSchemaMap?.get(dpCode)?.property ?: "")
            ?.getString("unit")?:""
    }

    /**
     * Converts a km figure inside localized text into the device's mileage unit. Example: "Max
     * 25km/h" finds "km" at index 6, leftStr "Max 25", number 25 at start 4, preStr "Max "; if
     * formatKmValue returns 40.0 with unit "km", the result is "Max 40km/h".
     */
    fun checkSpeedLimit(devId: String, dpCode: String, text : String):String {
        val destStr = transtrafer18n(dpCode, text)
        if (destStr.isEmpty()) return destStr
        val splitstr = "km"
        val index = destStr.indexOf(splitstr, ignoreCase = true)
        val containsIgnoreCase = destStr.contains("h")
        // Text that starts with "km" or lacks it is returned unchanged, because a number must come
        // before it.
        if (index > 0) {
            val deviceDisplayUseCase =
                MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsOutdoorDomainService>(AbsOutdoorDomainService::class.java.name)?.outdoorDisplayUseCase
            val leftStr = destStr.substring(0, index) //left num unit
            val num: Float
            // Matches only the number directly before "km", optionally with a decimal part.
            val pattern = Pattern.compile("\\d+(\\.\\d+)?$")
            val matcher = pattern.matcher(leftStr)
            val sb: StringBuffer = StringBuffer()
            if (matcher.find()) {
                try {
                    num = sb.append(matcher.group()).toString().toFloat()
                    val preLen = matcher.start()
                    val preStr = leftStr.substring(0, preLen)
                    // The unit comes from the "endurance_mileage" setting, defaulting to "km".
                    val unitValue = deviceDisplayUseCase?.getUnitType(devId,"endurance_mileage")?:"km"
                    val displayValue = deviceDisplayUseCase?.formatKmValue(devId, num, unitValue) ?: 0f

                    // A whole-number result is shown as an Int, so 40.0 prints as "40" while 15.5
                    // stays "15.5".
                    val calculateValue: Number = if (Math.round(displayValue) - displayValue == 0.0F) {
                        displayValue.toInt()
                    } else {
                        displayValue
                    }

                    // A "/h" suffix is added only when the translated text contains a lowercase
                    // "h".
                    if (containsIgnoreCase) {
                        return "$preStr$calculateValue${unitValue.lowercase()}/h"
                    } else {
                        return "$preStr$calculateValue${unitValue.lowercase()}"
                    }
                } catch (e: Exception) {
                    LogUtils.logException("checkSpeedLimit ", "OutdoorSettings", e)
                    return destStr
                }
            }
        }
        return destStr
    }

    fun transtrafer18n(dpCode: String, text: String): String {
        // The key is "dp_<dpCode>_<text>"; without a translation the raw text is returned.
        return i18nUseCase?.getI18nMap(productId, "dp_${dpCode}_$text") ?: text
    }

}
