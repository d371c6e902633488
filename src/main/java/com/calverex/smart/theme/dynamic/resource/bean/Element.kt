package com.calverex.smart.theme.dynamic.resource.bean

import java.util.Arrays

/**
 * An element with its attributes, value and child elements.
 * @constructor Create empty Element
 */
data class Element(
    var tag: String = "",
    var attributes: Array<Attribute> = arrayOf(),
    var value: String = "",
    var children: Array<Element> = arrayOf(),
) {
    // Arrays are compared by content, not by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to a plain Element.
        if (javaClass != other?.javaClass) return false

        other as Element

        if (tag != other.tag) return false
        // Arrays.equals calls equals on each entry, so comparing children recurses through the
        // whole subtree.
        if (!Arrays.equals(attributes, other.attributes)) return false
        if (value != other.value) return false
        if (!Arrays.equals(children, other.children)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        // Arrays are hashed by content to match equals, so equal elements give equal hash codes.
        // Each child's hashCode is computed recursively.
        result = 31 * result + Arrays.hashCode(attributes)
        result = 31 * result + value.hashCode()
        result = 31 * result + Arrays.hashCode(children)
        return result
    }
}
