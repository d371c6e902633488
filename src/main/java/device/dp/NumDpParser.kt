/*
 * Wraps an integer data point whose limits, step, scale and unit come from the schema's property
 * JSON, parsed once when the parser is built. Display text comes from formatValue. It either shows
 * the value as a percentage of the min–max span, or divides it by ten to the power of scale and
 * appends the unit.
 */
package device.dp

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import kotlin.math.pow
import org.json.JSONObject

class NumDpParser(
    dpId: String,
    value: Int,
    name: String,
    showType: String,
    schema: SchemaBean,
    standardSchema: ProductStandardConfig.FunctionSchemaBean?,
    private val displays: Map<String, String>,
) : BaseDpParser<Int>(dpId, value, name, "value", showType, schema, standardSchema), INumDp {

    /**
     * Property initializers run in declaration order, so valueSchema must come before schemaUnit
     * and unit, which read it.
     */
    private val valueSchema = JSON.parseObject(schema.property, ValueSchemaBean::class.java)

    private val schemaUnit = valueSchema.unit ?: ""

    private fun buildUnitKey(dpCode: String, prefix: String): String {
        val key = "$prefix${dpCode}_unit"
        return key.lowercase()
    }

    /**
     * The unit lookup prefers the quick-operation key, then the "dp_" key, then the schema's own
     * unit: for code "temp", the first key tried is "quickop_dp_temp_unit".
     */
    override val unit: String =
        displays[buildUnitKey(schema.code, "quickop_dp_")]
            ?: displays[buildUnitKey(schema.code, "dp_")]
            ?: schemaUnit

    override fun getCommands(status: Int): String {
        val obj = JSONObject()
        obj.put(dpId, status)
        return obj.toString()
    }

    override fun getMax(): Int {
        return valueSchema.max
    }

    override fun getMin(): Int {
        return valueSchema.min
    }

    override fun getStep(): Int {
        return valueSchema.step
    }

    override fun getScale(): Int {
        return valueSchema.scale
    }

    override fun getDisplayStatus(): String {
        return formatValue(value)
    }

    override fun getDisplayStatusForQuickOp(): String {
        return formatValue(value)
    }

    /**
     * Text that is not an integer, such as "12.5", gives an empty string instead of throwing.
     */
    override fun getDisplayStatus(dpValue: Any): String {
        try {
            return formatValue(dpValue.toString().toInt())
        } catch (e: Exception) {
            return ""
        }
    }

    private fun formatValue(value: Int): String {
        val valueSchema = valueSchema
        // percent maps min..max onto 0–100: min 0, max 1000 and value 500 give "50%". percent1
        // maps the same span onto 1–100 instead, so the min value shows as "1%".
        if ("percent" == showType) {
            val min = valueSchema.min
            return Math.round(100f * (value - min) / (valueSchema.max - min)).toString() + "%"
        }
        if ("percent1" == showType) {
            val min = valueSchema.min
            return Math.round(1f + 99f * (value - min) / (valueSchema.max - min)).toString() + "%"
        }
        val scale = valueSchema.scale
        val unit = unit
        // Scale 2, value 1234 and unit "°C" give "12.34°C". String.format uses the default locale,
        // so the decimal separator follows that locale.
        if (scale > 0) {
            val point = 10.0.pow(valueSchema.scale.toDouble())
            val format = "%." + valueSchema.scale + "f"
            return String.format(format, value / point) + unit
        }
        return value.toString() + unit
    }
}
