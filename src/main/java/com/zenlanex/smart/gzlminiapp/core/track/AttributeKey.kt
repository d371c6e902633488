/*
 * Attribute keys compared by name alone: two keys with equal names are equal whatever their type
 * parameter or subclass.
 */
package com.zenlanex.smart.gzlminiapp.core.track

abstract class AttributeKey<T>(@JvmField val name: String?) {

    final override fun equals(other: Any?): Boolean {
        if (other is AttributeKey<*>) {
            return this.name == other.name
        }
        return false

    }

    final override fun hashCode(): Int {
        return this.name.hashCode()
    }
}
