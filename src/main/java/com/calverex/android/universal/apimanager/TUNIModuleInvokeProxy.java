/*
 * Dispatches calls from the container to plugin modules by name through reflection, with
 * TUNIModuleManager supplying the module class and the per-context instance. The synchronous call
 * returns the method's result as a JSON string, or null on any failure it handles. The
 * asynchronous call hands the two callbacks to the target method and reports lookup or invocation
 * errors through the error callback with a TUNIPluginError code. Both paths report success or
 * failure through TUNIReportUtils. The remaining methods send lifecycle events, activity results
 * and constants queries to every plugin pooled for a context, and send permission results to the
 * TUNIAuthorizeManager module alone.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager.util.ApiManagerLogger;
import com.calverex.android.universal.apimanager.util.ParamTransformUtil;
import com.calverex.android.universal.apimanager.util.ReflectionUtils;
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块级引用调用代理
 *
 */
/*package*/ class TUNIModuleInvokeProxy {
    private static final String TAG = "APIManager:TUNIModuleInvokeProxy";

    /**
     * 使用Holder类实例化单例
     */
    private TUNIModuleInvokeProxy() {
        // 私有化构造方法
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this class is first initialized, which happens
     * on the first getInstance call, so creation is lazy and needs no locking.
     */
    public static class InstanceHolder {
        public static final TUNIModuleInvokeProxy INSTANCE = new TUNIModuleInvokeProxy();

        private InstanceHolder() {
            // 私有化构造方法
        }
    }

    public static TUNIModuleInvokeProxy getInstance() {
        return TUNIModuleInvokeProxy.InstanceHolder.INSTANCE;
    }

    /**
     * 同步调用方法
     *
     * @param moduleName 模块名称：表示模块的总称，比如：PRJSchemeManager UI
     * @param methodName 方法名称：表示该模块下的具体方法名称，比如：navigateTo。
     * @return 返回值，json字符串
     */
    public String call(TUNIContext tuniContext, String moduleName, String methodName, String paramJson) {
        // Shared by every failure branch below; each puts a single errorMsg entry before reporting
        // the failed call.
        HashMap<String, Object> errorParams = new HashMap<>();
        Class<?> moduleClazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (moduleClazz == null) {
            ApiManagerLogger.INSTANCE.e("===!!! module " + moduleName + " no implementation !!");
            errorParams.put("errorMsg", "===!!! module " + moduleName + " no implementation !!");
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, paramJson, errorParams);
            return null;
        }
        Method method = ReflectionUtils.getMethod(moduleClazz, methodName);
        if (method == null) {
            ApiManagerLogger.INSTANCE.e("===!!! method " + methodName + " not found !!");
            errorParams.put("errorMsg", "===!!! method " + methodName + " not found !!");
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, paramJson, errorParams);
            return null;
        } else {
            // Reuses the instance pooled for this context when one exists, otherwise constructs
            // one through its TUNIContext constructor; null means that constructor is missing or
            // threw.
            Object instance = TUNIModuleManager.getInstance().getModuleInstance(tuniContext, moduleName, moduleClazz);
            if (instance == null) {
                ApiManagerLogger.INSTANCE.e("===!!! module " + moduleName + " create instance fail !");
                errorParams.put("errorMsg", "===!!! module " + moduleName + " create instance fail !");
                TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, paramJson, errorParams);
                return null;
            }
            try {
                Object retValue;
                // A non-empty JSON string becomes a single argument built by ParamTransformUtil,
                // so the target method must then take exactly one parameter; for null or empty
                // JSON it is invoked with no arguments. A mismatch in argument count raises
                // IllegalArgumentException, which the catch below handles.
                if (paramJson != null && !TextUtils.isEmpty(paramJson)) {
                    retValue = method.invoke(instance, ParamTransformUtil.getParamBean(paramJson));
                } else {
                    retValue = method.invoke(instance, (Object[]) null);
                }
                // The return value, whatever its type, is serialized with fastjson, so a
                // successful call always hands the caller JSON text.
                String returnJson = JSON.toJSONString(retValue);

                TUNIReportUtils.reportTTTFunctionCallSuccess(tuniContext, moduleName, methodName, paramJson);
                TUNIReportUtils.reportTTTFunctionCallback(tuniContext, moduleName, methodName, paramJson, returnJson);

                return returnJson;
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
                ApiManagerLogger.INSTANCE.e(moduleName, methodName, "Failed to call: ", e);
                errorParams.put("errorMsg", e.toString());
                TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, paramJson, errorParams);
            }
            return null;
        }
    }

    /**
     * 异步调用方法
     *
     * @param moduleName    模块名称
     * @param methodName    方法名称
     * @param paramJson     参数json字符串
     * @param callback      成功回调
     * @param errorCallback 失败回调
     */
    public void call(TUNIContext tuniContext, String moduleName, String methodName, String paramJson, ITUNIChannelCallback callback, ITUNIChannelCallback errorCallback) {
        // Lookup failures mirror the synchronous call but deliver an error code to errorCallback
        // instead of returning null: UNDEFINED_MODULE for an unknown name or a failed instance,
        // UNDEFINED_METHOD for a missing method.
        Class<?> moduleClazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (moduleClazz == null) {
            // 模块未找到
            TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, paramJson, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        final Method method = ReflectionUtils.getMethod(moduleClazz, methodName);
        if (method == null) {
            // 方法未找到
            TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, paramJson, errorCallback, TUNIPluginError.UNDEFINED_METHOD);
        } else {
            Object instance = TUNIModuleManager.getInstance().getModuleInstance(tuniContext, moduleName, moduleClazz);
            if (instance == null) {
                // 模块实例创建失败
                TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, paramJson, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
                return;
            }
            // The catch takes every Throwable from conversion and invocation, including
            // IllegalArgumentException for a wrong argument count, and maps it to METHOD_UNKNOWN.
            try {
                if (paramJson != null && !TextUtils.isEmpty(paramJson)) {
                    Object param = ParamTransformUtil.getParamBean(paramJson);
                    // Unlike the synchronous call, a parameter that converts to null is rejected
                    // with INCORRECT_PARAM before the target runs.
                    if (param == null) {
                        // 参数错误
                        TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, paramJson, errorCallback, TUNIPluginError.INCORRECT_PARAM);
                        return;
                    } else {
                        // The callbacks come after the optional parameter, so asynchronous module
                        // methods take (param, callback, errorCallback) or (callback,
                        // errorCallback); the target decides when and whether to call them.
                        method.invoke(instance, param, callback, errorCallback);
                    }
                } else {
                    method.invoke(instance, callback, errorCallback);
                }

                // Success here means only that invoke returned without throwing; the actual result
                // travels through the callbacks.
                TUNIReportUtils.reportTTTFunctionCallSuccess(tuniContext, moduleName, methodName, paramJson);
            } catch (Throwable e) {
                // 执行方法时抛异常
                TUNIChannelErrorUtil.callback(tuniContext, moduleName, methodName, paramJson, errorCallback, TUNIPluginError.METHOD_UNKNOWN);
                ApiManagerLogger.INSTANCE.e(moduleName, methodName, "Failed to call: ", e);
            }
        }
    }

    /**
     * 销毁模块实例
     */
    public void dispose(TUNIContext tuniContext) {
        // Drops this context's whole instance pool and calls destroy on each pooled plugin; a
        // later call for the same context builds new instances.
        TUNIModuleManager.getInstance().release(tuniContext);
    }

    /**
     * 获取插件暴露的常量
     *
     * @param methodName
     * @param callback
     * @param errorCallback
     */
    public void getPluginConstants(TUNIContext tuniContext, String methodName, ITUNIChannelCallback callback, ITUNIChannelCallback errorCallback) {
        // If this context has no pool yet, getModuleInstances creates one holding every loaded
        // plugin module. It returns null only for a null context.
        Map<String, ThingBaseUniPlugin> pluginMap = TUNIModuleManager.getInstance().getModuleInstances(tuniContext);
        if (pluginMap != null) {
            Map<String, Object> constantsMap = new HashMap<>(2);
            // 任一插件方法执行出错时，最终回调错误信息
            boolean errorFlag = false;
            // Each plugin that defines methodName is invoked with no arguments. Results are keyed
            // by the plugin's simple class name, so null results are left out, and of two classes
            // sharing a simple name only the one iterated last remains.
            for (Map.Entry<String, ThingBaseUniPlugin> item : pluginMap.entrySet()) {
                ThingBaseUniPlugin plugin = item.getValue();
                if (plugin != null) {
                    Method method = ReflectionUtils.getMethod(plugin.getClass(), methodName);
                    // 1.客户端注册中没有对应方法
                    if (method == null) {
                        continue;
                    }
                    try {
                        Object constants = method.invoke(plugin, (Object[]) null);
                        if (constants != null) {
                            constantsMap.put(plugin.getClass().getSimpleName(), constants);
                        }
                    } catch (Throwable throwable) {
                        // The loop continues after a failure so the remaining plugins still run,
                        // but the flag then discards all collected constants. Example: with three
                        // plugins where the second throws, the first and third are still invoked,
                        // yet only METHOD_UNKNOWN reaches errorCallback.
                        errorFlag = true;
                        // 2.客户端注册提供了方法， 但方法内部运行错误， 应该把错误信息返回给JS
                        continue;
                    }
                }
            }
            if (!errorFlag) {
                callback.invoke(JSON.toJSONString(constantsMap));
            } else {
                TUNIChannelErrorUtil.callback(tuniContext, errorCallback, TUNIPluginError.METHOD_UNKNOWN);
            }
        } else {
            TUNIChannelErrorUtil.callback(tuniContext, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
        }
    }

    /**
     * 容器页面暂停时
     */
    public void onContainerPause(TUNIContext tuniContext) {
        // getModuleInstances fills the pool first, so a pause notification also constructs every
        // loaded plugin not yet created for this context, not just those already called.
        Map<String, ThingBaseUniPlugin> pluginMap = TUNIModuleManager.getInstance().getModuleInstances(tuniContext);
        if (pluginMap != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> item : pluginMap.entrySet()) {
                if (item.getValue() != null) {
                    item.getValue().onContainerPause();
                }
            }
        }
    }

    /**
     * 容器页面恢复时
     */
    public void onContainerResume(TUNIContext tuniContext) {
        // As with pause, missing plugins are constructed before they receive the resume
        // notification.
        Map<String, ThingBaseUniPlugin> pluginMap = TUNIModuleManager.getInstance().getModuleInstances(tuniContext);
        if (pluginMap != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> item : pluginMap.entrySet()) {
                if (item.getValue() != null) {
                    item.getValue().onContainerResume();
                }
            }
        }
    }

    /**
     * 容器销毁时
     */
    public void onContainerDestroy(TUNIContext tuniContext) {
        // Notifies the plugins without removing them; destroying them and dropping the pool is
        // left to dispose.
        Map<String, ThingBaseUniPlugin> pluginMap = TUNIModuleManager.getInstance().getModuleInstances(tuniContext);
        if (pluginMap != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> item : pluginMap.entrySet()) {
                if (item.getValue() != null) {
                    item.getValue().onContainerDestroy();
                }
            }
        }
    }

    /**
     * 接受Activity的返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(TUNIContext tuniContext, final int requestCode, final int resultCode, final Intent data) {
        // Every pooled plugin receives every result, so each plugin must filter by requestCode
        // itself.
        Map<String, ThingBaseUniPlugin> pluginMap = TUNIModuleManager.getInstance().getModuleInstances(tuniContext);
        if (pluginMap != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> item : pluginMap.entrySet()) {
                if (item.getValue() != null) {
                    item.getValue().onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 相应权限请求的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(TUNIContext tuniContext, int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) throws Exception {
        // Permission results go to the TUNIAuthorizeManager module alone; if it is not registered,
        // the caller gets an Exception.
        Class<?> moduleClazz = TUNIModuleManager.getInstance().getModuleClazz("TUNIAuthorizeManager");
        if (moduleClazz == null) {
            throw new Exception("TUNIAuthorizeManager plugin not found!!");
        }
        Object instance = TUNIModuleManager.getInstance().getModuleInstance(tuniContext, "TUNIAuthorizeManager", moduleClazz);
        // The module instance is created for this context if absent; a null instance, or one that
        // does not implement ITUNIPermissionCallback, drops the result silently.
        if (instance instanceof ITUNIPermissionCallback) {
            ((ITUNIPermissionCallback) instance).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
