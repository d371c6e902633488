/*
 * Stores the values shared by the typed data-point parsers and answers the IDpParser getters
 * straight from them, so a subclass only adds commands and display text. The subclasses here pass
 * a fixed type string: "bool", "enum", "string" or "value".
 */
package device.dp

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig

abstract class BaseDpParser<T>(
    @JvmField protected val dpId: String,
    @JvmField protected val value: T,
    @JvmField protected val displayTitle: String,
    @JvmField protected val type: String,
    @JvmField protected val showType: String,
    @JvmField protected val schema: SchemaBean,
    @JvmField protected val standardSchema: ProductStandardConfig.FunctionSchemaBean?
) : IDpParser<T> {
    override fun getValue(): T {
        return value
    }

    override fun getDpId(): String {
        return dpId
    }

    override fun getDisplayTitle(): String {
        return displayTitle
    }

    override fun getType(): String {
        return type
    }

    override fun getDpShowType(): String {
        return showType
    }

    override fun getSchema(): SchemaBean {
        return schema
    }

    override fun getStandardSchema(): ProductStandardConfig.FunctionSchemaBean? {
        return standardSchema
    }

    /**
     * The icon font is read from the schema's iconname at each call rather than kept in a field of
     * its own.
     */
    override fun getIconFont(): String? {
        return schema.iconname
    }
}
