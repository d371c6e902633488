/*
 * Receives each condition datapoint bean from a flow and sets up the value-type screen of the
 * fragment from it. For a struct datapoint it picks the property flagged as configuring and
 * records its key on the fragment. It then passes that property's operators to the adapter and its
 * value to the seek bar. For any other datapoint it reads the device schema to choose between a
 * countdown picker and a seek bar. A null bean, or a bean without condition data, changes nothing.
 * The key stored here is what the keyboard listener later uses to write edits back to that
 * property.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.device.datapointdetail.ConditionDpBean
import com.calverex.smart.scene.device.datapointdetail.isMatterColorTempDp
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.ValueTypeData
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceValueTypeFragmentCollector(private val fragment: DeviceValueTypeFragment,
                                                private val valueAdapter: DeviceValueAdapter
) :
    FlowCollector<ConditionDpBean?> {

    override suspend fun emit(value: ConditionDpBean?) {
        val deviceConditionEntity = value?.deviceConditionData
        val dpTranslateRule = value?.dpTranslateRule
        if (deviceConditionEntity != null) {
            L.d("DeviceValueTypeFragment", "datapointDetail on collect: $deviceConditionEntity")
            val isStructDp =
                deviceConditionEntity.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT
            fragment.setStructDpPropertyConfig(isStructDp)
            if (isStructDp) {
                // Only the first property with configuring set to true is used. If none is
                // flagged, the stored key and the views stay as they were.
                deviceConditionEntity.structTypeData?.properties?.find { it.configuring == true }
                    ?.also { propertyData ->
                        fragment.structDpConfigPropertyKey = propertyData.basicData.propertyKey
                        propertyData.valueData?.also { valueTypeData ->
                            valueAdapter.submitList(valueTypeData.operators)
                            // Filling a missing value with min writes into the property data
                            // itself, and it makes the non-null assertion below hold.
                            if (valueTypeData.value == null) {
                                valueTypeData.value = valueTypeData.min
                            }
                            fragment.inputSeekData(
                                ValueTypeData(
                                    valueTypeData.value!!,
                                    valueTypeData.operators,
                                    valueTypeData.unit,
                                    valueTypeData.min,
                                    valueTypeData.scale,
                                    valueTypeData.max,
                                    valueTypeData.step
                                ),
                                dpTranslateRule
                            )
                        }
                    }
            } else {
                deviceConditionEntity.valueTypeData?.also {
                    valueAdapter.submitList(it.operators)
                    val datapointsMap = DeviceUtil.getSchemaMap(deviceConditionEntity.deviceId)
                    val field = datapointsMap[deviceConditionEntity.datapointId.toInt()]
                    // With no schema entry for the datapoint, the seek bar is filled without an
                    // input type or style.
                    if (field == null) {
                        fragment.inputSeekData(
                            it,
                            dpTranslateRule,
                            isMatterSpecDp = deviceConditionEntity.isMatterColorTempDp()
                        )
                    } else {
                        // Exactly one of the two containers ends up visible. The picker is shown
                        // for input type countdown or countdown1, and the seek bar for anything
                        // else, including a null type.
                        fragment.binding.clPicker.visibility =
                            if (field.inputType != "countdown" && field.inputType != "countdown1") View.GONE else View.VISIBLE
                        fragment.binding.clSeek.visibility =
                            if (fragment.binding.clPicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        if (fragment.binding.clPicker.visibility == View.VISIBLE) {
                            // The flag is true only for countdown, so countdown1 reaches the
                            // picker with false.
                            fragment.inputPickerData(it, field.inputType == "countdown")
                        }
                        if (fragment.binding.clSeek.visibility == View.VISIBLE) {
                            fragment.inputSeekData(
                                it,
                                dpTranslateRule,
                                field.inputType,
                                field.inputStyle,
                                deviceConditionEntity.isMatterColorTempDp()
                            )
                        }
                    }
                }
            }
        }
    }
}
