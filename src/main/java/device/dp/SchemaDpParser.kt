/*
 * Implements IDpParser directly, without BaseDpParser, for a data point described by its schema
 * alone. It keeps the id, value and schemas, reports the schema's own type and the extension's
 * input type, and returns empty strings for commands, title and status text.
 */
package device.dp

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.bean.NoValue
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.sdk.bean.ProductStandardConfig
import java.util.HashMap

class SchemaDpParser(
    dpId: String,
    value: Any?,
    schema: SchemaBean,
    standardSchema: ProductStandardConfig.FunctionSchemaBean?,
    private val schemaExt: SchemaExt?,
    displays: HashMap<String, String>,
) : IDpParser<Any> {
    private val dpId: String
    private val value: Any?
    private val schema: SchemaBean
    private val standardSchema: ProductStandardConfig.FunctionSchemaBean?


    init {
        this.dpId = dpId
        this.value = value
        this.schema = schema
        this.standardSchema = standardSchema
    }

    override fun getDpId(): String {
        return dpId
    }

    override fun getCommands(status: Any): String {
        return ""
    }

    override fun getDisplayTitle(): String {
        return ""
    }

    override fun getDisplayStatus(): String {
        return ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        return ""
    }

    override
    fun getDisplayStatus(dpValue: Any): String {
        return ""
    }

    /**
     * The type comes from the schema rather than from a fixed string as in the typed parsers.
     */
    override fun getType(): String {
        return schema.schemaType
    }

    /**
     * A null value is reported as a new NoValue object, so this getter never returns null.
     */
    override fun getValue(): Any {
        if (value == null) {
            return NoValue()
        }
        return value
    }

    /**
     * Falls back to "plain" when there is no schema extension or the extension has no input type.
     */
    override fun getDpShowType(): String {
        val inputType = schemaExt?.getInputType()
        return inputType ?: "plain"
    }

    override fun getSchema(): SchemaBean {
        return schema
    }

    override fun getStandardSchema(): ProductStandardConfig.FunctionSchemaBean? {
        return standardSchema
    }

    /**
     * No icon font is given here, unlike the typed parsers, which read it from the schema.
     */
    override fun getIconFont(): String? {
        return null
    }
}
