// Stand-in for the maker's plugin API manager: reads a call's JSON parameters.
package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;

public final class ParamTransformUtil {
    private ParamTransformUtil() {
    }

    public static Object getParamBean(String paramJson) {
        return JSON.parse(paramJson);
    }
}
