/*
 * Turns a string DP value into a command JSON string, either keyed directly by its DP id or
 * expanded through a strategy template into several DP ids. All the display-status methods return
 * empty strings.
 */
package device.dp

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IStringDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

/**
 * String 类型 DP: 无 strategyValue 时按 dpId 上报原值, 否则按 relationDpIdMaps 转换为多个 DP 命令.
 */
class StringDp(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    val funcSchema: ProductStandardConfig.FunctionSchemaBean?
) : BaseDpParser(dpId, current, name, "string", showType, schema, funcSchema), IStringDp {

    override fun getCommands(status: String): String {
        val funcBean = funcSchema
        val valueMapping = funcBean?.strategyValue
        if (valueMapping.isNullOrEmpty()) {
            return JSONObject().put(dpId, status).toString()
        }
        // 转化数据结构
        val outputCommand = JSONObject()
        // The status is JSON-escaped and its surrounding quotes dropped, so it can replace each $
        // inside the template. With template {"a":"$"} and relation map a to 101, status on gives
        // {"101":"on"}.
        val quoted = JSONObject.quote(status)
        val jsonObject = JSONObject(valueMapping.replace("$", quoted.substring(1, quoted.length - 1)))

        for (mutableEntry in funcBean!!.relationDpIdMaps) {
            val key = mutableEntry.key
            val value = mutableEntry.value
            val optNodeValue = jsonObject.opt(key)
            // Relations with a null target id, or whose key is absent from the filled template,
            // are left out of the command.
            value?.let {
                optNodeValue?.let {
                    outputCommand.putOpt(value.toString(), optNodeValue)
                }
            }
        }
        return outputCommand.toString()
    }

    override fun getDisplayStatus(): String = "" // 默认不处理

    override fun getDisplayStatus(dpValue: Any): String = ""

    override fun getDisplayStatusForQuickOp(): String = ""
}
