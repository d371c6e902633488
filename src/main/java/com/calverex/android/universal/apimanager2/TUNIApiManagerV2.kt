/*
 * Dispatches calls to plugin modules by name, creating each module through reflection the first
 * time it is asked for and caching it for later calls. Async and sync calls both look up the
 * module and then its Method in ModuleInfoRepo before invoking it reflectively. Each outcome is
 * reported through TUNIAsyncReporter, and failures come back as a ThingPluginResult that carries a
 * TUNIPluginError code and message. Container lifecycle events go to every cached module, with
 * each module call wrapped in its own try/catch. Two flags are shared state: containerDestroyed
 * makes later calls fail or be ignored, and containerResumed lets modules created later start out
 * resumed.
 */
package com.calverex.android.universal.apimanager2

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager.util.ApiManagerLogger
import com.calverex.android.universal.apimanager.util.TUNIAsyncReporter
import com.calverex.android.universal.base.ITUNIPermissionCallback
import com.calverex.android.universal.base.ITUNIWrapChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIReportUtils
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.base.utils.ThingFileUtils
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.io.File
import java.lang.reflect.Method
import java.util.LinkedHashMap

/**
 * Implements ApiManager with ThingPluginResult<Any> as the result type for both the synchronous
 * return value and the async callbacks.
 */
class TUNIApiManagerV2 : ApiManager<Any, ThingPluginResult<Any>, Any> {

    /**
     * Keyed by module name. LinkedHashMap keeps creation order, so lifecycle callbacks reach
     * modules in the order they were first requested. A null value marks a module whose creation
     * failed.
     */
    private val modules = LinkedHashMap<String, ThingBaseUniPlugin?>()

    /**
     * Set to true only at the end of onContainerDestroy, and nothing in this class sets it back to
     * false.
     */
    private var containerDestroyed = false

    /**
     * Lets createModuleByName bring a newly created module into the resumed state when the
     * container is already running.
     */
    private var containerResumed = false

    /**
     * Checks run in this order: destroyed flag, then module, then method. The first one that fails
     * calls fail at once and returns, so success is never reached.
     */
    override fun callAsync(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?,
        success: ApiCallback<ThingPluginResult<Any>>,
        fail: ApiCallback<ThingPluginResult<Any>>
    ) {
        if (containerDestroyed) {
            callbackAndReportError(
                context, module, method, params, fail, TUNIPluginError.INTERNAL_ERROR
            )
            return
        }
        val moduleItem = getModuleByName(module, context)
        if (moduleItem == null) {
            ApiManagerLogger.e("module $module not found")
            callbackAndReportError(
                context, module, method, params, fail, TUNIPluginError.UNDEFINED_MODULE
            )
            return
        }
        val methodItem: Method? = ModuleInfoRepo.getModuleMethod(module, method)
        if (methodItem == null) {
            ApiManagerLogger.e("method $module.$method not found")
            callbackAndReportError(
                context, module, method, params, fail, TUNIPluginError.UNDEFINED_METHOD
            )
            return
        }
        // The wrapper has two entry points. callback() reports completion and then forwards the
        // typed result. invoke() parses a JSON string into ThingPluginResult and forwards it
        // without reporting.
        val successWrapper = object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>() {
            override fun callback(result: ThingPluginResult<Any>) {
                TUNIAsyncReporter.reportInvokeComplete(context, module, method, params, result)
                success.invoke(result)
            }

            override fun invoke(jsonObj: String?) {
                success.invoke(JSON.parseObject(jsonObj, object :
                        TypeReference<ThingPluginResult<Any>>() {}))
            }
        }
        val failWrapper = object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>() {
            override fun callback(result: ThingPluginResult<Any>) {
                TUNIAsyncReporter.reportInvokeComplete(context, module, method, params, result)
                fail.invoke(result)
            }

            override fun invoke(jsonObj: String?) {
                fail.invoke(JSON.parseObject(jsonObj, object :
                        TypeReference<ThingPluginResult<Any>>() {}))
            }
        }
        try {
            // The target method's signature depends on params: (success, fail) when params is
            // null, and (params, success, fail) otherwise.
            if (params == null) {
                methodItem.invoke(moduleItem, successWrapper, failWrapper)
            } else {
                methodItem.invoke(moduleItem, params, successWrapper, failWrapper)
            }
            // This only means that invoke returned without throwing; the actual result arrives
            // later through the wrappers.
            TUNIAsyncReporter.reportInvokeSuccess(context, module, method, params)
        } catch (t: Exception) {
            callbackAndReportError(
                context, module, method,
                JSON.toJSONString(params), fail, TUNIPluginError.METHOD_UNKNOWN
            )
            ApiManagerLogger.e("$module", "$method", "Failed to call:", t)
        }
    }

    /**
     * Only errorCode and errorMsg are set; every other field keeps the default from
     * ThingPluginResult's constructor.
     */
    private fun asResult(error: TUNIPluginError): ThingPluginResult<Any> {
        return ThingPluginResult<Any>().apply {
            errorCode = error.code
            errorMsg = error.msg
        }
    }

    private fun callbackAndReportError(
        context: TUNIContext,
        module: String,
        method: String,
        params: Any?,
        callback: ApiCallback<in ThingPluginResult<Any>>,
        error: TUNIPluginError
    ) {
        // The caller's callback runs before the failure is reported, and the report carries the
        // same code and message.
        callback.invoke(asResult(error))
        TUNIAsyncReporter.reportInvokeFailure(
            context,
            module,
            method,
            params,
            mapOf(Pair("errorCode", error.code), Pair("errorMsg", error.msg))
        )
    }

    /**
     * Unlike callAsync, a destroyed container returns INTERNAL_ERROR without any report. The
     * target method takes either no argument or just params, and returns its result directly.
     */
    override fun callSync(
        context: TUNIContext, module: String, method: String, params: Any?
    ): ThingPluginResult<Any> {
        if (containerDestroyed) {
            return asResult(TUNIPluginError.INTERNAL_ERROR)
        }
        val moduleItem = getModuleByName(module, context)
        if (moduleItem == null) {
            TUNIAsyncReporter.reportInvokeFailure(
                context, module, method, params, mapOf("errorMsg" to "module $module not found")
            )
            return asResult(TUNIPluginError.UNDEFINED_MODULE)
        }
        val methodItem = ModuleInfoRepo.getModuleMethod(module, method)
        if (methodItem == null) {
            TUNIAsyncReporter.reportInvokeFailure(
                context,
                module,
                method,
                params,
                mapOf("errorMsg" to "method $module.$method not found")
            )
            return asResult(TUNIPluginError.UNDEFINED_METHOD)
        }
        try {
            val result =
                if (params == null) methodItem.invoke(moduleItem) else methodItem.invoke(
                    moduleItem, params
                )
            // The safe cast checks only the ThingPluginResult class. A null or differently typed
            // return leaves ret null, yet success and completion (with null) are still reported,
            // and INTERNAL_ERROR is returned.
            val ret = result as? ThingPluginResult<Any>
            TUNIAsyncReporter.reportInvokeSuccess(context, module, method, params)
            TUNIAsyncReporter.reportInvokeComplete(context, module, method, params, ret)
            return ret
                ?: run {
                    ApiManagerLogger.e("Call sync returns null: $module.$method")
                    asResult(TUNIPluginError.INTERNAL_ERROR)
                }
        } catch (t: Exception) {
            ApiManagerLogger.e(module, method, "Failed to call:", t)
            TUNIAsyncReporter.reportInvokeFailure(
                context, module, method, params, mapOf("errorMsg" to t.message)
            )
            return asResult(TUNIPluginError.INTERNAL_ERROR)
        }
    }

    /**
     * Creates every module registered with a getConstants method and merges the results. For
     * example, if modules of classes A and B return values, success receives {"A": …, "B": …},
     * while a null return is left out. The first module that cannot be created, or that throws,
     * sends METHOD_UNKNOWN to fail and stops the loop, so success is not called.
     */
    override fun getConstants(
        context: TUNIContext,
        success: ApiCallback<Any>,
        fail: ApiCallback<Any>,
    ) {
        if (containerDestroyed) {
            callbackAndReportError(
                context, "PluginConstants", "getConstants", null, fail,
                TUNIPluginError.INTERNAL_ERROR
            )
            return
        }
        val moduleConstants = ModuleInfoRepo.getModuleMethodsByName("getConstants")
        val constants = LinkedHashMap<String, Any>()
        for ((key, method) in moduleConstants) {
            val module = getModuleByName(key, context)
            if (null == module) {
                ApiManagerLogger.e("Failed to get constant of module: $key")
                callbackAndReportError(
                    context, "PluginConstants", "getConstants", null, fail,
                    TUNIPluginError.METHOD_UNKNOWN
                )
                return
            }
            try {
                val result = method.invoke(module)
                if (result != null) {
                    // The key is the simple name of the instance's class, not the registered
                    // module name. A later class with the same simple name replaces the earlier
                    // entry.
                    constants[module.javaClass.simpleName] = result
                }
            } catch (ex: Exception) {
                ApiManagerLogger.e(StringBuilder().apply {
                    append("Failed to get constant of module: ")
                    append(key)
                    append(": ")
                    append(ex.message)
                }.toString())
                callbackAndReportError(
                    context, "PluginConstants", "getConstants", null, fail,
                    TUNIPluginError.METHOD_UNKNOWN
                )
                return
            }
        }
        success.invoke(constants)
    }

    override fun onActivityResult(
        context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Once destroyed, activity results are dropped without reaching any module.
        if (!containerDestroyed) {
            onActivityResultInternal(context, requestCode, resultCode, data)
        }
    }

    private fun onActivityResultInternal(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        for (item in modules.values) {
            try {
                // The safe call skips entries cached as null after a failed creation.
                item?.onActivityResult(requestCode, resultCode, data)
            } catch (ex: Exception) {
                ApiManagerLogger.e("Failed to call onActivityResult on ${item?.javaClass}: ${ex.message}")
            }
        }
    }

    override fun onContainerDestroy(context: TUNIContext) {
        // Modules are notified while containerDestroyed is still false, and the flag is set only
        // afterwards.
        onContainerDestroyInternal(context)
        containerDestroyed = true
    }

    private fun onContainerDestroyInternal(context: TUNIContext) {
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerDestroy")
        for (item in modules.values) {
            try {
                item?.onContainerDestroy()
            } catch (ex: Exception) {
                ApiManagerLogger.e("Failed to call onContainerDestroy on ${item?.javaClass}: ${ex.message}")
            }
        }
        // With no extraEnv or no tempDir configured, the cleanup step is skipped.
        val tempDir = context.extraEnv?.tempDir
        if (tempDir != null) {
            val file = File(tempDir)
            try {
                // Clear the temp folder once it has grown beyond 2 GB
                val size = ThingPathUtils.getFolderSize(file)
                // The L suffixes keep the product in Long, since 2,147,483,648 overflows Int. The
                // comparison is strict, so a folder of exactly that size is kept.
                if (size > 2L * 1024L * 1024L * 1024L) {
                    ThingFileUtils.delete(file)
                }
            } catch (ex: Exception) {
                // Size or delete errors are only logged; the exception itself is not included in
                // the log.
                ApiManagerLogger.e("onContainerDestroy remove temp failed!!!")
            }
        }
    }

    override fun onContainerPause(context: TUNIContext) {
        onContainerPauseInternal(context)
        // The flag is cleared only after modules have been paused.
        containerResumed = false
    }

    private fun onContainerPauseInternal(context: TUNIContext) {
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerPause")
        for (item in modules.values) {
            try {
                item?.onContainerPause()
            } catch (ex: Exception) {
                ApiManagerLogger.e("Failed to call onContainerPause on ${item?.javaClass}: ${ex.message}")
            }
        }
    }

    override fun onContainerResume(context: TUNIContext) {
        onContainerResumeInternal(context)
        // The flag is set after existing modules are resumed, so modules created from then on get
        // onContainerResume when they are built.
        containerResumed = true
    }

    private fun onContainerResumeInternal(context: TUNIContext) {
        TUNIReportUtils.reportTTTLifecycle(context, "onContainerResume")
        for (item in modules.values) {
            try {
                item?.onContainerResume()
            } catch (ex: Exception) {
                ApiManagerLogger.e("Failed to call onContainerResume on ${item?.javaClass}: ${ex.message}")
            }
        }
    }

    /**
     * Calls destroy on every cached module and then empties the cache, so a later lookup would
     * create fresh instances. containerDestroyed is left unchanged here.
     */
    override fun destroy(context: TUNIContext) {
        for (item in modules.values) {
            item?.destroy()
        }
        modules.clear()
    }

    override fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (!containerDestroyed) {
            onRequestPermissionsResultInternal(context, requestCode, permissions, grantResults)
        }
    }

    private fun onRequestPermissionsResultInternal(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the module named TUNIAuthorizeManager receives permission results, and only if it
        // implements ITUNIPermissionCallback. Looking it up may create it if it is not cached yet.
        val module = getModuleByName("TUNIAuthorizeManager", context)
        if (module is ITUNIPermissionCallback) {
            try {
                module.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (ex: Exception) {
                ApiManagerLogger.e("Failed to call onRequestPermissionsResult on ${module.javaClass}: ${ex.message}")
            }
        }
    }

    override fun createDefaultError(): ThingPluginResult<Any> {
        // The default error is METHOD_UNKNOWN, the same code used for reflective call failures in
        // callAsync.
        return asResult(TUNIPluginError.METHOD_UNKNOWN)
    }

    // A module that could not be created is cached as null as well
    private fun getModuleByName(
        moduleName: String, context: TUNIContext
    ): ThingBaseUniPlugin? {
        // containsKey is used instead of a null check so that a cached null is returned as it is,
        // rather than starting another creation attempt.
        if (modules.containsKey(moduleName)) {
            return modules[moduleName]
        }
        val plugin = createModuleByName(moduleName, context)
        modules[moduleName] = plugin
        return plugin
    }

    /**
     * The module class needs a public constructor that takes a TUNIContext. An instance that is
     * not a ThingBaseUniPlugin, or any exception during construction, gives null.
     */
    private fun createModuleByName(
        moduleName: String, context: TUNIContext
    ): ThingBaseUniPlugin? {
        val clazz = ModuleInfoRepo.getModuleClass(moduleName)
        if (clazz == null) {
            ApiManagerLogger.e("Module class for $moduleName not found")
            return null
        }
        try {
            val instance = clazz.getConstructor(TUNIContext::class.java)
                .newInstance(context)
            return (instance as? ThingBaseUniPlugin)?.apply {
                // Brings a late-created module into the same resumed state as modules that already
                // received onContainerResume.
                if (containerResumed) {
                    onContainerResume()
                }
            }
        } catch (ex: Exception) {
            ApiManagerLogger.e("Failed to create instance of $clazz for module $moduleName: ${ex.message}")
            return null
        }
    }

}
