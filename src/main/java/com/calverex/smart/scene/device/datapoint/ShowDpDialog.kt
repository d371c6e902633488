package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * Builds the dialog of a common function from its first datapoint and emits it through the view
 * model: a seek bar over the raw value range, a choice among the temperatures of a temperature
 * datapoint (in the device's shown unit, the choice being a position in the view model's range
 * lists), or a choice among an enum's values or a switch's two states (the choice being its
 * position). A datapoint of another type is emitted as not supported.
 */
suspend fun showCommonDpDialogCoroutine(
    deviceActionDetailBean: DeviceActionDetailBean,
    model: ActionDatapointListViewModel
) {
    val data = deviceActionDetailBean.deviceActionDataList?.firstOrNull() ?: return
    val page = ContentViewPagerBean()
    page.title = deviceActionDetailBean.functionName
    page.isShowFooter = true
    val current = (data.dpValueTypeData.currentValueKey ?: data.currentValue)?.toString()
    when (data.datapointType) {
        DatapointType.DATAPOINT_TYPE_VALUE -> {
            val valueData = data.dpValueTypeData
            if (TempUtil.isTempUnit(valueData.unit)) {
                val showTempUnit = TempUtil.getShowTempUnit(deviceActionDetailBean.entityId)
                val (origin, convert, withScale) = TempUtil.generateTempValueList(
                    valueData.min, valueData.max, valueData.step, valueData.scale, valueData.unit, showTempUnit
                )
                model.showTempUnit = showTempUnit
                model.tempOriginRangeList = origin
                model.tempConvertRangeList = convert
                model.tempConvertWithScaleRangeList = withScale
                page.contentType = ContentTypeEnum.TYPE_SINGLECHOOSE
                page.contentTypeViewBean = ContentTypeSingleChooseBean().apply {
                    items = withScale.map { "$it$showTempUnit" }.toTypedArray()
                    chooseItem = origin.indexOf(current?.toIntOrNull())
                }
            } else {
                page.contentType = ContentTypeEnum.TYPE_SEEKBAR
                page.contentTypeViewBean = ContentTypeSeekBarBean().apply {
                    min = valueData.min
                    max = valueData.max
                    scale = valueData.scale
                    step = valueData.step
                    unit = valueData.unit
                    this.current = current?.toIntOrNull() ?: valueData.min
                }
            }
        }
        DatapointType.DATAPOINT_TYPE_ENUM, DatapointType.DATAPOINT_TYPE_BOOLEAN -> {
            val values = data.dpEnumTypeData.value
            page.contentType = ContentTypeEnum.TYPE_SINGLECHOOSE
            page.contentTypeViewBean = ContentTypeSingleChooseBean().apply {
                items = values.toTypedArray()
                chooseItem = values.indexOf(current)
            }
        }
        else -> {
            model._dpDialogBean.emit(DpDialogBean(page, deviceActionDetailBean, false))
            return
        }
    }
    model._dpDialogBean.emit(DpDialogBean(page, deviceActionDetailBean))
}

/** Builds and emits the light dialog of a light function ([ShowLightDpDialog]). */
suspend fun showLightDpDialogCoroutine(
    deviceActionDetailBean: DeviceActionDetailBean,
    model: ActionDatapointListViewModel
) {
    ShowLightDpDialog(model, deviceActionDetailBean).execute()
}
