// Stand-in for the scene SDK: a data point's schema type, keyed by the schema's "type" string
// ("value", "enum", "struct" ... as the device schema names them).
package com.calverex.smart.scene.model.constant

enum class DatapointType(val type: String) {
    DATAPOINT_TYPE_VALUE("value"),
    DATAPOINT_TYPE_ENUM("enum"),
    DATAPOINT_TYPE_BOOLEAN("bool"),
    DATAPOINT_TYPE_STRING("string"),
    DATAPOINT_TYPE_RAW("raw"),
    DATAPOINT_TYPE_STRUCT("struct"),
    DATAPOINT_TYPE_ARRAY("array");

    companion object {
        /** The type whose schema string is [value]; null when none is. */
        @JvmStatic
        fun getByValue(value: String?): DatapointType? = values().firstOrNull { it.type == value }
    }
}
