/*
 * Handles a colour-light string data point. It decodes the hex colour value into hue, saturation
 * and brightness, encodes picked colours back into hex, and builds commands either directly or by
 * spreading a strategy template over related data points. The newColorData flag is fixed at
 * construction and selects between two hex layouts and two value ranges, so getColorCurrent,
 * getColorMin, getColorMax and getStringColorHSV all branch on it. The display-status methods
 * return empty strings, and colour text comes from getLightColorDesc instead.
 */
package device.dp

import android.content.Context
import android.graphics.Color
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.StringSchemaBean
import com.calverex.smart.dp.parser.R
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import device.color.ColorHsvUtil
import org.json.JSONObject

class LightDpParser(
    dpId: String,
    value: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    private val funcSchema: ProductStandardConfig.FunctionSchemaBean,
    private val newColorData: Boolean,
) : BaseDpParser<String>(dpId, value, name, "string", showType, schema, funcSchema), ILightDp {
    init {
        // The parsed string schema is not used.
        JSON.parseObject(schema.property, StringSchemaBean::class.java)
    }

    /**
     * Without a strategy, the status is sent as is under this dpId. With one, every "$" in the
     * template is replaced by the status and the result is parsed as JSON. Each template key
     * mapped in relationDpIdMaps is then re-emitted under its related dp id, and keys with no
     * mapping or no value are dropped. Example: template {"h":"$"}, status "00b4" and mapping h→21
     * give {"21":"00b4"}.
     */
    override fun getCommands(status: String): String {
        val strategyValue = funcSchema.strategyValue
        if (strategyValue == null || strategyValue.length == 0) {
            val obj = JSONObject()
            obj.put(dpId, status)
            return obj.toString()
        }
        val result = JSONObject()
        val strategy = JSONObject(strategyValue.replace("\$", status))
        val relationDps = funcSchema.relationDpIdMaps
        for (entry in relationDps.entries) {
            val key = entry.key
            val relationDpId = entry.value
            val childValue = strategy.opt(key)
            if (relationDpId != null && childValue != null) {
                result.putOpt(relationDpId.toString(), childValue)
            }
        }
        return result.toString()
    }

    override fun getDisplayStatus(): String {
        return ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        return ""
    }

    override fun getDisplayStatus(dpValue: Any): String {
        return ""
    }

    /**
     * The hue bands are 30 degrees wide and centred on multiples of 30, with red at both ends: 200
     * falls in 195–225 and gives indigo, and 350 gives red.
     */
    override fun getLightColorDesc(context: Context): String {
        var colorHue = getColorCurrent()!![0]
        return when {
            colorHue < 15f -> context.getString(R.string.thing_dp_control_color_red)
            colorHue < 45f -> context.getString(R.string.thing_dp_control_color_orange)
            colorHue < 75f -> context.getString(R.string.thing_dp_control_color_yellow)
            colorHue < 105f -> context.getString(R.string.thing_dp_control_color_yellow_green)
            colorHue < 135f -> context.getString(R.string.thing_dp_control_color_green)
            colorHue < 165f -> context.getString(R.string.thing_dp_control_color_cyan_green)
            colorHue < 195f -> context.getString(R.string.thing_dp_control_color_cyan)
            colorHue < 225f -> context.getString(R.string.thing_dp_control_color_indigo)
            colorHue < 255f -> context.getString(R.string.thing_dp_control_color_blue)
            colorHue < 285f -> context.getString(R.string.thing_dp_control_color_purple)
            colorHue < 315f -> context.getString(R.string.thing_dp_control_color_magenta)
            colorHue < 345f -> context.getString(R.string.thing_dp_control_color_purple_red)
            else -> context.getString(R.string.thing_dp_control_color_red)
        }
    }

    /**
     * Returns 361 colours, for hues 0 through 360 inclusive, at full saturation and value; entries
     * 0 and 360 are the same red.
     */
    override fun getLightColorRange(): IntArray {
        var array = IntArray(361)
        for (i in 0..361 - 1) {
            array[i] = Color.HSVToColor(floatArrayOf(i.toFloat(), 1f, 1f))
        }
        return array
    }

    /**
     * These bounds pair index by index with getColorMax: with newColorData the ranges are 0–1000
     * and 10–1000, otherwise 0–255 and 0x1b–255.
     */
    override fun getColorMin(): IntArray {
        return if (newColorData) {
            intArrayOf(0, 10)
        } else {
            intArrayOf(0, 0x1b)
        }
    }

    override fun getColorMax(): IntArray {
        return if (newColorData) {
            intArrayOf(1000, 1000)
        } else {
            intArrayOf(255, 255)
        }
    }

    /**
     * The new layout is twelve hex digits, four each for hue, saturation and brightness:
     * "00b403e803e8" gives [180, 1000, 1000]. A value that is too short returns the default [0,
     * 1000, 1000]. A long enough value that is not all hex returns zeros, and a parse failure
     * returns null.
     */
    override fun getColorCurrent(): FloatArray? {
        if (newColorData) {
            if (value.length <= 0 || value.length < 6 * 2) {
                return floatArrayOf(0f, 1000f, 1000f)
            }
            if (value.length >= 6 * 2 && value.matches("[0-9a-fA-F]+".toRegex())) {
                val colorHueStr = value.substring(0, 4)
                val colorSaturationStr = value.substring(4, 8)
                val colorLuminanceStr = value.substring(8, 12)
                try {
                    val hue = colorHueStr.toInt(16)
                    val saturation = colorSaturationStr.toInt(16)
                    val luminance = colorLuminanceStr.toInt(16)
                    return floatArrayOf(
                        hue.toFloat(),
                        saturation.toFloat(),
                        luminance.toFloat()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            } else {
                return FloatArray(3)
            }
        } else {
            // Old format: the hue, saturation and value parts start at offset 6.
            if (value.length <= 0 || value.length < 7 * 2) {
                return floatArrayOf(0f, 1000f, 1000f)
            }
            // The old layout needs fourteen hex digits: hue takes four, and saturation and
            // brightness take two each. For example, "00ff0000b4ff64" gives [180, 255, 100].
            if (value.length >= 7 * 2 && value.matches("[0-9a-fA-F]+".toRegex())) {
                val colorHueStr = value.substring(6, 10)
                val colorSaturationStr = value.substring(10, 12)
                val colorLuminanceStr = value.substring(12, 14)
                try {
                    val hue = colorHueStr.toInt(16)
                    val saturation = colorSaturationStr.toInt(16)
                    val luminance = colorLuminanceStr.toInt(16)
                    return floatArrayOf(
                        hue.toFloat(),
                        saturation.toFloat(),
                        luminance.toFloat()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            } else {
                return FloatArray(3)
            }
        }
    }

    override fun isNewColorData(): Boolean {
        return newColorData
    }

    override fun getStringColorHSV(
        hsvPoint: FloatArray,
        hsvValue: IntArray,
    ): String {
        // In the new format hsvPoint is ignored, and each of the first three hsvValue entries is
        // written as four lowercase hex digits: [180, 1000, 1000] gives "00b403e803e8", which is
        // the layout getColorCurrent reads back.
        if (newColorData) {
            if (hsvValue.size >= 3) {
                return String.format("%04x", hsvValue[0]) +
                    String.format("%04x", hsvValue[1]) +
                    String.format("%04x", hsvValue[2])
            }
            return ""
        }
        if (hsvPoint.size < 3 || hsvValue.size < 3) {
            return ""
        }
        // Rescales the brightness into 0.1–1.0 (0 becomes 0.1, and 1 stays 1) and writes it into
        // the caller's array, so the caller sees the changed value afterwards.
        hsvPoint[2] = 0.1f + hsvPoint[2] * 0.9F
        val hsv2rgb = Color.HSVToColor(hsvPoint)
        val r = Color.red(hsv2rgb)
        val g = Color.green(hsv2rgb)
        val b = Color.blue(hsv2rgb)
        // The old-format string is the RGB of that colour followed by the hue as four hex digits
        // and then the saturation and brightness parts, which is the order getColorCurrent reads
        // back.
        val rgbPart = ColorHsvUtil.toHexPart(r) + ColorHsvUtil.toHexPart(g) + ColorHsvUtil.toHexPart(b)
        val hsvPart = String.format("%04x", hsvValue[0]) +
            ColorHsvUtil.toHexPart(hsvValue[1]) +
            ColorHsvUtil.toHexPart(hsvValue[2])
        return rgbPart + hsvPart
    }
}
