/*
 * Loads a JSON asset of module registrations once, lazily, and resolves module names to classes
 * and then to public methods by reflection, caching each result in concurrent maps. Every lookup
 * goes through ensureModuleInfoMap, which reads appContext, so setContext must be called before
 * any lookup or initialize. Failed resolutions are stored as sentinel values so they are not
 * retried, and the public getters turn those sentinels back into null. initialize may succeed only
 * once; in eager mode it also resolves every module class on a computation thread.
 */
package com.calverex.android.universal.apimanager2

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.TUNIModuleInfo
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.utilscore.logger.ThingLogUtil
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.readText

@SuppressLint("StaticFieldLeak")
object ModuleInfoRepo {
    private const val TAG = "ModuleInfoRepo"
    private const val MODULE_INFO_FILE_NAME: String = "thing_plugin_config.json"

    @Volatile
    private lateinit var appContext: Context
    @Volatile
    private var moduleInfoMap: Map<String, TUNIModuleInfo>? = null

    private val INVALID_MODULE_INFO = TUNIModuleInfo()
    private val INVALID_MODULE_CLASS: Class<*> = Any::class.java
    /**
     * Stands in the method caches for "no usable method", so a miss can be cached in a map that
     * does not accept null values.
     */
    private val INVALID_MODULE_METHOD: Method = invalidMethodPlaceholder()

    /**
     * Only stops initialize from running twice; lookups do not check it and work once the context
     * is set.
     */
    private var initialized = AtomicBoolean(false)
    private val moduleClassMap = ConcurrentHashMap<String, Class<*>>()
    /**
     * Outer key is the module name, inner key the method name.
     */
    private val moduleMethodMap = ConcurrentHashMap<String, ConcurrentHashMap<String, Method>>()

    private fun invalidMethodPlaceholder(): Method {
        return try {
            Any::class.java.getMethod("toString")
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("This should never happen")
        }
    }

    /**
     * thing_plugin_config.json holds the module registration info under "thing_plugins",
     * keyed by module name.
     */
    @GuardedBy("this")
    private fun readModuleInfoFromAsset(context: Context): Map<String, TUNIModuleInfo> {
        return try {
            val inputStream = context.assets.open(MODULE_INFO_FILE_NAME)
            val jsonObject = inputStream.use {
                JSON.parseObject(it.reader().buffered().readText())
            }
            // If "thing_plugins" is missing or is not a JSON object, the cast yields null and the
            // result is an empty map.
            var map: MutableMap<String, JSONObject?>? = jsonObject?.get("thing_plugins") as? MutableMap<String, JSONObject?>
            // Each entry is serialized back to text and parsed as TUNIModuleInfo; a parse that
            // yields null falls back to INVALID_MODULE_INFO.
            map?.mapValues { it ->
                val valueMap = it.value
                JSON.parseObject(
                    valueMap?.toJSONString(),
                    TUNIModuleInfo::class.java
                ) ?: INVALID_MODULE_INFO
            } ?: mapOf()
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "Failed to read module config from assets: ${e.message}")
            mapOf()
        }
    }

    private fun ensureModuleInfoMap(): Map<String, TUNIModuleInfo> {
        // Double-checked locking: the volatile field lets the unlocked fast path see a map
        // published by another thread.
        return moduleInfoMap ?: synchronized(this) {
            moduleInfoMap ?: readModuleInfoFromAsset(appContext).also {
                moduleInfoMap = it
            }
        }
    }

    @AnyThread
    fun getModuleClass(moduleName: String): Class<*>? {
        val clz = moduleClassMap[moduleName]
        return if (clz != null) {
            return if (clz != INVALID_MODULE_CLASS) {
                clz
            } else {
                null
            }
        } else {
            // Names absent from the config return null without a cache entry, so each call repeats
            // the map lookup.
            val moduleInfo = ensureModuleInfoMap()[moduleName]
            val moduleClz = if (moduleInfo != INVALID_MODULE_INFO && moduleInfo != null) {
                try {
                    Class.forName(moduleInfo.name)
                } catch (e: Exception) {
                    ThingLogUtil.e(
                        TAG,
                        "Failed to parse module class for $moduleName: ${e.message}"
                    )
                    null
                }.also { moduleClassMap[moduleName] = it ?: INVALID_MODULE_CLASS }
            } else {
                null
            }
            moduleClz
        }
    }

    /** Looks up, and so caches, the class of each module the map names by its keys. */
    @AnyThread
    fun preloadModuleClasses(modules: Map<*, *>) {
        for (name in modules.keys) {
            if (name is String) getModuleClass(name)
        }
    }

    @AnyThread
    fun getModuleMethod(moduleName: String, methodName: String): Method? {
        val moduleClz = getModuleClass(moduleName) ?: return null

        // Creates the module's method cache on first use.
        val methodMap = moduleMethodMap[moduleName]
            ?: ConcurrentHashMap<String, Method>().also {
                moduleMethodMap[moduleName] = it
            }

        val method = methodMap[methodName]
        return if (method != null) {
            if (method != INVALID_MODULE_METHOD) method else null
        } else {
            try {
                // Searches only methods declared on the class itself, not inherited ones; with
                // overloads, find returns whichever public match comes first in the
                // declaredMethods array.
                moduleClz.declaredMethods.find { m ->
                    m.name == methodName && Modifier.isPublic(m.modifiers)
                }?.apply {
                    isAccessible = true
                }
            } catch (e: Exception) {
                ThingLogUtil.e(TAG, "Failed to create method: $moduleName.$methodName", e)
                null
            }.also { methodMap[methodName] = it ?: INVALID_MODULE_METHOD }
        }
    }

    /**
     * 通过 methodName 从所有 module 中查找对应的方法
     */
    @AnyThread
    fun getModuleMethodsByName(methodName: String): Map<String, Method> {
        // Modules whose class or method cannot be resolved are left out, so the result can be
        // empty; this fills both caches for every module.
        return mutableMapOf<String, Method>().apply {
            ensureModuleInfoMap().keys.forEach { moduleName ->
                getModuleMethod(moduleName, methodName)?.let {
                    put(moduleName, it)
                }
            }
        }
    }

    fun initialize(eager: Boolean) {
        // Only the first caller loads the map; any later call throws below.
        if (initialized.compareAndSet(false, true)) {
            val moduleInfoMap = ensureModuleInfoMap()
            if (eager) {
                // Preload all module classes in the background
                ThreadEnv.computation().execute {
                    moduleInfoMap.keys.forEach { moduleName ->
                        getModuleClass(moduleName)
                    }
                }
            }
        } else {
            throw IllegalStateException("ModuleInfoRepo is already initialized")
        }
    }

    fun setContext(context: Context) {
        // Holds the application context rather than the caller's, which is why the static field is
        // kept.
        appContext = context.applicationContext
    }
}
