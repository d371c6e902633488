/*
 * Describes the Java objects that get exposed to the JS runtime under global names: a console
 * object, and a bridge object named "gzlServiceNativeBridge". Each descriptor is built once and
 * cached in a field. Later calls only swap in the new Java object and return the same descriptor
 * instance with its shared method table. serviceClass is the parameter type used in many of the
 * bridge signatures.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;

import java.util.ArrayList;
import java.util.List;


public class GZLJSBridgeService  {

    /**
     * Must be loadable by name, or getServiceBridgeInfo throws IllegalStateException.
     */
    public final Class serviceClass;

    public GZLJSBridgeService(Class serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * Null until the first getConsoleInfo call, then reused.
     */
    public RegisterJavaInfo consoleInfo;
    /**
     * Exposes BaseGZLJSBridgeJavaApiImpl to JS as gzlServiceNativeBridge
     */
    public RegisterJavaInfo serviceBridgeInfo;

    /**
     * A cached descriptor gets a fresh console object, so a group tag set on the previous object
     * is lost. Anyone holding the descriptor from an earlier call now sees the new object too.
     */
    public final RegisterJavaInfo getConsoleInfo() {
        if (consoleInfo != null) {
            consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
            return consoleInfo;
        }
        // Each entry pairs a JS name with a Java method name, identical here, and parameter types.
        // The five level methods take an Object[] varargs array, group takes a String, and
        // groupEnd takes nothing.
        List<RegisterJavaInfo.RegisterMethodInfo> methods = new ArrayList<>(8);
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("log", "log", new Class[]{Object[].class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("debug", "debug", new Class[]{Object[].class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("info", "info", new Class[]{Object[].class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("warn", "warn", new Class[]{Object[].class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("error", "error", new Class[]{Object[].class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("group", "group", new Class[]{String.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("groupEnd", "groupEnd", new Class[]{}));

        // Reached only on the first call, after which the descriptor is cached.
        consoleInfo = new RegisterJavaInfo();
        consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
        consoleInfo.javaObjectName = "console";
        consoleInfo.methods = methods;
        return consoleInfo;
    }

    /**
     * Uses the same caching as getConsoleInfo: a cached descriptor is returned with only javaApi
     * swapped in.
     */
    public final RegisterJavaInfo getServiceBridgeInfo(BaseGZLJSBridgeJavaApiImpl javaApi) {
        if (serviceBridgeInfo != null) {
            serviceBridgeInfo.javaObject = javaApi;
            return serviceBridgeInfo;
        }
        List<RegisterJavaInfo.RegisterMethodInfo> methods = new ArrayList<>(8);
        try {
            // This confirms serviceClass loads by name. On failure it throws before anything is
            // cached, so the next call tries again.
            Class.forName(serviceClass.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Parameter types are listed in the order of the Java method's parameters. int.class is
        // the primitive type, distinct from Integer.class.
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("serviceInvoke", "serviceInvoke", new Class[]{String.class, String.class, serviceClass}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("callNativeSync", "callNativeSync", new Class[]{String.class, String.class, Object.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("callNativeAsync", "callNativeAsync", new Class[]{String.class, String.class, Object.class, serviceClass}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("callRNApi", "callRNApi", new Class[]{serviceClass, serviceClass, serviceClass}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("addRNListener", "addRNListener", new Class[]{serviceClass, serviceClass}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("removeRNListener", "removeRNListener", new Class[]{serviceClass}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("setGlobalGZLEventHandler", "setGlobalGZLEventHandler", new Class[]{serviceClass}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("setEventChannel", "setEventChannel", new Class[]{serviceClass}));
        // new Object[0].getClass() is the same class as Object[].class.
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("setTimeout", "setTimeout", new Class[]{serviceClass, int.class, new Object[0].getClass()}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("clearTimeout", "clearTimeout", new Class[]{int.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("setInterval", "setInterval", new Class[]{serviceClass, int.class, new Object[0].getClass()}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("clearInterval", "clearInterval", new Class[]{int.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("serviceHandlerMethodCallback", "serviceHandlerMethodCallback", new Class[]{String.class, int.class, Object.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("reportError", "reportError", new Class[]{String.class, String.class, String.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("onServiceLoaded", "onServiceLoaded", new Class[]{}));

        methods.add(new RegisterJavaInfo.RegisterMethodInfo("serviceInvokeNative", "serviceInvokeNative", new Class[]{String.class,String.class,String.class}));

        methods.add(new RegisterJavaInfo.RegisterMethodInfo("postMessage", "postMessage", new Class[]{String.class,String.class}));
        methods.add(new RegisterJavaInfo.RegisterMethodInfo("onMessage", "onMessage", new Class[]{serviceClass}));

        methods.add(new RegisterJavaInfo.RegisterMethodInfo("evalExtraScript", "evalExtraScript", new Class[]{String.class,serviceClass}));

        methods.add(new RegisterJavaInfo.RegisterMethodInfo("postEventToIde","postEventToIde",new Class[]{String.class}));

        // The descriptor is stored only after the full method list is built.
        serviceBridgeInfo = new RegisterJavaInfo();
        serviceBridgeInfo.javaObject = javaApi;
        serviceBridgeInfo.javaObjectName = "gzlServiceNativeBridge";
        serviceBridgeInfo.methods = methods;
        return serviceBridgeInfo;
    }
}
