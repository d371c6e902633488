/*
 * Wraps an arbitrary object as a Payload whose fields are read, written and traversed by
 * reflection. Keyed access looks up a field declared directly on the content's class and swallows
 * lookup and access failures, so a missing key reads as null and a write to it does nothing.
 * Traversal goes through BeanWalker, which walks the object graph depth-first, hands each field
 * and element to a visitor and writes back any non-null replacement. A shared identity map stops
 * an object from being walked twice, so cycles end.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.calverex.android.universal.apimanager.intercept.Payload
import java.lang.reflect.Field

class DefaultPayload(private val content: Any) : Payload<Any> {
    /**
     * Each call starts with a fresh visited map, so cycle tracking never carries over between
     * traversals. Elements of arrays, maps, lists and sets reach the visitor with a null field, so
     * their name is passed as an empty string.
     */
    override fun visitValues(debug: Boolean, visitor: (String, Any?) -> Any?) {
        val visited = LinkedHashMap<Int, Any>()
        BeanWalker.walkBean(content, visited) { _, field, value ->
            visitor(field?.name ?: "", value)
        }
    }

    override val isValid: Boolean
        get() = true

    override val contentOrNull: Any?
        get() = content

    override val contentOrThrow: Any
        get() = content

    /**
     * Only fields declared on the content's own class are found, not inherited ones; a missing
     * field and a failed read both give null, so null does not tell an absent key from a null
     * value.
     */
    override fun get(key: String): Any? {
        val field = try {
            content.javaClass.getDeclaredField(key).apply { isAccessible = true }
        } catch (e: Exception) {
            null
        }
        return try {
            field?.get(content)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any exception from lookup or assignment is swallowed, so the content is left unchanged.
     */
    override fun set(key: String, value: Any?) {
        val field = try {
            content.javaClass.getDeclaredField(key).apply { isAccessible = true }
        } catch (e: Exception) {
            null
        }
        try {
            field?.set(content, value)
        } catch (e: Exception) {
        }
    }

    /**
     * Removal nulls the field rather than deleting it; on a primitive field the null assignment
     * throws inside set and is ignored, so the old value stays.
     */
    override fun remove(key: String) {
        set(key, null)
    }

    @Keep
    class NoField {

        private var dummy: Int = 0

        companion object {
            val placeHolder: Field = NoField::class.java.getDeclaredField("dummy")
        }

    }

    @VisibleForTesting
    object BeanWalker {

        /**
         * A depth-first traversal keyed by identity hash code. For each field the visitor is asked
         * first, and a non-null answer is written back without walking into it. Otherwise null
         * values stop, arrays are patched in place, maps, lists and sets are copied, and other
         * non-simple objects are walked recursively.
         */
        fun walkBean(
            bean: Any, visited: LinkedHashMap<Int, Any>, visitor: Visitor
        ) {
            // A simple root has no fields worth walking, so it returns before being recorded as
            // visited.
            if (isSimpleValue(bean.javaClass)) {
                return
            }
            val identityHashCode = System.identityHashCode(bean)
            if (visited.containsKey(identityHashCode)) {
                return
            }
            visited[identityHashCode] = bean
            // declaredFields includes static fields but not inherited ones, so statics are visited
            // through the instance and superclass fields are never reached.
            for (field in bean.javaClass.declaredFields) {
                field.isAccessible = true
                val fieldValue = try {
                    field.get(bean)
                } catch (e: Exception) {
                    null
                }
                // The visitor sees every field, including null and simple ones, before any type
                // check.
                val rewriteValue = visitor.visitAndReplace(bean, field, fieldValue)
                if (rewriteValue != null) {
                    try {
                        field.set(bean, rewriteValue)
                    } catch (ignored: Exception) {
                    }
                    continue
                }
                if (fieldValue == null) {
                    continue
                }

                // Arrays keep their length and stay in the same field, so elements are replaced by
                // index. Primitive arrays such as IntArray are not Array<*>; they fall to the last
                // branch and are walked as beans with no declared fields.
                if (fieldValue is Array<*>) {
                    for (i in fieldValue.indices) {
                        val value = fieldValue[i]
                        if (value == null) {
                            continue
                        }
                        val rewriteArray = visitor.visitAndReplace(fieldValue, null, value)
                        if (rewriteArray != null) {
                            @Suppress("UNCHECKED_CAST")
                            (fieldValue as Array<Any?>)[i] = rewriteArray
                        } else {
                            // Simple elements are passed in too; walkBean returns at once for
                            // them.
                            walkBean(value, visited, visitor)
                        }
                    }
                } else if (fieldValue is Map<*, *>) {
                    // Maps, lists and sets are rebuilt into new mutable copies instead of being
                    // mutated, so read-only collections can still be rewritten. Only values are
                    // visited, never keys. The copy is assigned only when at least one entry was
                    // replaced.
                    val rewriteMap = mutableMapOf<Any?, Any?>()
                    var hasRewrite = false
                    // Null values are copied as null without calling the visitor. Example: for
                    // {a=1, b=obj}, if the visitor turns 1 into 2, the field gets a new map {a=2,
                    // b=obj} and obj is still walked.
                    fieldValue.forEach { (key, value) ->
                        val next = if (value == null) {
                            null
                        } else {
                            val rewriteEntry = visitor.visitAndReplace(fieldValue, null, value)
                            if (rewriteEntry != null) {
                                hasRewrite = true
                                rewriteEntry
                            } else {
                                walkBean(value, visited, visitor)
                                value
                            }
                        }
                        rewriteMap[key] = next
                    }
                    // Changes made by walkBean inside an unchanged entry alter that object
                    // directly, so they do not set hasRewrite and need no copy.
                    if (hasRewrite) {
                        try {
                            field.set(bean, rewriteMap)
                        } catch (ignored: Exception) {
                        }
                    }
                } else if (fieldValue is List<*> || fieldValue is Set<*>) {
                    // A set is rebuilt as a set, keeping its order, so the copy fits the field.
                    val rewriteList: MutableCollection<Any?> = if (fieldValue is Set<*>) mutableSetOf() else mutableListOf()
                    var hasRewrite = false
                    (fieldValue as Collection<*>).forEach { value ->
                        val next = if (value == null) {
                            null
                        } else {
                            val rewriteEntry = visitor.visitAndReplace(fieldValue, null, value)
                            if (rewriteEntry != null) {
                                hasRewrite = true
                                rewriteEntry
                            } else {
                                walkBean(value, visited, visitor)
                                value
                            }
                        }
                        // For a set, two elements rewritten to equal values merge, so the copy can
                        // be smaller than the original.
                        rewriteList.add(next)
                    }
                    if (hasRewrite) {
                        try {
                            field.set(bean, rewriteList)
                        } catch (ignored: Exception) {
                        }
                    }
                } else {
                    if (isSimpleValue(fieldValue.javaClass)) {
                        continue
                    }
                    walkBean(fieldValue, visited, visitor)
                }
            }
        }

        /**
         * Boxed number types such as BigDecimal count as simple through the Number check; Boolean
         * and Character are matched by their boxed classes because field values arrive boxed.
         */
        fun isSimpleValue(c: Class<*>): Boolean {
            return c.isPrimitive || c == String::class.java || Number::class.java.isAssignableFrom(
                c
            ) || Boolean::class.javaObjectType == c || Char::class.javaObjectType == c || c.isEnum
        }

        fun interface Visitor {
            /**
             * @param parent call site bean
             * @param field call site field
             * @param value call site original value
             * @return if non-null, used to set the field
             */
            fun visitAndReplace(parent: Any, field: Field?, value: Any?): Any?
        }
    }
}
