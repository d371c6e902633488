package com.calverex.smart.theme.dynamic.resource.bean

/**
 * An attribute of an [Element].
 * @constructor Create empty Attribute
 */
data class Attribute(
    var namespace: String = "",
    var prefix: String = "",
    var name: String = "",
    var value: String = "",
    var type: String = "",
) {
    /**
     * Lists all five fields in declaration order.
     */
    override fun toString(): String {
        return "Attribute(namespace=$namespace, prefix=$prefix, name=$name, value=$value, type=$type)"
    }
}
