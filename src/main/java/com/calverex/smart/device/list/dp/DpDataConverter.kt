/*
 * Turns one parsed device data point into a ContentViewPagerBeanEx page for the shortcut dialog.
 * convertDp2PagerBean sets the page's index, parser and optional icon font, then branches on the
 * parser type: enum becomes a single-choice list, bool a switch, value a countdown or seek bar
 * chosen by its show type, and string a light color bar. Each private generator builds a
 * content-type bean from the parser's current value and limits, then stores it with the matching
 * ContentTypeEnum on the page. Seek bars also look up a translation formula and may get brightness
 * or color temperature styling.
 */
package com.calverex.smart.device.list.dp

import android.os.SystemClock
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.isBrightDp
import com.calverex.smart.device.list.api.dp.isColorTempDp
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * The page is returned even for a type not matched below; it then keeps its index, parser and icon
 * font but gets no title or content type. The type string must agree with the parser's interface,
 * since enum, bool and value use hard casts that throw on mismatch.
 */
fun convertDp2PagerBean(
    uiBean: HomeItemUIBean,
    parseBean: IDpParser<Any>,
    dp: ClientDpUiBean,
    index: Int,
): ContentViewPagerBeanEx {
    val contentViewPagerBeanEx = ContentViewPagerBeanEx()
    contentViewPagerBeanEx.setIndex(index)
    contentViewPagerBeanEx.setParser(parseBean)
    // The icon font is set from the content code only when the content text is non-empty, so a
    // point without an icon leaves the page's icon font untouched.
    if (!TextUtils.isEmpty(dp.getIconFontContent())) {
        contentViewPagerBeanEx.setIconFont(dp.getIconFontContentCode())
    }
    L.i(
        "DpDataConverter",
        "convertDialogData => id:${parseBean.getDpId()}, type:${parseBean.getType()}"
    )
    when (parseBean.getType()) {
        "enum" -> {
            val enumData = parseBean as IEnumDp
            contentViewPagerBeanEx.setTitle(enumData.getDisplayTitle())
            generateEnumSingleChoose(contentViewPagerBeanEx, enumData)
        }

        "bool" -> {
            val bool = parseBean as IBoolDp
            contentViewPagerBeanEx.setTitle(bool.getDisplayTitle())
            generateSwitch(contentViewPagerBeanEx, bool)
        }

        "value" -> {
            // isGroup tests the raw id before the prefix is removed; originId, the id after
            // removeHomePrefix, is what the formula lookup and bizId use.
            val originId = uiBean.getId().removeHomePrefix()
            val isGroup = uiBean.getId().startsWith("group-")
            val intData = parseBean as INumDp
            contentViewPagerBeanEx.setTitle(intData.getDisplayTitle())
            // Show type picks the widget: countdown and countdown1 both give a countdown and
            // differ only in the hours-and-minutes flag; percent passes seek bar type 2, percent1
            // type 3, and any other show type passes 0.
            when (intData.getDpShowType()) {
                "countdown" -> {
                    generateCountdownBean(contentViewPagerBeanEx, intData, false)
                }

                "countdown1" -> {
                    generateCountdownBean(contentViewPagerBeanEx, intData, true)
                }

                "percent" -> {
                    generateSeekBarBean(originId,
                        contentViewPagerBeanEx, intData, 2, isGroup)
                }

                "percent1" -> {
                    generateSeekBarBean(originId,
                        contentViewPagerBeanEx, intData, 3, isGroup)
                }

                else -> {
                    generateSeekBarBean(originId,
                        contentViewPagerBeanEx, intData, 0, isGroup)
                }
            }
        }

        "string" -> {
            // A string point that is not an ILightDp ends the conversion early, returning the page
            // with no title or content.
            val stringParser = parseBean as? ILightDp ?: return contentViewPagerBeanEx
            contentViewPagerBeanEx.setTitle(stringParser.getDisplayTitle())
            generateColorListSeekBarBean(contentViewPagerBeanEx, stringParser)
        }
    }
    return contentViewPagerBeanEx
}

/**
 * 获取颜色进度条
 */
private fun generateColorListSeekBarBean(
    contentViewPagerBean: ContentViewPagerBean,
    ILightDataPoint: ILightDp?,
) {
    val fromDataPoint = ILightDataPoint ?: return
    val type = ContentTypeLightBean()
    type.colorMax = fromDataPoint.getColorMax()
    type.colorMin = fromDataPoint.getColorMin()
    type.colorCurrent = fromDataPoint.getColorCurrent()
    contentViewPagerBean.setContentTypeViewBean(type)
    // Old and new color formats fill the same ContentTypeLightBean fields; only the content type
    // depends on isNewColorData.
    contentViewPagerBean.setContentType(
        if (fromDataPoint.isNewColorData) ContentTypeEnum.TYPE_LIGHT_COLOR_NEW
        else ContentTypeEnum.TYPE_LIGHT_COLOR_OLD,
    )
}

/**
 * 获取倒计时单选选择器
 * @param isOnlyHm 是否进度条仅以时分方式显示
 */
private fun generateCountdownBean(
    contentViewPagerBean: ContentViewPagerBean,
    numDataPoint: INumDp,
    isOnlyHm: Boolean,
) {
    val contentTypeCountDownBean = ContentTypeCountDownBean()
    contentTypeCountDownBean.maxTime = numDataPoint.getMax()
    // The current value must be a Number or the cast throws; it is truncated to Int, so 0 or below
    // marks the timer as not counting, while 90 marks it counting with 90 as the remaining time.
    val restTime = (numDataPoint.value as Number).toInt()
    if (restTime > 0) {
        contentTypeCountDownBean.setIsCounting(true)
    } else {
        contentTypeCountDownBean.setIsCounting(false)
    }
    contentTypeCountDownBean.time = restTime
    contentTypeCountDownBean.isNeedStartCounting = true
    contentViewPagerBean.setContentTypeViewBean(contentTypeCountDownBean)
    contentViewPagerBean.setContentType(if (isOnlyHm) ContentTypeEnum.TYPE_COUNT_DOWN_HM else ContentTypeEnum.TYPE_COUNT_DOWN)
}

/**
 * @param countEnumDataPoint 在dpbean中维护的 有数据点实体
 */
private fun generateEnumSingleChoose(
    contentViewPagerBean: ContentViewPagerBean,
    countEnumDataPoint: IEnumDp,
) {
    val contentTypeSingleChooseBean = ContentTypeSingleChooseBean()
    contentTypeSingleChooseBean.items = countEnumDataPoint.getNames().toTypedArray()
    var chooseItem = -1
    // The chosen index is the position in getRange whose key equals the current value, while the
    // items come from getNames, so both lists are expected to line up. With range [low, mid, high]
    // and value mid the result is 1; no match leaves -1, and duplicate keys end on the last match.
    countEnumDataPoint.getRange().forEachIndexed { index, key ->
        if (countEnumDataPoint.getValue() == key) {
            chooseItem = index
        }
    }
    contentTypeSingleChooseBean.chooseItem = chooseItem
    contentViewPagerBean.setContentTypeViewBean(contentTypeSingleChooseBean)
    contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE)
}

private fun generateSeekBarBean(
    originId: String,
    contentViewPagerBean: ContentViewPagerBean,
    intDataPoint: INumDp,
    seekbarType: Int,
    isGroup: Boolean,
) {
    val contentTypeSeekBarBean = ContentTypeSeekBarBean()
    // Same Number precondition as the countdown; min, max, scale, step and unit are copied
    // unchanged from the parser.
    contentTypeSeekBarBean.current = (intDataPoint.value as Number).toInt()
    contentTypeSeekBarBean.max = intDataPoint.getMax()
    contentTypeSeekBarBean.min = intDataPoint.getMin()
    contentTypeSeekBarBean.scale = intDataPoint.getScale()
    contentTypeSeekBarBean.step = intDataPoint.getStep()
    contentTypeSeekBarBean.unit = intDataPoint.getUnit()
    contentTypeSeekBarBean.type = seekbarType
    // Any null along the service, config or translator chain yields null, which just skips the
    // temperature override below.
    val customTranslateRule = serviceOf(AbsDeviceListService::class)?.getDeviceListConfig()
        ?.getDpTranslatorManager()?.getFormula(originId,
            SystemClock.elapsedRealtimeNanos(),
            intDataPoint as IDpParser<Any>)

    // ===============================资源覆盖============================
    // 温度单位覆盖
    if (customTranslateRule is DpTempFormula) {
        // The seek bar then renders each value i through the formula, keyed by originId.
        contentTypeSeekBarBean.setiTypeCustomTranslateRule { i ->
            customTranslateRule.translate(originId, intDataPoint, i)
        }
    }
    // 亮度覆盖
    if (isBrightDp(intDataPoint.getStandardSchema()?.standardCode)) {
        contentTypeSeekBarBean.uiStyle = 1
        contentTypeSeekBarBean.icon = R.drawable.device_list_dp_icon_bright
        contentTypeSeekBarBean.progress = R.drawable.device_list_light_dp_bright_bg
        contentTypeSeekBarBean.isAsyncUpdateTranslateRule = true
    } else {
        // 色温覆盖
        if (isColorTempDp(intDataPoint.getStandardSchema()?.standardCode)) {
            contentTypeSeekBarBean.uiStyle = 1
            contentTypeSeekBarBean.icon = R.drawable.device_list_dp_icon_temp
            contentTypeSeekBarBean.progress = R.drawable.device_list_light_dp_temp_bg
            contentTypeSeekBarBean.isAsyncUpdateTranslateRule = true
        }
    }

    // matter标准的色温dp点，进度条做反向处理
    if (isColorTempDp(intDataPoint.getStandardSchema()?.standardCode)
        && isMatterColorTempDp(intDataPoint.getSchema().code)
    ) {
        contentTypeSeekBarBean.isReversal = true
        contentTypeSeekBarBean.type = 0
        contentTypeSeekBarBean.isAsyncUpdateTranslateRule = true
    }

    // ===============异步更新多语言的dp点==============
    if (contentTypeSeekBarBean.isAsyncUpdateTranslateRule) {
        contentTypeSeekBarBean.relationId = serviceOf(AbsDeviceListService::class)
            ?.getDeviceListConfig()?.getRelationManager()?.relationId() ?: 0L
        contentTypeSeekBarBean.bizId = originId
        contentTypeSeekBarBean.bizType = if (isGroup) "5" else "6"
        contentTypeSeekBarBean.code = intDataPoint.getSchema().code
    }

    contentViewPagerBean.setContentTypeViewBean(contentTypeSeekBarBean)
    contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR)

}

/**
 * 开关
 */
private fun generateSwitch(
    contentViewPagerBean: ContentViewPagerBean,
    countBoolDataPoint: IBoolDp,
) {
    val contentTypeSwitchBean = ContentTypeSwitchBean()
    contentTypeSwitchBean.chooseStatus = countBoolDataPoint.getValue()
    // The switch labels map each boolean state to its display message, while chooseStatus holds
    // the current value.
    contentTypeSwitchBean.switchStatus =
        mapOf(
            true to countBoolDataPoint.getDisplayMessageForStatus(true),
            false to countBoolDataPoint.getDisplayMessageForStatus(false),
        )
    contentViewPagerBean.setContentTypeViewBean(contentTypeSwitchBean)
    contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SWITCH)
}
