// Stand-in for the maker's plugin API manager: finds a plugin module's public method by name.
package com.calverex.android.universal.apimanager.util;

import java.lang.reflect.Method;

public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Method getMethod(Class<?> clazz, String methodName) {
        if (clazz == null || methodName == null) {
            return null;
        }
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }
}
