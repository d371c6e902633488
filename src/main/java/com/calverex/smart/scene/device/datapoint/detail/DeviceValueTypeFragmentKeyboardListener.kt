/*
 * Commits the number typed into the value field when the soft keyboard closes, and restyles the
 * field when it opens. On hide, dealInputValue parses the text, clamps it to the datapoint range,
 * snaps it to the step, rewrites the field and toggles the adjustment tip. The result is then
 * written to the view model, either converted back from percent for percent datapoints or stored
 * under the struct property key that the collector recorded. The fragment's isFirstOpen flag
 * causes the first hide after opening to be ignored, and that flag is cleared on every hide.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.calverex.smart.scene.device.databinding.DeviceValueTypeFragmentBinding
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.uispecs.component.util.PercentUtils
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.pow

class DeviceValueTypeFragmentKeyboardListener(private val binding: DeviceValueTypeFragmentBinding,
                                              private val fragment: DeviceValueTypeFragment
) :
    KeyboardStateObserver.OnKeyboardVisibilityListener {

    /**
     * Returns the committed number in the unit the field shows: a percent for the two percent
     * types, otherwise the raw value scaled by 10^scale.
     */
    private fun dealInputValue(deviceValueType: DeviceDpValueType,
                               valueTypeData: ValueTypeData,
                               dpTranslateRule: DpTranslateRule? = null) : Int {
        var currentValueNum: Int //当前输入的数值
        var maxValue: Int //最大值
        var minValue: Int //最小值
        var isNeedPercentTag = false //是否为百分比类型
        var isNeedShowValueTip = false //是否需要显示值调整提示信息
        val binding = fragment.binding

        when (deviceValueType) {
            // The bounds move to the percent scale so that the clamping below compares like with
            // like. The caller converts the result back to the raw range.
            DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                isNeedPercentTag = true
                maxValue =
                    PercentUtil.valueToPercent(valueTypeData.max, valueTypeData.min, valueTypeData.max)
                minValue =
                    PercentUtil.valueToPercent(valueTypeData.min, valueTypeData.min, valueTypeData.max)
            }

            DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                isNeedPercentTag = true
                maxValue = PercentUtil.valueToPercentFromOne(
                    valueTypeData.max,
                    valueTypeData.min,
                    valueTypeData.max
                )
                minValue = PercentUtil.valueToPercentFromOne(
                    valueTypeData.min,
                    valueTypeData.min,
                    valueTypeData.max
                )
            }

            else -> {
                maxValue = valueTypeData.max
                minValue = valueTypeData.min
            }
        }

        var inputText = binding.tvDeviceValue.text.toString()
        L.d("DeviceValueTypeFragment", "input text: $inputText")
        // Empty text or a lone minus sign counts as the minimum.
        if (inputText.isEmpty() ||
            (inputText.length == 1 && inputText.contains("-", false))) {
            currentValueNum = minValue
        } else {
            if (!isNeedPercentTag) {
                // Example: text 2.35 with scale 1 gives 23.5, which becomes 23. Text that does not
                // parse as a number falls back to minValue.
                currentValueNum = try {
                    // 小数点的放大 value *= 10^scale
                    val bigDecimal = BigDecimal(inputText).multiply(
                        BigDecimal(
                            Math.pow(
                                10.0,
                                valueTypeData.scale.toDouble()
                            )
                        )
                    )
                    L.d("DeviceValueTypeFragment", "original input text after scale(${valueTypeData.scale}): $bigDecimal")
                    safeToInt(bigDecimal)
                } catch (e: Exception) {
                    minValue
                }
                L.d("DeviceValueTypeFragment", "input text after scale(safeToInt): $currentValueNum")
            } else {
                // Percent text is taken as is, with no scaling or step snapping.
                currentValueNum = try {
                    safeToInt(BigDecimal(inputText))
                } catch (e: Exception) {
                    minValue
                }
                L.d("DeviceValueTypeFragment", "input text(safeToInt): $currentValueNum")
            }

            if (currentValueNum > maxValue) {
                currentValueNum = maxValue
            } else if (currentValueNum < minValue) {
                currentValueNum = minValue
            } else {
                // Snapping applies only inside the range. Out-of-range values were clamped above
                // and get no tip.
                if (!isNeedPercentTag
                    && currentValueNum % valueTypeData.step != 0) {
                    // Integer division truncates toward zero, so startValue is the multiple of
                    // step at the input or next toward zero. Multiples are counted from zero, not
                    // from minValue.
                    val startValue = valueTypeData.step * (currentValueNum / valueTypeData.step)
                    L.i("DeviceValueTypeFragment", "start value: $startValue")
                    var curCorrectionValue = startValue
                    // The loop moves up one step at a time until it passes the input. Example with
                    // max 100, step 5 and input 12: it starts at 10, then moves to 15, which is
                    // kept, and the tip shows. With max 12, the next step 15 would pass max, so
                    // the value becomes 12 instead.
                    while (curCorrectionValue <= maxValue && currentValueNum != curCorrectionValue) {
                        if (currentValueNum < curCorrectionValue) {
                            currentValueNum = curCorrectionValue
                            isNeedShowValueTip = true
                            L.i(
                                "DeviceValueTypeFragment",
                                "curCorrectionValue rounded up to: $curCorrectionValue"
                            )
                            break
                        } else if (curCorrectionValue + valueTypeData.step > maxValue) {
                            currentValueNum = maxValue
                            isNeedShowValueTip = true
                            break
                        } else {
                            curCorrectionValue += valueTypeData.step
                        }
                    }
                }
            }
        }

        // The field shows the number divided back by 10^scale with exactly scale decimals.
        // Locale.US keeps the separator a dot, so BigDecimal can parse the text again. Example: 15
        // with scale 1 shows 1.5.
        if (!isNeedPercentTag) {
            val displayValue =
                currentValueNum.toDouble() / 10.0.pow(valueTypeData.scale.toDouble())
            val formatStr = "%.${valueTypeData.scale}f"
            val d = String.format(Locale.US, formatStr, displayValue)
            L.d("DeviceValueTypeFragment", "value: $displayValue, out displayValue: $d")
            binding.tvDeviceValue.setText(d)
        } else {
            binding.tvDeviceValue.setText(currentValueNum.toString())
        }

        if (isNeedShowValueTip) {
            binding.tvValueTip.visibility = View.VISIBLE
        } else {
            binding.tvValueTip.visibility = View.INVISIBLE
        }

        return currentValueNum
    }

    /**
     * toInt() drops any fraction. Values above the Int range return Int.MAX_VALUE and values below
     * it return Int.MIN_VALUE, which the caller then clamps to maxValue or minValue.
     */
    private fun safeToInt(value: BigDecimal): Int {
        // The range check comes first because BigDecimal.toInt keeps only the low 32 bits of an
        // out-of-range value.
        return if (value >= BigDecimal(Int.MIN_VALUE) && value <= BigDecimal(
                Int.MAX_VALUE
            )
        ) {
            value.toInt()
        } else {
            if (value.signum() < 0) Int.MIN_VALUE else Int.MAX_VALUE
        }
    }

    override fun onKeyboardHide() {
        L.d("DeviceValueTypeFragment", "onKeyboardHide")
        //第一次进入时不让下面动作执行
        if (!fragment.isFirstOpen) {
            // Nothing is committed while the view model has no bean.
            val conditionBean = fragment.viewModel.conditionDpBean.value
            if (conditionBean != null) {
                val deviceConditionEntity = conditionBean.deviceConditionData
                val dpTranslateRule = conditionBean.dpTranslateRule
                binding.tvDeviceValue.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.scene_bg_display_value_black)
                binding.tvDeviceValue.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        com.calverex.smart.theme.R.color.thing_theme_color_b6_n1
                    )
                )
                // Struct properties are always treated as the normal type, so percent conversion
                // never applies to them.
                if (deviceConditionEntity.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT) {
                    // The property is found by the key the collector stored. If the property or
                    // its value data is missing, nothing is committed.
                    val data = deviceConditionEntity.structTypeData?.properties?.find {
                        it.basicData.propertyKey == fragment.structDpConfigPropertyKey
                    }
                    data?.valueData?.also { valueTypeData ->
                        val mockedValueTypeData = ValueTypeData(
                            valueTypeData.value ?: valueTypeData.min,
                            valueTypeData.operators,
                            valueTypeData.unit,
                            valueTypeData.min,
                            valueTypeData.scale,
                            valueTypeData.max,
                            valueTypeData.step
                        )
                        L.d("DeviceValueTypeFragment", "mock valueTypeData: $mockedValueTypeData")
                        val currentValueNum = dealInputValue(DeviceDpValueType.DP_VALUE_TYPE_NORMAL, mockedValueTypeData)
                        L.i("DeviceValueTypeFragment", "currentValueNum: $currentValueNum")
                        // The key is asserted non-null here. The collector sets it when it emits a
                        // struct bean.
                        fragment.viewModel.updateStructPropertyValueData(
                            fragment.structDpConfigPropertyKey!!,
                            propertyValue = currentValueNum
                        )
                    }
                } else {
                    val valueTypeData = deviceConditionEntity.valueTypeData
                    if (valueTypeData != null) {
                        // dealInputValue and the conversion below use this same type, so the
                        // percent round trip stays consistent.
                        val deviceValueType = DeviceUtil.getDeviceDpValueType(
                            deviceConditionEntity.deviceId,
                            deviceConditionEntity.datapointId.toInt()
                        )
                        val currentValueNum =
                            dealInputValue(deviceValueType, valueTypeData, dpTranslateRule)
                        // For the percent types, the percent is turned back into a raw value
                        // within min..max before it reaches the view model. Other types are stored
                        // as the scaled integer.
                        when (deviceValueType) {
                            DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                                val value = PercentUtils.percentToValue(
                                    currentValueNum,
                                    valueTypeData.min,
                                    valueTypeData.max
                                )
                                fragment.viewModel.updateValueData(value)
                            }

                            DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                                val value = PercentUtil.percentToValueFromOne(
                                    currentValueNum,
                                    valueTypeData.min,
                                    valueTypeData.max
                                )
                                fragment.viewModel.updateValueData(value)
                            }

                            else -> {
                                fragment.viewModel.updateValueData(currentValueNum)
                            }
                        }
                    }
                }
            }
        }
        // This is cleared on every hide, including when no bean is present, so only the very first
        // hide is skipped.
        fragment.isFirstOpen = false
    }

    override fun onKeyboardShow() {
        L.d("DeviceValueTypeFragment", "onKeyboardShow")
        // This style is shown while editing. onKeyboardHide restores the black background and the
        // b6_n1 text color.
        binding.tvDeviceValue.background =
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.scene_bg_display_value_red)
        binding.tvDeviceValue.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                com.calverex.smart.theme.R.color.thing_theme_color_m1
            )
        )
    }
}
