/*
 * Turns a boolean data point into a JSON command and into display text, looking the text up in the
 * displays map by keys built from the schema code. Status text uses the "dp_" prefix and
 * quick-operation text uses the "quickop_dp_" prefix.
 */
package device.dp

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

class BoolDpParser(
    dpId: String,
    value: Boolean,
    name: String,
    showType: String,
    schema: SchemaBean,
    standardSchema: ProductStandardConfig.FunctionSchemaBean?,
    private val displays: Map<String, String>,
) : BaseDpParser<Boolean>(dpId, value, name, "bool", showType, schema, standardSchema), IBoolDp {
    /**
     * The key is prefix, code and "_on" or "_off", with the whole key lowercased: code "Switch",
     * true and "dp_" give "dp_switch_on".
     */
    private fun buildStatusKey(prefix: String, mode: Boolean): String {
        val builder = StringBuilder()
        builder.append(prefix)
        builder.append(schema.code)
        builder.append(if (mode) "_on" else "_off")
        return builder.toString().lowercase()
    }

    override fun getCommands(status: Boolean): String {
        val obj = JSONObject()
        obj.put(dpId, status)
        return obj.toString()
    }

    override fun getDisplayStatus(): String {
        return displays[buildStatusKey("dp_", value)] ?: ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        return displays[buildStatusKey("quickop_dp_", value)] ?: ""
    }

    /**
     * Only text equal to "true", ignoring case, counts as on, so any other value, such as "1",
     * gives the off key.
     */
    override fun getDisplayStatus(dpValue: Any): String {
        val key = buildStatusKey("dp_", dpValue.toString().toBoolean())
        return displays.get(key) ?: ""
    }

    override fun getDisplayMessageForStatus(status: Boolean): String {
        val key = buildStatusKey("quickop_dp_", status)
        val prompt = displays[key]
        // Unlike the other lookups, a missing entry yields the key itself instead of an empty
        // string.
        if (prompt == null) return key
        return prompt
    }
}
