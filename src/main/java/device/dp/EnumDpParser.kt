/*
 * Parses an enum data point. The constructor reads the allowed values from the schema's property
 * JSON and precomputes a quick-operation label for each one in the same order, so getRange and
 * getNames line up by index. Display text comes from the displays map under lowercased "dp_" or
 * "quickop_dp_" keys.
 */
package device.dp

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.bean.EnumSchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig
import java.util.ArrayList

class EnumDpParser(
    dpId: String,
    value: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    standardSchema: ProductStandardConfig.FunctionSchemaBean?,
    private val displays: Map<String, String>,
) : BaseDpParser<String>(dpId, value, name, "enum", showType, schema, standardSchema), IEnumDp {
    /**
     * Parallel to range: names[i] is the label for range[i], and both lists are filled once in
     * init.
     */
    private val names = ArrayList<String>()
    private val range = ArrayList<String>()

    /**
     * With code "mode", status "Auto" and prefix "dp_", the key is "dp_mode_auto". Lowercasing
     * makes the lookup ignore the case of the value.
     */
    private fun buildStatusKey(status: String, prefix: String): String {
        val builder = StringBuilder()
        builder.append(prefix)
        builder.append(schema.code)
        builder.append("_")
        builder.append(status)
        return builder.toString().lowercase()
    }

    /**
     * If the property JSON yields null, range and names stay empty. A label missing from displays
     * falls back to its own key.
     */
    init {
        val schema = JSON.parseObject<EnumSchemaExt?>(schema.property, EnumSchemaExt::class.java)
        if (schema != null) {
            range.addAll(schema.getRange())
        }
        for (item in range) {
            val key = buildStatusKey(item, "quickop_dp_")
            names.add(displays[key] ?: key)
        }
    }

    override fun getDisplayStatus(): String {
        return displays[buildStatusKey(value, "dp_")] ?: ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        val key = buildStatusKey(value, "quickop_dp_")
        val prompt = displays[key]
        if (prompt == null) return key
        return prompt
    }

    override fun getDisplayStatus(dpValue: Any): String {
        val key = buildStatusKey(dpValue.toString(), "dp_")
        return displays[key] ?: ""
    }

    /**
     * Returns the internal lists themselves, so changes a caller makes to them show up in this
     * parser.
     */
    override fun getRange(): ArrayList<String> {
        return range
    }

    override fun getNames(): ArrayList<String> {
        return names
    }
}
