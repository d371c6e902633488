/*
 * Turns the arguments of a script API call, given as a JSON string or a V8 object, into an
 * instance of the Java class the script names, but only after checking that class against the
 * first parameter of the module method being called. The create factory picks the subclass from
 * the runtime type of the raw value. Each subclass implements parseParams, whose Result is
 * computed once by a lazy and rethrown by getResolvedParams on every read. The V8 path copies the
 * object graph into maps and lists, lets fastjson bind them to the class, and closes the V8
 * handles it touched.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager2.ModuleInfoRepo
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.V8Value
import kotlin.math.floor

/**
 * API parameters specification
 *
 * The parameters of a call to [module].[method]: the class the script names is built only when it
 * is the parameter type that API method declares.
 */
sealed class ApiParamSpec(private val module: String?, private val method: String?) {
    // 懒加载的解析后的参数列表
    private val resolvedParams = lazy { parseParams() }

    /**
     * Get resolved params 获取解析后的参数列表，解析失败时抛出异常
     *
     * @return 返回解析后的参数列表
     */
    fun getResolvedParams(): Any? = resolvedParams.value.getOrThrow()

    /**
     * Get resolved params 抽象方法，用于子类实现具体的参数解析逻辑
     *
     * @return 返回解析后的参数列表
     */
    protected abstract fun parseParams(): Result<Any?>

    /**
     * The class [className] names, loaded only when the called API method's parameter type takes
     * it; null when there is no such method (the call then fails as an unknown one).
     */
    protected fun paramClass(className: String): Class<*>? {
        // An unknown module or method yields null before any class is loaded, so the parsers
        // return a null parameter instead of failing; a null module or method is looked up as an
        // empty name.
        val apiMethod = ModuleInfoRepo.getModuleMethod(module ?: "", method ?: "") ?: return null
        // initialize=false loads the named class through this class's loader without running its
        // static initializers before the type check below.
        val clazz = Class.forName(className, false, ApiParamSpec::class.java.classLoader)
        // Only the method's first declared parameter is compared; a method with no parameters, or
        // a class that is neither that type nor a subtype of it, throws IllegalArgumentException,
        // which the parsers catch and turn into a failed Result.
        require(apiMethod.parameterTypes.firstOrNull()?.isAssignableFrom(clazz) == true) {
            "$className is not the parameter type of $module.$method"
        }
        return clazz
    }

    // JSON格式的参数列表
    private class JsonParamSpec(val json: String, module: String?, method: String?) : ApiParamSpec(module, method) {
        override fun parseParams(): Result<Any?> {
            return try {
                // A JSON document that is not an object, such as an array or a bare value, fails
                // this cast with ClassCastException and becomes a failure below.
                val jsonObject = JSON.parse(json) as JSONObject
                val className = jsonObject.getString("className")
                // Both null and empty class names are rejected before any method lookup.
                if (TextUtils.isEmpty(className)) {
                    return Result.failure(IllegalArgumentException("className is empty"))
                }
                val data = jsonObject.getJSONObject("data")
                    ?: return Result.failure(IllegalArgumentException("data is null"))
                // The class is resolved only after the payload shape has been validated; a missing
                // API method resolves to a null parameter.
                val clazz = paramClass(className) ?: return Result.success(null)
                val jsonString = data.toString()
                if (jsonString.isNotEmpty()) {
                    // data is serialized back to text and parsed again by fastjson so the nested
                    // JSONObject is bound to an instance of clazz.
                    Result.success(JSON.parseObject(jsonString, clazz))
                } else {
                    Result.failure(IllegalArgumentException("data is empty"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * V8 object 参数列表
     */
    private class V8ObjectParamSpec(val v8Obj: V8Object, module: String?, method: String?) : ApiParamSpec(module, method) {
        override fun parseParams(): Result<Any?> {
            return try {
                val className = v8Obj.getString("className")
                val data = v8Obj.getObject("data")
                // Collects V8 handles met during conversion, so the finally block can close them
                // whether binding succeeds or throws.
                val autoRelease = ArrayList<Any>()
                try {
                    // Returning here still runs the finally block, so data is closed even when the
                    // API method is unknown.
                    val clazz = paramClass(className) ?: return Result.success(null)

                    // A missing data object yields a null parameter of the checked class, not a
                    // failure.
                    val params = if (data != null) {
                        // The map built from V8 values is wrapped in a fastjson JSONObject, and
                        // toJavaObject binds its keys to the properties of clazz.
                        val jsonObject = JSONObject(convertObject(data, autoRelease, clazz))
                        jsonObject.toJavaObject(clazz)
                    } else null
                    Result.success(params)
                } finally {
                    autoRelease.forEach { (it as V8Object).close() }
                    // data came from getObject on v8Obj and is closed here; the caller's v8Obj
                    // itself is never closed by this class.
                    data?.close()
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        /**
         * Convert V8 v8Object to Kotlin Object
         */
        private fun convertObject(
            v8Obj: V8Object,
            autoRelease: ArrayList<Any>,
            clazz: Class<out Any>?
        ): LinkedHashMap<String, Any?> {
            // Keys are taken in the order V8 reports them, and the LinkedHashMap preserves that
            // order for fastjson.
            val map = LinkedHashMap<String, Any?>()
            val keys = v8Obj.keys
            for (key in keys) {
                val type = v8Obj.getType(key)
                var value: Any? = null
                when (type) {
                    V8Value.INTEGER -> {
                        value = v8Obj.getInteger(key)
                        autoRelease.add(v8Obj)
                    }

                    V8Value.DOUBLE -> {
                        var double = v8Obj.getDouble(key)
                        // Whole finite doubles become Long so fastjson sees an integer: 3.0
                        // becomes 3L and 2.5 stays 2.5, while NaN and Infinity stay Double because
                        // toLong would turn them into 0 or Long.MAX_VALUE.
                        value = if (!double.isInfinite() && !double.isNaN()) {
                            if (double == floor(double)) {
                                double.toLong()
                            } else {
                                double
                            }
                        } else {
                            double
                        }
                        autoRelease.add(v8Obj)
                    }

                    V8Value.BOOLEAN -> {
                        value = v8Obj.getBoolean(key)
                        autoRelease.add(v8Obj)
                    }

                    V8Value.STRING -> {
                        value = v8Obj.getString(key)
                        autoRelease.add(v8Obj)
                    }

                    // use closes the nested array handle once its contents have been copied into a
                    // Kotlin list.
                    V8Value.V8_ARRAY -> value = v8Obj.getArray(key).use { array ->
                        convertArray(array, autoRelease)
                    }.also { autoRelease.add(v8Obj) }

                    V8Value.V8_OBJECT -> value = v8Obj.getObject(key).use { obj ->
                        /**
                         * 自动装配类型
                         * 1. reflect_fields is valid
                         * 2. clazz is not Map/Collection/Array
                         */
                        val valueClazz = if (clazz == null) {
                            null
                        } else if (!Map::class.java.isAssignableFrom(clazz) &&
                            !Collection::class.java.isAssignableFrom(clazz) &&
                            !Array<Any>::class.java.isAssignableFrom(clazz)
                        ) {
                            try {
                                // get field type
                                clazz.getDeclaredField(key).type
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                        convertObject(obj, autoRelease, valueClazz)
                    }.also { autoRelease.add(v8Obj) }
                }
                // Types with no branch here, such as null or undefined, leave value null, and null
                // entries are dropped unless the target is a Map: a Map field holding {a: null, b:
                // 1} keeps both keys, while a bean field keeps only b.
                if (value != null ||
                    clazz != null && Map::class.java.isAssignableFrom(clazz)
                ) {
                    map[key] = value
                }
            }
            return map
        }

        /**
         * Convert V8 v8Array to Kotlin Array
         */
        private fun convertArray(
            v8Array: V8Array,
            autoRelease: ArrayList<Any>
        ): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            val length = v8Array.length()
            for (i in 0 until length) {
                val type = v8Array.getType(i)
                // NULL and undefined both become null so element positions match the script array;
                // for example [1, null, 2.0] becomes [1, null, 2L].
                if (type == V8Value.NULL) {
                    list.add(null)
                    continue
                }
                // must keep V8Value type
                when (type) {
                    V8Value.UNDEFINED -> list.add(null)
                    V8Value.INTEGER -> list.add(v8Array.getInteger(i))
                    V8Value.DOUBLE -> {
                        val double = v8Array.getDouble(i)
                        val number = if (!double.isInfinite() && !double.isNaN()) {
                            if (double == floor(double)) {
                                double.toLong()
                            } else {
                                double
                            }
                        } else {
                            double
                        }
                        list.add(number)
                    }

                    V8Value.BOOLEAN -> list.add(v8Array.getBoolean(i))
                    V8Value.STRING -> list.add(v8Array.getString(i))
                    V8Value.V8_ARRAY -> list.add(
                        v8Array.getArray(i).use { array ->
                            convertArray(array, autoRelease)
                        }
                    )

                    // Objects inside arrays get no target class, so their null-valued keys are
                    // always dropped.
                    V8Value.V8_OBJECT -> list.add(
                        v8Array.getObject(i).use { obj ->
                            convertObject(obj, autoRelease, null)
                        }
                    )
                }
            }
            autoRelease.add(v8Array)
            return list
        }
    }

    // 静态方法，用于创建ApiParamSpec对象
    companion object {
        /**
         * A null input means the call carries no parameters, so no spec is built.
         */
        fun create(paramsValue: Any?, module: String?, method: String?): ApiParamSpec? {
            if (paramsValue == null) {
                return null
            } else if (paramsValue is String) {
                // A JSON string is not parsed until the first getResolvedParams call.
                return JsonParamSpec(paramsValue, module, method)
            } else if (paramsValue is V8Object) {
                // V8 input is converted immediately, so its handles are read and closed inside
                // create, and getOrThrow rethrows any parse failure from create itself.
                val params = V8ObjectParamSpec(paramsValue, module, method)
                params.getResolvedParams()
                return params
            } else {
                // Any other input type is rejected with an exception instead of returning a null
                // spec.
                throw IllegalArgumentException("Unsupported param type: $paramsValue")
            }
        }
    }
}
