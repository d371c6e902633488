/*
 * Pairs a service interface with two possible implementations. One is an optional default object
 * supplied by the caller. The other is an object that MicroContext finds under the given service
 * name. The constructor rejects either implementation if it is not an instance of the interface.
 * hasUnresolvableType checks each proxied method's return type before Builder caches the
 * ServiceMethod.
 */
package com.calverex.smart.scene.list.plug.api.servicehook;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;

import java.lang.reflect.Method;

public class ServiceMethod {
    private Object defaultServiceImpl;
    private Object microServiceImpl;
    private String TAG = "ServiceMethod";

    public ServiceMethod(Class<?> cls, String serviceName, Object defaultImpl) {
        this.defaultServiceImpl = defaultImpl;
        // The lookup runs once per ServiceMethod, so a service registered after construction is
        // not picked up by this instance.
        this.microServiceImpl = MicroContext.findServiceByInterface(serviceName);
        if (this.defaultServiceImpl != null) {
            checkInterface(cls, this.defaultServiceImpl);
        }
        if (this.microServiceImpl != null) {
            checkInterface(cls, this.microServiceImpl);
        }
    }

    /**
     * Throws IllegalArgumentException naming the interface when impl does not implement it.
     */
    private void checkInterface(@NonNull Class<?> cls, @NonNull Object impl) {
        if (!cls.isInstance(impl)) {
            throw new IllegalArgumentException("Impl Object must be implements " + cls);
        }
    }

    public Object getDefaultServiceImpl() {
        return this.defaultServiceImpl;
    }

    public Object getMicroServiceImpl() {
        return this.microServiceImpl;
    }

    /**
     * Never returns true. It returns false only when the return type is exactly PlugSceneResponse
     * and throws for any other type, subclasses included, because the comparison uses ==.
     */
    public boolean hasUnresolvableType(Method method) {
        Class<?> returnType = method.getReturnType();
        if (returnType != null) {
            if (returnType == PlugSceneResponse.class) {
                return false;
            }
            throw new IllegalArgumentException("Service methods " + method.getName() + " return type must be Response");
        }
        throw new IllegalArgumentException("Service methods " + method.getName() + " must has return with type Response");
    }
}
