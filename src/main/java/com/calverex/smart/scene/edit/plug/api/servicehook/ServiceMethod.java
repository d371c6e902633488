/*
 * Pairs a service interface with two candidate implementations: the default one passed in, and one
 * looked up in MicroContext by service name. Also checks method return types for the proxy
 * builder.
 */
package com.calverex.smart.scene.edit.plug.api.servicehook;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;

import java.lang.reflect.Method;

public class ServiceMethod {
    private Object defaultServiceImpl;
    private Object microServiceImpl;
    private String TAG = "ServiceMethod";

    public ServiceMethod(Class<?> serviceInterface, String serviceName, Object defaultServiceImpl) {
        this.defaultServiceImpl = defaultServiceImpl;
        // The lookup may yield null. Each implementation found is checked against the interface,
        // so a mismatched one makes construction fail with IllegalArgumentException.
        this.microServiceImpl = MicroContext.findServiceByInterface(serviceName);
        Object defaultImpl = this.defaultServiceImpl;
        if (defaultImpl != null) {
            checkInterface(serviceInterface, defaultImpl);
        }
        Object microImpl = this.microServiceImpl;
        if (microImpl != null) {
            checkInterface(serviceInterface, microImpl);
        }
    }

    private void checkInterface(@NonNull Class<?> serviceInterface, @NonNull Object impl) {
        if (!serviceInterface.isInstance(impl)) {
            throw new IllegalArgumentException("Impl Object must be implements " + serviceInterface);
        }
    }

    public Object getDefaultServiceImpl() {
        return this.defaultServiceImpl;
    }

    public Object getMicroServiceImpl() {
        return this.microServiceImpl;
    }

    /**
     * Returns false only when the method's return type is PlugSceneResponse itself, and throws
     * IllegalArgumentException otherwise. Generic arguments are not checked, so
     * PlugSceneResponse<String> and PlugSceneResponse<Boolean> both pass.
     */
    public boolean hasUnresolvableType(Method method) {
        Class<?> returnType = method.getReturnType();
        if (returnType == null) {
            throw new IllegalArgumentException("Service methods " + method.getName() + " must has return with type Response");
        }
        if (returnType != PlugSceneResponse.class) {
            throw new IllegalArgumentException("Service methods " + method.getName() + " return type must be Response");
        }
        return false;
    }
}
