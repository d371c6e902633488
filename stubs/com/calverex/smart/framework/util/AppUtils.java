// Stand-in for the maker's framework utilities: the class loader that route classes come from.
package com.calverex.smart.framework.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }
}
