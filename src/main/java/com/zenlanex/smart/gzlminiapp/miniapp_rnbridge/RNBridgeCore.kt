/*
 * Lets a mini-app's JS call React Native native modules: callRNApi loads a module class by name,
 * reuses or constructs its instance through RNModuleManager, finds a @ReactMethod by name and
 * argument count, converts each JS array element with the ArgumentExtractor chosen for its
 * parameter type, and returns the invocation result as JSON. Module instances are built against a
 * MockReactApplicationContext that init creates from device-info extras, and init also preloads a
 * fixed set of core modules for the plugin context. addRNListener and removeRNListener keep JS
 * listener twins in the RNEventEmitter's listeners map under generated keys.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ViewManagerResolver
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.service.PreDownloadCheckCallback
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor
import com.calverex.smart.framework.util.AppUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays

/**
 * Bridge bound to one MiniApp; V is the type of the JS params and listeners it receives, and R is
 * only passed on to RNEventEmitter and MockReactApplicationContext.
 */
class RNBridgeCore<R, V>(internal val miniApp: MiniApp, helper: JSHelper<*, *>) : RNBridgeProtocol<V> {

    /** The engine's helper, used with the untyped values the RN bridge passes around. */
    @Suppress("UNCHECKED_CAST")
    internal val jsHelper = helper as JSHelper<Any?, Any?>

    /**
     * May be null: init then registers no modules, and callRNApi returns null before doing any
     * work.
     */
    private val pluginUniContext = miniApp.contextManager.pluginUniContext
    /**
     * Handed to each PromiseCallback; when null, a Promise parameter is passed as null.
     */
    internal val jsWorkerThread = miniApp.getJSWorkerThread()

    /**
     * Holds listener twins keyed by the strings addRNListener returns.
     */
    internal val eventEmitter = RNEventEmitter<R, V>(miniApp, jsHelper)
    /**
     * Passed to every module constructor; created in init from the bundle holding isPad and devId.
     */
    private val reactContext: MockReactApplicationContext<R, V>

    private val booleanExtractor: ArgumentExtractor<Boolean>
    private val doubleExtractor: ArgumentExtractor<Double>
    private val floatExtractor: ArgumentExtractor<Float>
    private val integerExtractor: ArgumentExtractor<Int>

    private val dynamicExtractor: ArgumentExtractor<Dynamic>
    private val stringExtractor: ArgumentExtractor<String>

    private val arrayExtractor: ArgumentExtractor<ReadableArray>

    private val promiseExtractor: ArgumentExtractor<Promise>
    private val mapExtractor: ArgumentExtractor<ReadableMap>
    /**
     * Internal because PromiseArgumentExtractor builds its callbacks through it.
     */
    internal val callbackExtractor: ArgumentExtractor<Callback>

    init {
        val extras = Bundle()
        // The same isPad/devId pair goes into this new bundle and, below, into the Activity
        // intent's existing extras.
        putDeviceInfo(extras)

        // 同时填入 deviceId 到 Activity intent 的 extras
        pluginUniContext.activity?.intent?.let { intent ->
            intent.extras?.let {
                // Runs only when the intent already has extras; putExtras merges the updated
                // values back into the intent.
                putDeviceInfo(it)
                intent.putExtras(it)
            }
        }
        // Must come before the preload below, since each module constructor receives reactContext.
        reactContext = MockReactApplicationContext(this, extras)

        // Extractors take this bridge to reach resolveValue, jsHelper or callbackExtractor.
        booleanExtractor = BooleanArgumentExtractor(this)
        doubleExtractor = DoubleArgumentExtractor(this)
        floatExtractor = FloatArgumentExtractor(this)
        integerExtractor = IntegerArgumentExtractor(this)
        dynamicExtractor = DynamicArgumentExtractor()
        stringExtractor = StringArgumentExtractor(this)
        arrayExtractor = ArrayArgumentExtractor()
        promiseExtractor = PromiseArgumentExtractor(this)
        mapExtractor = MapArgumentExtractor(this)
        callbackExtractor = CallbackArgumentExtractor(this)

        GZLLog.logDebug("RNBridgeCore", "I'm from => ${miniApp.miniAppId} hashCode => ${miniApp.hashCode()} extraId => ${miniApp.panelId}")

        // Preloading is skipped when RNModuleManager.hasContext returns true for this plugin
        // context.
        if (!RNModuleManager.hasContext(pluginUniContext)) {
            // 预加载常用的 nativeModules
            nativeModuleClassNames.forEach { (key, value) ->
                val nativeModuleInstance = when (key) {
                    "UIManager" -> {
                        // UIManager gets a resolver that lists no view managers and resolves every
                        // name to null.
                        UIManagerModule(reactContext,
                            object : ViewManagerResolver {
                                override fun getViewManagerNames(): Collection<String> {
                                    return ArrayList()
                                }

                                override fun getViewManager(viewManagerName: String): ViewManager<*, *>? {
                                    return null
                                }
                            }, -1)
                    }
                    "DeviceEventManager" -> {
                        DeviceEventManagerModule(reactContext, null)
                    }
                    else -> {
                        // Remaining entries are built by class name via their
                        // ReactApplicationContext constructor; a missing class or constructor
                        // gives null.
                        createModuleInstance(null, value)
                    }
                }

                // Null or non-BaseJavaModule results are dropped, and with a null plugin context
                // nothing is registered.
                if (nativeModuleInstance is BaseJavaModule) {
                    pluginUniContext?.let {
                        RNModuleManager.registerModule(it, nativeModuleInstance)
                    }
                }
            }
        }
    }

    /**
     * Returns the existing runtime; otherwise it starts createJSRuntime and returns Unit, so on
     * that path callers get no runtime object.
     */
    internal fun ensureRuntime(): Any {
        return miniApp.runtime() ?: run {
            @Suppress("UNCHECKED_CAST")
            val preDownloadCallback = PreDownloadCheckCallback(2) as com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback<Boolean>
            miniApp.createJSRuntime(miniApp, preDownloadCallback)
            Unit
        }
    }

    /**
     * The key is the listener's hashCode, an underscore and the event name, e.g. hash 123 and
     * "tap" give "123_tap"; adding the same listener for the same event replaces the stored twin,
     * and a null listener gives "null_tap". The namespace is not used.
     */
    override fun addRNListener(namespace: String?, eventName: String, listener: V?): String {
        val key = "${listener?.hashCode()}_$eventName"
        GZLLog.logWarn("RNEventEmitter", "key => $key")
        eventEmitter.listeners[key] = jsHelper.twin(listener)
        return key
    }

    override fun callRNApi(
        moduleName: String,
        methodName: String,
        clazzName: String,
        rnApiResultCallback: IGZLResultCallback2<String>,
        params: V?
    ): String? {
        return try {
            if (!jsHelper.isJSArray(params)) {
                GZLLog.logWarn("RNBridgeCore", "params is not a array")
                return null
            }

            // The local copy lets the null check smart-cast for the rest of the method.
            val pluginUniContext = this.pluginUniContext
            if (pluginUniContext == null) {
                GZLLog.logWarn("RNBridgeCore", "pluginUniContext is null")
                return null
            }

            // A class that can't be loaded throws here and ends in the generic catch, which calls
            // onFail.
            val instanceClazz = AppUtils.getClassLoader().loadClass(clazzName)
            if (!BaseJavaModule::class.java.isAssignableFrom(instanceClazz)) {
                GZLLog.logWarn(
                    "RNBridgeCore", "ReactNative Module $moduleName#$methodName " +
                        "isn't API module, please check in your device "
                )
                return null
            }
            val twinParams = jsHelper.twin(params)
            // Reuses the module RNModuleManager holds under moduleName for this context; otherwise
            // the sensors path is tried before the plain ReactApplicationContext constructor.
            val instance = if (RNModuleManager.hasModule(pluginUniContext, moduleName)) {
                RNModuleManager.getModule(pluginUniContext, moduleName)
            } else {
                val temp =
                    createSensorsManager(moduleName, clazzName, instanceClazz)
                        ?: createModuleInstance(instanceClazz, clazzName)

                // A new instance is registered for this plugin context; a null or non-module
                // result returns null.
                if (temp is BaseJavaModule) {
                    RNModuleManager.registerModule(pluginUniContext, temp)
                    temp
                } else {
                    GZLLog.logWarn(
                        "RNBridgeCore", "ReactNative Module $moduleName#$methodName " +
                            "isn't API module, please check in your device "
                    )
                    return null
                }
            }
            if (instance == null) {
                GZLLog.logWarn("RNBridgeCore", "Get or create $moduleName instance fail. ")
                return null
            }

            var targetMethod: Method? = null

            // Picks the first public method that has the requested name, carries @ReactMethod, and
            // takes either as many parameters as JS sent or one more for a trailing Promise, e.g.
            // 2 JS args match f(String, Int, Promise). Because getMethods order is unspecified,
            // overloads of equal arity are ambiguous.
            val methods = instanceClazz.methods
            val paramsCount = jsHelper.getJSArraySize(twinParams)
            var finalArgs = arrayOfNulls<Any>(paramsCount)
            // lookup method by name and argument count.
            for (iMethod in methods) {
                val parameterTypes = iMethod.parameterTypes
                if (iMethod.name == methodName && iMethod.isAnnotationPresent(ReactMethod::class.java) &&
                    (paramsCount == parameterTypes.size || paramsCount + 1 == parameterTypes.size)) {
                    targetMethod = iMethod
                    break
                }
            }

            if (targetMethod != null) {
                val parameterTypes = targetMethod.parameterTypes
                // When the last parameter is Promise, the array grows by one slot to hold it after
                // the JS arguments, e.g. 2 args give 3 slots.
                if (parameterTypes.isNotEmpty()) {
                    if (parameterTypes.last() == Promise::class.java) {
                        finalArgs = arrayOfNulls(paramsCount + 1)
                    }
                }

                // index walks parameters and JS elements together, so the Nth parameter reads the
                // Nth JS element.
                var index = 0

                for (iParam in parameterTypes.indices) {
                    val parameterType = parameterTypes[iParam]
                    // This is null for parameter types getArgumentComponent doesn't handle, which
                    // leaves that argument null.
                    val componentArg = getArgumentComponent(parameterType)
                    // A Promise parameter is answered through rnApiResultCallback: PromiseImpl's
                    // first callback resolves and its second rejects, both built with
                    // jsWorkerThread; the JS element is not read.
                    if (parameterType.name == Promise::class.java.name) {
                        // handle realized respond RN promise here.
                        finalArgs[index] =
                            if (rnApiResultCallback == null || jsWorkerThread == null) null else PromiseImpl(
                                PromiseCallback(jsWorkerThread, this, rnApiResultCallback, 0),
                                PromiseCallback(jsWorkerThread, this, rnApiResultCallback, 1)
                            )
                    } else {
                        // A null JS element throws IllegalArgumentException, which the generic
                        // catch turns into onFail.
                        jsHelper.getFromArrayWithIndex(twinParams, index)
                            ?: throw java.lang.IllegalArgumentException("JSHelper invoke getObject(params,index) == null, method = $methodName index = $index")
                        // The element is read again and converted by the chosen extractor.
                        finalArgs[index] = componentArg?.extract(
                            jsHelper.getFromArrayWithIndex(twinParams, index)!!
                        )
                    }
                    index++
                }

                // Arguments are spread from a copy of finalArgs, and the return value is
                // serialized with fastjson.
                val invokeResult =
                    targetMethod.invoke(instance, *Arrays.copyOf(finalArgs, finalArgs.size))
                GZLLog.logDebug("RNBridgeCore", "invoke callRNApi result => $invokeResult")
                return JSON.toJSONString(invokeResult)
            } else
                GZLLog.logError(
                    "RNBridgeCore",
                    "Can't found method : $methodName in $clazzName, Please check your dependencies",
                    null
                )
            null
        } catch (ex: InvocationTargetException) {
            GZLLog.logError(
                "RNBridgeCore",
                "Can't invoke $methodName, because ${ex.cause?.toString()}",
                null
            )
            if (ex.cause is RuntimeException) throw ex.cause as RuntimeException
            rnApiResultCallback.onFail("Some error happen , " + ex.cause?.localizedMessage)
            ex.printStackTrace()
            null
        } catch (exception: Exception) {
            rnApiResultCallback.onFail("Some error happen , " + exception.localizedMessage)
            exception.printStackTrace()
            null
        }
    }

    /**
     * 通过 ReactApplicationContext 构造器创建 Module 实例
     */
    private fun createModuleInstance(instanceClazz: Class<*>?, classFullName: String): Any? {
        // Requires a public constructor taking only ReactApplicationContext; any failure is
        // printed and logged, and gives null.
        try {
            // A module class that isn't in the app fails here too, and gives null.
            val instanceClazz1 = instanceClazz ?: AppUtils.getClassLoader().loadClass(classFullName)
            val taszConstructor =
                instanceClazz1.getConstructor(ReactApplicationContext::class.java)

            val instance = taszConstructor.newInstance(reactContext)
            return instance
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        GZLLog.logError(
            "RNBridgeCore",
            "Oops, invoke instanceClazz() where clazzName = $classFullName fail",
            null
        )
        return null
    }

    /**
     * 写入 isPad 与 devId
     */
    private fun putDeviceInfo(bundle: Bundle) {
        // Written both to the context extras and to the Activity intent; devId comes from the
        // mini-app's extraBundle "deviceId" entry.
        bundle.putBoolean("isPad", GZLPadUtil.isPadLayout())
        val devId = miniApp.contextManager.extraBundle?.getString("deviceId", "") ?: ""
        bundle.putString("devId", devId)
    }

    /**
     * Builds the sensors module only for this one class name. The namespace chooses the type
     * passed to its (context, namespace, int) constructor; an unknown namespace or a failed
     * construction returns null, so callRNApi falls back to createModuleInstance.
     */
    private fun createSensorsManager(namespace: String, classFullName: String, instanceClazz: Class<*>?): Any? {
        // 如果是 TRCTSensorsManager 则走下列逻辑
        if (classFullName != "com.calverex.smart.rnplugin.trctsensorsmanage.TRCTSensorsManager") return null

        var instanceClazz1 = instanceClazz

        val type: Int =
            when (namespace) {
                "TRCTAccelerometerManager" -> 1 // 加速度
                "TRCTGyroscopeManager" -> 4 // 陀螺仪
                "TRCTMagnetometerManager" -> 2// 地磁
                "TRCTGravityManager" -> 9 // 重力
                "TRCTBarometerManager" -> 6 // 气压计
                else -> return null
            }
        if (instanceClazz1 == null) instanceClazz1 = AppUtils.getClassLoader().loadClass(classFullName)

        try {
            val taszConstructor = instanceClazz1.getConstructor(
                ReactApplicationContext::class.java,
                String::class.java,
                Int::class.javaPrimitiveType
            )

            return taszConstructor.newInstance(reactContext, namespace, type)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        GZLLog.logError("RNBridgeCore", "Oops, invoke instanceClazz() where clazzName = $classFullName fail", null)
        return null
    }

    companion object {
        /**
         * Modules preloaded by init, keyed by the names init matches on: UIManager and
         * DeviceEventManager are built directly, the rest by reflection from the class name.
         * Because this is a HashMap, preload order need not follow the listed order.
         */
        @JvmField
        val nativeModuleClassNames = hashMapOf(
            "UIManager" to "com.facebook.react.uimanager.UIManagerModule",
            "WebSocketModule" to "com.facebook.react.modules.websocket.WebSocketModule",
            "RNGestureHandlerModule" to "com.swmansion.gesturehandler.react.RNGestureHandlerModule",
            "DeviceEventManager" to "com.facebook.react.modules.core.DeviceEventManagerModule",
            "DeviceInfo" to "com.facebook.react.modules.deviceinfo.DeviceInfoModule"
        )
    }

    /**
     * Matches exact classes only: Boolean, Int, Double and Float match their primitive forms, so a
     * boxed java.lang.Integer parameter gets no extractor and receives null.
     */
    private fun getArgumentComponent(parameterType: Class<*>?): ArgumentExtractor<*>? {
        if (parameterType == Boolean::class.javaPrimitiveType)
            return booleanExtractor
        if (parameterType == Integer::class.javaPrimitiveType)
            return integerExtractor
        if (parameterType == Double::class.javaPrimitiveType)
            return doubleExtractor
        if (parameterType == Float::class.javaPrimitiveType)
            return floatExtractor
        if (parameterType == String::class.java)
            return stringExtractor
        if (parameterType == Callback::class.java)
            return callbackExtractor
        if (parameterType == Promise::class.java)
            return promiseExtractor
        if (parameterType == ReadableMap::class.java)
            return mapExtractor
        if (parameterType == ReadableArray::class.java)
            return arrayExtractor
        if (parameterType == Dynamic::class.java)
            return dynamicExtractor

        return null
    }

    /**
     * Removes by the key addRNListener returned; an unknown key only logs a failure.
     */
    override fun removeRNListener(callbackId: String) {
        val removed = eventEmitter.listeners.remove(callbackId)
        GZLLog.logDebug("RNEventEmitter", "unSubscribe result => $removed")
        val success = removed != null
        GZLLog.logDebug(
            "RNBridgeCore",
            "Remove RN listener ${if (success) "success" else "failed"}, where callbackId is $callbackId "
        )
    }

    /**
     * Only logs the value; extractors call it before converting, and it changes nothing.
     */
    internal fun resolveValue(value: Any?) {
        GZLLog.logDebug("RNBridgeCore", "resolveValue => $value")
    }
}
