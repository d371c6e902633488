// Stand-in for the framework's common utilities.
package com.calverex.smart.android.common.utils;

import android.content.Context;

public class ThingCommonUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
