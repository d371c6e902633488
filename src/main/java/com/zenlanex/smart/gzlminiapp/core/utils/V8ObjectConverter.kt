/*
 * Recursively turns an object graph into plain values. Strings, booleans, chars, numbers and enums
 * pass through, and collections and arrays become ArrayLists. Maps become maps with converted
 * values, and any other object becomes a map of its public instance fields. Nulls stay null at
 * every level.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import java.lang.reflect.Modifier
import java.math.BigDecimal

object V8ObjectConverter {
    // ---------------------- 类型转换核心方法 ----------------------
    // 转换对象值（适配 V8 类型）
    @Throws(IllegalAccessException::class)
    fun toPlainValue(obj: Any): Any {
        // 原始类型/字符串/Boolean → 直接返回（V8 能接收的基础类型）
        if (obj is String || obj is Boolean || obj is Char || obj is Number)  {
            // Other Number types are returned unchanged; only BigDecimal is narrowed to Double.
            if (obj is BigDecimal) {
                // BigDecimal 转为 Double
                return obj.toDouble();
            }
            return obj
        }
        if (obj.javaClass.isEnum) {
            return obj
        } else if (obj is Collection<*>) {
            val result = ArrayList<Any?>(obj.size)
            obj.forEach { item ->
                result.add(item?.let { toPlainValue(it) })
            }
            return result
        } else if (obj is Map<*, *>) {
            // Only the values are converted; keys are stored as they are, and insertion order is
            // kept.
            val map = mutableMapOf<Any?, Any?>()
            obj.forEach { (k, v) ->
                map[k] = v?.let { toPlainValue(it) }
            }
            return map
        } else if (obj.javaClass.isArray) {
            // Reflective access also covers primitive arrays; for example, intArrayOf(1, 2) yields
            // a list of boxed 1 and 2.
            val length = java.lang.reflect.Array.getLength(obj)
            val result = ArrayList<Any?>(length)
            for (i in 0 until length) {
                result.add(java.lang.reflect.Array.get(obj, i)?.let { toPlainValue(it) })
            }
            return result
        } else {
            val map = mutableMapOf<String, Any?>()
            // declaredFields excludes inherited fields, so public fields of a superclass are not
            // copied.
            val fields = obj::class.java.declaredFields
            for (field in fields) {
                if (Modifier.isPublic(field.modifiers) && !Modifier.isStatic(field.modifiers)) {
                    val value = field.get(obj)
                    map[field.name] = value?.let { toPlainValue(it) }
                }
            }
            return map
        }
    }
}
