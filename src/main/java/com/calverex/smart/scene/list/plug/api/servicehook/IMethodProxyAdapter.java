package com.calverex.smart.scene.list.plug.api.servicehook;

import java.lang.reflect.Method;

/**
 * Runs one call of a service proxy against the implementations its ServiceMethod resolved.
 */
public interface IMethodProxyAdapter {
    Object invoke(ServiceMethod serviceMethod, Object proxy, Method method, Object[] args) throws Throwable;
}
