/*
 * Builds the data for a light control dialog from a device action's editable data points and emits
 * it through the view model's _dpDialogBean. Each data point's light type picks the dialog content
 * type and fills entries of the current, max, min and show-type arrays. Colour types replace the
 * whole current array, brightness writes index 0 and temperature writes index 1. The loop follows
 * list order, so later data points override what earlier ones set. A companion extension turns a
 * hue in the 0 to 254 range into degrees for the matter colour parser.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.business.util.ColorUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.model.constant.LightType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import kotlin.math.roundToInt

class ShowLightDpDialog(
    private val model: ActionDatapointListViewModel,
    private val deviceActionDetailBean: DeviceActionDetailBean
) {

    suspend fun execute() {
        val dpDialogBean = ContentViewPagerBean()
        dpDialogBean.setTitle(deviceActionDetailBean.getFunctionName())
        dpDialogBean.setShowFooter(true)
        // Index 0 and index 1 hold the two adjustable values; the colour cases swap in a whole
        // array parsed by ColorUtil.
        var colorCurrent = FloatArray(3)
        var colorMax = IntArray(2)
        var colorMin = IntArray(2)
        var colorShowType = IntArray(2)
        // Brightness range that the old colour cases copy into index 1; a brightness data point
        // earlier in the list replaces these defaults.
        var valueMaxBright = 255
        var valueMinBright = 27
        var isAllLightDpInvalid = false
        deviceActionDetailBean.getDeviceActionDataList()?.forEach { data ->
            if (!data.getEditable()) return@forEach
            when (data.getLightType()) {
                // Any single editable data point with no light type sets the flag, and its
                // negation is passed to DpDialogBean.
                LightType.LIGHT_TYPE_NULL -> isAllLightDpInvalid = true
                LightType.LIGHT_TYPE_COLOR_OLD, LightType.LIGHT_TYPE_COLOR_LEGACY -> {
                    dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_OLD)
                    colorMin[0] = 0
                    colorMax[0] = 255
                    // Reads the brightness range as it stands at this point: if an earlier
                    // brightness data point had max 1000, index 1 gets 1000 as its max, otherwise
                    // the default 255.
                    colorMin[1] = valueMinBright
                    colorMax[1] = valueMaxBright
                    // A missing current value falls back to a fixed default string, so the parser
                    // always gets input.
                    colorCurrent = ColorUtil.rgbHSVToHSV(data.getDpValueTypeData().getCurrentValueKey()?.toString() ?: "ff00000000ffff")
                }
                LightType.LIGHT_TYPE_COLOR_MATTER -> {
                    dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_MATTER_COLOR)
                    colorMin[0] = 0
                    colorMax[0] = 254
                    colorMin[1] = 0
                    // Index 1 has a zero range for matter colour.
                    colorMax[1] = 0
                    colorCurrent = ColorUtil.matterStringToHSV(
                        data.getDpValueTypeData().getCurrentValueKey()?.toString()
                            ?: "00fe"
                    ) { it.toHueDegrees() }
                }
                LightType.LIGHT_TYPE_COLOR_BEACON -> {
                    dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_BEACON_COLOR)
                    colorMin[0] = 0
                    colorMax[0] = 100
                    colorMin[1] = 1
                    colorMax[1] = 100
                    colorCurrent = ColorUtil.beaconStringToHSV(
                        data.getDpValueTypeData().getCurrentValueKey()?.toString() ?: "00006464"
                    )
                }
                LightType.LIGHT_TYPE_COLOR_NEW -> {
                    dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_COLOR_NEW)
                    colorMin[0] = 0
                    colorMax[0] = 1000
                    colorMin[1] = 10
                    colorMax[1] = 1000
                    colorCurrent = ColorUtil.stringToHSV(data.getDpValueTypeData().getCurrentValueKey()?.toString()
                        ?: "000003e803e8")
                }
                else -> {
                    var min = 0
                    var max = 0
                    // Looked up by entity id and data point id, and stored as the show type of
                    // whichever index this data point fills.
                    val lightColorDpValueType = DeviceUtil.getLightColorDpValueType(deviceActionDetailBean.getEntityId(),
                        data.getDpId()
                    )
                    // Without value type data, min and max stay 0.
                    data.getDpValueTypeData()?.let {
                        min = it.getMin()
                        max = it.getMax()
                    }
                    if (data.getLightType() == LightType.LIGHT_TYPE_BRIGHT) {
                        // Brightness keeps a content type already chosen by a colour or
                        // temperature data point and only fills the gap.
                        if (dpDialogBean.getContentType() == null) dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B)
                        // A missing or zero max keeps the previous brightness max
                        if (max != 0) {
                            valueMaxBright = max
                        }
                        // The brightness minimum is derived from 1 by PercentUtil using this data
                        // point's own min and max, even when max is 0.
                        valueMinBright = PercentUtil.percentToValueFromOne(1, min, max)
                        // A non-numeric current value makes toFloat throw NumberFormatException
                        // out of execute; a missing one starts at the brightness max.
                        colorCurrent[0] = data.getDpValueTypeData().getCurrentValueKey()?.toString()?.toFloat()
                            ?: valueMaxBright.toFloat()
                        colorMax[0] = valueMaxBright
                        colorMin[0] = valueMinBright
                        colorShowType[0] = lightColorDpValueType
                    } else if (data.getLightType() == LightType.LIGHT_TYPE_TEMP) {
                        // Temperature sets TYPE_LIGHT_WHITE_BAT unconditionally, overriding an
                        // earlier colour or brightness choice, and a later colour data point
                        // overrides it in turn.
                        dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_BAT)
                        colorCurrent[1] = data.getDpValueTypeData().getCurrentValueKey()?.toString()?.toFloat()
                            ?: min.toFloat()
                        colorMax[1] = max
                        colorMin[1] = min
                        colorShowType[1] = lightColorDpValueType
                    }
                }
            }
        }
        val contentTypeLightBean = ContentTypeLightBean()
        contentTypeLightBean.setColorCurrent(colorCurrent)
        contentTypeLightBean.setColorMax(colorMax)
        contentTypeLightBean.setColorMin(colorMin)
        contentTypeLightBean.setColorShowType(colorShowType)
        dpDialogBean.setContentTypeViewBean(contentTypeLightBean)
        // When no editable data point chose a content type, the dialog falls back to the
        // brightness content type.
        if (dpDialogBean.getContentType() == null) {
            dpDialogBean.setContentType(ContentTypeEnum.TYPE_LIGHT_WHITE_B)
        }
        // Only the two white content types get the async rule flag, the entity id as biz id and
        // the shared relation id.
        if (dpDialogBean.getContentType() == ContentTypeEnum.TYPE_LIGHT_WHITE_BAT || dpDialogBean.getContentType() == ContentTypeEnum.TYPE_LIGHT_WHITE_B) {
            contentTypeLightBean.setAsyncUpdateTranslateRule(true)
            contentTypeLightBean.setBizId(deviceActionDetailBean.getEntityId())
            contentTypeLightBean.setRelationId(RelationUtil.relationId)
        }
        if (null != dpDialogBean.getContentTypeViewBean()) {
            // The third argument is true unless some editable data point had no light type.
            model._dpDialogBean.emit(DpDialogBean(
                dpDialogBean,
                deviceActionDetailBean,
                !isAllLightDpInvalid
            )
            )
        }
    }

    companion object {
        /**
         * Hue ranges from 0 to 254, which does not match the standard 0 to 360.
         * Converts such a hue value to the 0 to 360 range shown to the user.
         */
        fun Int.toHueDegrees(): Int {
            // Scales linearly and rounds: 127 gives 127 / 254 * 360 = 180, and 254 gives 360.
            val displayH = ((this.toFloat() / 254) * 360).roundToInt()
            LogUtils.logDebugWithValues(
                this,
                "actualH: ",
                displayH,
                ", displayH: ",
                "EditScene_ActionDatapointListViewModel"
            )
            return displayH
        }
    }
}
