/*
 * Converts and formats temperatures between Celsius and Fahrenheit for device data points, where
 * an integer carries an implied decimal scale (stored value = shown value × 10^scale).
 * generateTempValueList builds a stepped range in the source unit, converts each value with
 * transferTemp, and formats it with transferShowTemp. showOriginToTransfer and
 * showTransferToOrigin convert single string values in each direction, and commonDpUnitFormat
 * chooses between conversion and plain rescaling. Unit strings are classified by exact membership
 * in the two sign arrays, but several paths compare units by plain string equality instead.
 */
package com.calverex.smart.scene.business.util

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.utils.TemperatureUtils
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

object TempUtil {
    const val TAG = "TempUtil"

    /**
     * Matching is exact and case-sensitive, so any spelling not listed here is never treated as
     * Fahrenheit.
     */
    val TEMPER_FAHRENHEIT_UNIT = arrayOf(
        "°F", "℉", "fahrenheit", "˚F"
    )

    val TEMPER_CELSIUS_UNIT = arrayOf(
        "°C", "celsius", "℃", "˚C"
    )

    /**
     * 根据设备显示的温度，生成接口应该放入的temp值列表
     * @param min    显示温度的最小值
     * @param max    显示温度的最大值
     * @param step   步长
     * @param scale  值的小数位数
     * @param originTempUnit   原始的温度单位，如 ℉ 和 ℃
     * @param showTempUnit 当前设备显示的温度单位，例如 ℉ 和 ℃
     */
    fun generateTempValueList(
        min: Int,
        max: Int,
        step: Int,
        scale: Int,
        originTempUnit: String,
        showTempUnit: String
    ): Triple<List<Int>, List<Int>, List<String>> {
        val originTempValueList = arrayListOf<Int>()
        // This is a var because, when the units match, it is replaced by the same list object, so
        // the first two Triple elements are then one shared list.
        var transferTempList = arrayListOf<Int>()
        val showValueList = arrayListOf<String>()

        // 防止step小于等于0
        val tempStep = if (step <= 0) {
            L.i(TAG, "correct step:$step -> 1")
            1
        } else {
            step
        }
        L.i(
            TAG,
            "generateTempValueList: min=$min, max=$max, step=$tempStep, scale=$scale, originTempUnit=$originTempUnit, showTempUnit=$showTempUnit"
        )
        // min must not exceed max, or the range is empty and last() below throws
        // NoSuchElementException.
        for (i in min..max step tempStep) {
            originTempValueList.add(i)
        }

        // 若最后的数值小于真实的max值，则把max值作为一个可用值
        if (originTempValueList.last() < max) {
            originTempValueList.add(max)
        }

        if (isTempEqual(originTempUnit, showTempUnit)) {
            transferTempList = originTempValueList
        } else {
            // 如果原始温度单位和显示温度单位不相等，需要进行温度转换
            originTempValueList.forEach {
                transferTempList.add(transferTemp(originTempUnit, showTempUnit, it, scale))
            }
        }
        transferTempList.forEach {
            showValueList.add(transferShowTemp(it, scale))
        }

        return Triple(originTempValueList, transferTempList, showValueList)
    }

    /**
     * 展示的温度符号转为温度单位
     */
    fun getTempUnitBySign(sign: String): String {
        // Any sign not in the Fahrenheit array, including unknown ones, maps to Celsius.
        return if (TEMPER_FAHRENHEIT_UNIT.contains(sign)) ConfigUtil.TEMPER_FAHRENHEIT else ConfigUtil.TEMPER_CELSIUS
    }

    fun isCelsiusTempUnit(unit: String?): Boolean {
        return unit != null && TEMPER_CELSIUS_UNIT.any { it == unit }
    }

    fun isFahrenheitTempUnit(unit: String?): Boolean {
        return unit != null && TEMPER_FAHRENHEIT_UNIT.any { it == unit }
    }

    /**
     * 两个温度单位是否相等，从[TEMPER_CELSIUS_UNIT]和[TEMPER_FAHRENHEIT_UNIT]集合中取等
     */
    fun isTempEqual(fromTempUnit: String, toTempUnit: String): Boolean {
        // If either unit is unrecognised, this returns false and callers take their conversion
        // path.
        return (TEMPER_CELSIUS_UNIT.contains(fromTempUnit) && TEMPER_CELSIUS_UNIT.contains(toTempUnit))
                || (TEMPER_FAHRENHEIT_UNIT.contains(fromTempUnit) && TEMPER_FAHRENHEIT_UNIT.contains(toTempUnit))
    }

    fun isTempUnit(unit: String?): Boolean {
        return unit != null && (isFahrenheitTempUnit(unit) || isCelsiusTempUnit(unit))
    }

    /**
     * 字符的温度转换成应该传给接口的值
     * @param originTempUnit : 传进来的温度单位，可以是 celsius | fahrenheit | ℃ | ℉
     * @param targetUnit ： 展示的单位
     * @param transferValue ： 展示的温度字符串值
     * @param scale: 小数位数
     */
    fun showTransferToOrigin(
        originTempUnit: String,
        targetUnit: String,
        transferValue: String,
        scale: Int,
    ): Int {
        // transferUnit is the unit the returned value is stored in, and targetUnit is the unit the
        // string was shown in; the comparison is exact string equality.
        val transferUnit =
            if (isFahrenheitTempUnit(originTempUnit)) TemperatureUtils.TEMPER_FAHRENHEIT else TemperatureUtils.TEMPER_CELSIUS
        return if (TextUtils.equals(transferUnit, targetUnit)) {
            if (scale == 0) {
                transferValue.toInt()
            } else {
                // Going through Float.toString keeps the decimal digits as written, so "23.5" with
                // scale 1 gives 235; digits beyond scale are truncated.
                BigDecimal(transferValue.toFloat().toString()).movePointRight(scale).toInt()
            }
        } else {
            // The shown value is taken to be in the opposite unit and converted into transferUnit.
            val transferTemp =
                if (TextUtils.equals(transferUnit, TemperatureUtils.TEMPER_CELSIUS)) fahrenheitToCelsius(
                    transferValue.toDouble()
                ) else celsiusToFahrenheit(
                    transferValue.toDouble()
                )
            if (scale == 0) {
                transferTemp.toInt()
            } else {
                (transferTemp * Math.pow(10.toDouble(), scale.toDouble())).toInt()
            }
        }
    }

    private fun celsiusToFahrenheit(value: Double): Float {
        // BigDecimal(Double) expands the exact binary value of the double, and the result is
        // narrowed to Float.
        return BigDecimal(value).multiply(BigDecimal("1.8")).add(BigDecimal(32)).toFloat()
    }

    private fun fahrenheitToCelsius(value: Double): Float {
        // The quotient is kept to 5 decimal places with rounding mode 3 (BigDecimal.ROUND_FLOOR).
        return BigDecimal(value).subtract(BigDecimal(32)).divide(BigDecimal("1.8"), 5, 3).toFloat()
    }

    /**
     * 原始温度转换为字符，需要显示的温度字符串
     */
    fun showOriginToTransfer(
        originTempUnit: String,
        targetUnit: String,
        value: String,
        scale: Int
    ): String {
        // Exact equality means that two spellings of the same unit, such as "°C" and "℃", fall
        // into the conversion branch.
        return if (TextUtils.equals(originTempUnit, targetUnit)) {
            if (scale == 0) {
                value
            } else {
                // This format call uses the default locale, so the decimal separator can differ
                // from the Locale.US output in commonDpUnitFormat.
                String.format("%.${scale}f", value.toFloat() / 10.0.pow(scale))
            }
        } else {
            val div = if (scale == 0) 1.0 else 10.0.pow(scale)
            val cValue: Number = if (scale == 0) {
                value.toFloat()
            } else {
                value.toFloat() / div
            }
            // 摄氏度转华氏度向下取整，华氏度转摄氏度向上取整
            val temp = if (TextUtils.equals(originTempUnit, TemperatureUtils.TEMPER_CELSIUS)
                || TextUtils.equals(originTempUnit, TemperatureUtils.TEMPER_CELSIUS_SIGN)
                || TextUtils.equals(originTempUnit, "°C")
            ) {
                // At scale 0, 21 °C gives 69.8 °F, floored to 69; 70 °F gives 21.11111 °C, which
                // the else branch ceils to 22.
                floor(celsiusToFahrenheit(cValue.toDouble()) * div) / div
            } else {
                ceil(fahrenheitToCelsius(cValue.toDouble()) * div) / div
            }
            if (scale == 0) {
                "${temp.toInt()}"
            } else {
                String.format("%.${scale}f", temp)
            }
        }
    }

    /**
     * 华氏度转摄氏度
     */
    fun transferFahrenheitToCelsius(fahrenheit: Double): Double {
        return fahrenheitToCelsius(fahrenheit).toDouble()
    }

    /**
     * 摄氏度转华氏度
     */
    fun transferCelsiusToFahrenheit(celsius: Double): Double {
        return celsiusToFahrenheit(celsius).toDouble()
    }

    fun commonDpUnitFormat(
        value: String,
        scale: Int,
        sourceUnit: String,
        transTemp: Boolean = true,
        needAppendUnit: Boolean = false,
    ): String {
        val div = 10.0.pow(scale)
        // If transTemp is false or the unit is not a temperature unit, the value is only rescaled
        // and the unit is only appended.
        return if (isTempUnit(sourceUnit) && transTemp) {
            // The unit is narrowed to the sign form so the exact comparison in
            // showOriginToTransfer can match ConfigUtil.getTempUnitSign().
            val sourceUnit = if (isFahrenheitTempUnit(sourceUnit))
                TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
            else TemperatureUtils.TEMPER_CELSIUS_SIGN
            // The target is the app-wide unit sign from ConfigUtil, not the per-device unit
            // resolved by getShowTempUnit.
            val targetUnit = ConfigUtil.getTempUnitSign()
            val temp = showOriginToTransfer(sourceUnit, targetUnit, value, scale)
            temp + (if (needAppendUnit) targetUnit else "")
        } else {
            if (div == 1.0) {
                value + (if (!needAppendUnit) "" else sourceUnit)
            } else {
                //    eg: 2452 -> 24.52
                String.format(Locale.US, "%.${scale}f", value.toInt() / div) + (if (!needAppendUnit) "" else sourceUnit)
            }
        }
    }

    /**
     * 输入字符的原始温度，需要显示的温度
     */
    fun transferShowTemp(temp: Int, scale: Int): String {
        val div = if (scale == 0) 1.0 else 10.0.pow(scale)
        val showTemp: Number = if (scale == 0) temp.toFloat() else (temp.toFloat() / div)
        // For example, 235 at scale 1 gives "23.5", and 23 at scale 0 gives "23" through "%.0f".
        return String.format("%.${scale}f", showTemp)
    }

    /**
     * 根据输入的temp，转换为目标温度单位下的temp，四舍五入
     * fromTempUnit: 原始温度单位
     * toTempUnit： 目标温度单位
     * temp： 原始温度的值，已经是小数点增加之后的值
     * scale：温度小数点占位
     *
     */
    fun transferTemp(fromTempUnit: String, toTempUnit: String, temp: Int, scale: Int): Int {
        val div = if (scale == 0) 1.0 else 10.0.pow(scale)
        val originTemp: Number = if (scale == 0) temp.toFloat() else (temp.toFloat() / div)
        // Matching units return the scaled input untouched, with no float round-trip.
        if (isTempEqual(fromTempUnit, toTempUnit)) {
            return temp
        }
        // Every pair other than Celsius→Fahrenheit, including unknown units, takes the
        // Fahrenheit→Celsius branch.
        return if (TEMPER_CELSIUS_UNIT.contains(fromTempUnit)
            && TEMPER_FAHRENHEIT_UNIT.contains(toTempUnit)
        ) {
            // For example, 250 at scale 1 is 25.0 °C, which becomes 77.0 °F and is stored as 770.
            val result = transferCelsiusToFahrenheit(originTemp.toDouble())
            if (scale == 0) {
                result.roundToInt()
            } else {
                (result * div).roundToInt()
            }
        } else {
            val result = transferFahrenheitToCelsius(originTemp.toDouble())
            if (scale == 0) {
                // roundToInt rounds ties toward positive infinity.
                result.roundToInt()
            } else {
                (result * div).roundToInt()
            }
        }
    }

    fun tryCorrectTempValueWithStepOptions(stepOptions: List<Int>, targetTempValue: Int): Int {
        // This picks the option nearest to the target, and on a tie the earlier option in list
        // order wins: with options [160,170,180], both 174 and 175 give 170. An empty list returns
        // the target unchanged.
        val returnResult = stepOptions.minByOrNull {
            abs(it - targetTempValue)
        } ?: targetTempValue
        L.i(
            TAG,
            "tryCorrectTempValueWithStepOptions: targetTempValue=${targetTempValue}, return result=$returnResult"
        )
        return returnResult
    }

    /**
     * This resolves the unit sign from the device's temp_unit_convert data point and falls back to
     * ConfigUtil's global sign when the device, its schema or a value is missing.
     */
    fun getShowTempUnit(devId: String): String {
        val deviceBean = DeviceUtil.getDevice(devId)
        val schemaMap = deviceBean?.schemaMap
        if (schemaMap.isNullOrEmpty()) return ConfigUtil.getTempUnitSign()
        schemaMap.values.forEach {
            if (TextUtils.equals("temp_unit_convert", it.code)) {
                val tempSettingDps = deviceBean?.dps
                val zalraTra = tempSettingDps?.get(it.id)
                // A schema entry with no dp value is skipped, and the loop keeps looking.
                if (zalraTra != null) {
                    // The return is non-local from the inline forEach, so the first matching entry
                    // with a value decides the result: true or the localized Celsius string gives
                    // "°C", and anything else gives "°F".
                    return if ("bool" == it.schemaType) {
                        if (TextUtils.equals(zalraTra.toString(), "true")) {
                            "°C"
                        } else {
                            "°F"
                        }
                    } else {
                        if (TextUtils.equals(
                                zalraTra.toString(),
                                MicroContext.getApplication()
                                    .getString(R.string.thing_temp_celsius)
                            )
                        ) {
                            "°C"
                        } else {
                            "°F"
                        }
                    }
                }
            }
        }
        return ConfigUtil.getTempUnitSign()
    }
}
