/*
 * Describes a keyed data container whose content may or may not be present. isValid tells whether
 * contentOrThrow can be read without an exception. INVALID_PAYLOAD is a shared empty instance.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 *  待传递附加数据的 Payload
 **/
interface Payload<T : Any?> {

    /**
     *  根据传入的字段名，返回对应匹配的数据
     */
    operator fun get(key: String): Any?

    /**
     *  根据传入的字段名，设置与之对应的数据
     */
    operator fun set(key: String, value: Any?)

    /**
     *  根据传入的字段名，移除指定字段名对应的数据
     */
    fun remove(key: String)

    /**
     *  返回该有效负载是否有效，如果有效，那么可以保证安全的调用 contentOrThrow 或者 contentOrNull 来获取负载内容，否则后者可能抛出异常
     */
    val isValid: Boolean

    /**
     *  提供一个有效内容的负载，如果此负载没有有效内容，则抛出异常
     */
    val contentOrThrow: T

    /**
     *  提供一个有效内容的负载，如果此负载没有有效内容，则返回空
     */
    val contentOrNull: T?

    /**
     *  为映射的每个属性访问给定的函数
     */
    fun visitValues(recursive: Boolean, visitor: (String, Any?) -> Any?)

    /**
     * INVALID_PAYLOAD reports isValid as false, returns null from get and contentOrNull, ignores
     * set and remove, and never calls the visitor. Only contentOrThrow throws, with an
     * IllegalStateException.
     */
    companion object {

        /**
         *  一个无效的负载
         */
        @JvmStatic
        val INVALID_PAYLOAD = object : Payload<Any> {
            override val contentOrNull: Any?
                get() = null

            override val contentOrThrow: Any
                get() = throw IllegalStateException("Invalid payload has no content")

            override val isValid: Boolean
                get() = false

            override fun get(key: String) = null

            override fun remove(key: String) {
            }

            override fun set(key: String, value: Any?) {
            }

            override fun visitValues(recursive: Boolean, visitor: (String, Any?) -> Any?) {
            }
        }
    }
}
