/*
 * Turns struct datapoint properties into list-row data and tests whether they hold a choice. A
 * value-type property counts as configured when it has a value and at least one operator pair
 * whose second element is true. Any other type counts when one of its option values is checked.
 * mapToPropertyUIDataList pairs each property's key and label with the chosen key and a display
 * string built from the same choices.
 */
package com.calverex.smart.scene.device.datapoint.detail.struct

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.device.datapoint.detail.OptionsUIData
import com.calverex.smart.scene.device.datapoint.detail.PropertyUIData
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.scene.model.device.StructTypePropertyData
import com.calverex.smart.scene.model.device.StructTypeValueData

/**
 * Builds the row's display text. For value type, this is the first enabled operator's status name,
 * or its raw key, followed by the value. For other types, it is the checked option's label.
 * Returns empty when nothing is chosen.
 */
private fun StructTypePropertyData.getConfiguredValue(): String {
    if (basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
        val value = valueData?.value?.toString() ?: ""
        // Without an enabled operator the result is empty even when a value exists.
        val statusKey = valueData?.operators?.firstOrNull { pair ->
            pair.second
        }?.first ?: return ""

        if (value.isEmpty()) {
            return value
        }

        val statusResId = valueStatusMap[statusKey]
        var statusName: String? = null

        if (statusResId != null) {
            statusName = MicroContext.getApplication().getString(statusResId)
        }

        // Example: an unmapped key k with value 5 gives "k5", while a mapped key gives its string,
        // a space, then 5.
        return if (statusName.isNullOrEmpty()) {
            "$statusKey$value"
        } else {
            "$statusName ${value}"
        }
    } else {
        val checked = optionsData?.propertyValues?.firstOrNull { valueData -> valueData.checked }
            ?: return ""
        return checked.propertyValueOption
    }
}

/**
 * For value type this returns the raw value whether or not any operator is enabled, unlike
 * getConfiguredValue. For other types it returns the checked option's key.
 */
private fun StructTypePropertyData.getConfiguredKey(): String {
    if (this.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
        return valueData?.value?.toString() ?: ""
    } else {
        val checkValue =
            optionsData?.propertyValues?.firstOrNull { value -> value.checked } ?: return ""
        return checkValue.propertyValueKey
    }
}

/**
 * Returns true at the first configured property and false for an empty list, using the same rules
 * as hasConfigured.
 */
internal fun StructTypeData.hasPropertyConfigured(): Boolean {
    properties.forEach { property ->
        if (property.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
            property.valueData?.value ?: return@forEach
            val operators = property.valueData?.operators ?: return@forEach
            // return@forEach only skips to the next property.
            if (operators.all { operator -> !operator.second }) return@forEach
            return true
        } else {
            property.optionsData?.propertyValues?.firstOrNull { value -> value.checked }
                ?: return@forEach
            return true
        }
    }
    return false
}

internal fun StructTypePropertyData.hasConfigured(): Boolean {
    if (this.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
        this.valueData?.value ?: return false
        return this.valueData?.operators?.any { operator -> operator.second } ?: return false
    } else {
        this.optionsData?.propertyValues?.firstOrNull { value -> value.checked } ?: return false
        return true
    }
}


internal fun StructTypeData.mapToPropertyUIDataList(): List<PropertyUIData> {
    return properties.map { struct ->
        PropertyUIData(struct.basicData.propertyKey, struct.basicData.propertyOption,
            struct.getConfiguredKey(), struct.getConfiguredValue())
    }
}

internal fun StructTypeValueData.mapToOptionsUIData() = OptionsUIData(
    propertyValueKey, propertyValueOption, checked, false, null
)

internal fun OtherTypeData.mapToOptionsUIData() = OptionsUIData(
    datapointKey, datapointOption, checked, virtualItem, durationTime
)
