/*
 * Loads the datapoint at index for the condition editor and hands it to the view model. Without a
 * device id, it works from scene conditions. It uses the given condition when bizType is set and
 * not 128. Otherwise it uses the conditions of the scene or status conditions being edited, which
 * the two collector classes pass to dealConditionList. With a device id, it fetches the device's
 * datapoint list for the genre, turns a temperature value into an index into a generated range,
 * and then calls checkSpecsCapabilityAndUpdate.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.result.successOr

suspend fun ConditionDatapointListViewModel.loadDatapointDetail(index: Int?, deviceId: String?,
                                                                conditionGenre: Int,
                                                                bizType: Int?,
                                                                deviceCondition: SceneCondition?) {
    if (index == null || index <= -1) {
        return
    }

    if (deviceId == null) {
        if (bizType != null && bizType != 128) {
            val list = ArrayList<SceneCondition>()
            deviceCondition?.let {
                list.add(it)

                dealConditionList(list, index, conditionGenre, bizType)
            }
        } else {
            if (conditionGenre == CONDITION_STYLE_TRIGGER) {
                loadEditSceneUseCase(Unit).collect(SceneDetailCollector(this, index, conditionGenre))
            } else {
                loadEditStatusConditionsUseCase(Unit).collect(StatusConditionsCollector(this, index, conditionGenre))
            }
        }

        return
    }

    // A failed result becomes an empty list, and an index at or past the list's size loads
    // nothing.
    val result = loadConditionDeviceDpListByGenreUseCase(Pair(deviceId, conditionGenre))
    successOr(result, emptyList()).let { list ->
        if (list.size > index) {
            val data = list[index]

            if (data.datapointType == DatapointType.DATAPOINT_TYPE_VALUE &&
                TempUtil.isTempUnit(data.valueTypeData?.unit)
            ) {
                data.valueTypeData?.let {

                        showTempUnit = TempUtil.getShowTempUnit(deviceId)

                        val tempValueList = TempUtil.generateTempValueList(it.min,
                            it.max,
                            it.step,
                            it.scale,
                            it.unit,
                            showTempUnit!!
                        )
                        tempOriginRangeList = tempValueList.first
                        tempConvertRangeList = tempValueList.second
                        tempConvertWithScaleRangeList = tempValueList.third
                        dpScale = it.scale


                    // From here on, value holds the position of the raw value in
                    // tempOriginRangeList, not the raw value itself, and is -1 when the raw value
                    // is not in that list.
                    it.value = tempOriginRangeList!!.indexOf(it.value)
                }
            }

            checkSpecsCapabilityAndUpdate(
                data,
                initialization = true,
                needReverse = false
            )
        }
    }
}
