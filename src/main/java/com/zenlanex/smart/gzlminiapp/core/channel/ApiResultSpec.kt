/*
 * Wraps a native API's return value so it can be delivered to script either as a JSON string
 * through getStringResult or as a V8 value through toV8Result. The factories choose the subclass:
 * ofObject takes arbitrary objects but refuses V8 values, and ofString takes text that is already
 * serialized. The string form is computed once by a lazy and then reused.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.zenlanex.smart.gzlminiapp.core.utils.normalize
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Value
import com.cyrifen.smart.v8.utils.V8ObjectUtils
import com.calverex.android.universal.base.ThingPluginResult

/**
 * API result api response
 *
 *
 */
sealed class ApiResultSpec(
    private val code: Long,
    private val subCode: Long,
    private val isSync: Boolean,
) {
    companion object {
        fun fromPluginResult(result: ThingPluginResult<*>): ApiResultSpec {
            // Plugin results get code 0, subCode -1 and the asynchronous flag.
            return ofObject(0, -1, result, false)
        }

        fun ofObject(code: Long, subCode: Long, result: Any, isSync: Boolean): ApiResultSpec {
            // V8 values are refused here, so an ObjectResultSpec never holds a V8 handle.
            if (result is V8Value) {
                throw IllegalArgumentException("V8Value type is not supported for ObjectResultSpec")
            }
            return ObjectResultSpec(code, subCode, result, isSync)
        }

        fun ofString(result: String, isSync: Boolean): ApiResultSpec {
            return StringResultSpec(result, isSync)
        }
    }

    // 用于存储字符串结果
    private val stringResult = lazy { resultValue() }

    /**
     * Get string result
     */
    fun getStringResult(): String {
        // The cast holds because both subclasses produce a String; an exception thrown by the
        // serializer escapes the lazy, and the next call tries again.
        return stringResult.value.getOrThrow() as String
    }

    protected abstract fun resultValue(): Result<Any>
    abstract fun toV8Result(v8: V8): Result<Any>

    // 用于存储对象结果
    class ObjectResultSpec(
        code: Long, subCode: Long, private val result: Any, isSync: Boolean,
    ) : ApiResultSpec(code, subCode, isSync) {

        override fun resultValue(): Result<Any> {
            // DisableCircularReferenceDetect makes fastjson write each repeated object out in full
            // instead of as a $ref reference.
            val s = JSON.toJSONString(
                result,
                SerializerFeature.DisableCircularReferenceDetect
            )
            return Result.success(s)
        }

        override fun toV8Result(v8: V8): Result<Any> {
            return try {
                // The result is normalized before V8ObjectUtils builds the V8 value, and any
                // conversion error becomes a failed Result.
                val v8Result = V8ObjectUtils.getV8Result(v8, result.normalize())
                Result.success(v8Result)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    // 用于存储字符串结果
    class StringResultSpec(val result: String, isSync: Boolean) :
        ApiResultSpec(0, -1, isSync) {
        override fun resultValue(): Result<Any> {
            return Result.success(result)
        }

        override fun toV8Result(v8: V8): Result<Any> {
            // A string result can only be delivered through getStringResult; asking it for a V8
            // value always throws.
            throw UnsupportedOperationException()
        }

    }
}
