// Stand-in for the maker's pipeline library's helpers.
package com.calverex.smart.pipelinemanager.core.utils;

import java.util.List;

public final class BaseUtils {
    private BaseUtils() {
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
