package com.calverex.smart.scene.list.plug.api.servicehook;

import java.lang.reflect.Method;

/**
 * Calls the registered service first; when there is none, or its response is not consumed, the
 * default implementation answers. With neither, the call is unprocessed.
 */
public class DefaultMethodProxyAdapter implements IMethodProxyAdapter {
    @Override
    public Object invoke(ServiceMethod serviceMethod, Object proxy, Method method, Object[] args) throws Throwable {
        Object microImpl = serviceMethod.getMicroServiceImpl();
        if (microImpl != null) {
            Object response = method.invoke(microImpl, args);
            if (response instanceof PlugSceneResponse && ((PlugSceneResponse<?>) response).isConsume()) {
                return response;
            }
        }
        Object defaultImpl = serviceMethod.getDefaultServiceImpl();
        if (defaultImpl != null) {
            return method.invoke(defaultImpl, args);
        }
        return new PlugSceneResponse<Object>(false);
    }
}
