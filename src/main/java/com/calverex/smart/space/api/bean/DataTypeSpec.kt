/*
 * Describes the allowed values of a data point as one of three sealed variants, tagged enum, value
 * or bool. Each variant makes an independent copy of itself through the deepCopy it overrides from
 * DataType. Equality is by content rather than by identity, so specs can be compared or used as
 * set and map keys.
 */
package com.calverex.smart.space.api.bean

import java.io.Serializable

sealed class DataTypeSpec(val type: String) : DataType, Serializable {

    class EnumDataTypeSpec(val range: List<String>) : DataTypeSpec("enum") {
        override fun deepCopy(): DataType {
            return EnumDataTypeSpec(range.toList())
        }

        // Order-insensitive comparison of the enum values
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnumDataTypeSpec) return false
            // Order and duplicates are ignored: [a, b, a] equals [b, a]. hashCode uses the same
            // set, so equal specs hash alike.
            return range.toSet() == other.range.toSet()
        }

        override fun hashCode(): Int {
            return range.toSet().hashCode()
        }

        override fun toString(): String {
            return "EnumDataTypeSpec(range=$range)"
        }
    }

    class ValueDataTypeSpec(
        val unit: String,
        val min: Int,
        val max: Int,
        val scale: Int,
        val step: Int
    ) : DataTypeSpec("value") {
        override fun deepCopy(): DataType {
            return ValueDataTypeSpec(unit, min, max, scale, step)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValueDataTypeSpec) return false
            if (unit != other.unit) return false
            if (min != other.min) return false
            if (max != other.max) return false
            if (scale != other.scale) return false
            return step == other.step
        }

        override fun hashCode(): Int {
            // Combines the same five fields that equals compares, with multiplier 31, so equal
            // specs give equal hashes.
            return (((unit.hashCode() * 31 + min) * 31 + max) * 31 + scale) * 31 + step
        }

        override fun toString(): String {
            return "ValueDataTypeSpec(unit='$unit', min=$min, max=$max, scale=$scale, step=$step)"
        }
    }

    class BoolDataTypeSpec : DataTypeSpec("bool") {
        override fun deepCopy(): DataType {
            return BoolDataTypeSpec()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoolDataTypeSpec) return false
            // BoolDataTypeSpec has no fields, so all its instances are equal, and hashCode returns
            // the class's hash to match.
            return true
        }

        override fun hashCode(): Int {
            return BoolDataTypeSpec::class.java.hashCode()
        }

        override fun toString(): String {
            return "BoolDataTypeSpec()"
        }
    }

}
