/*
 * Works out how many columns the device card grid uses, from orientation and window width. The
 * result is saved under a preference key built from orientation and device type. The first
 * overload builds the key and reads the first element of the window size array, then hands off to
 * the second overload, which does the arithmetic.
 */
package com.calverex.smart.device.list.api.util;

import android.content.Context;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

/**
 * @description 网格计算工具
 */
public class GridUtil {


    public static int getSpanCount(Context context, boolean isLandSpace,float intervalPx,float sidePx){
        String deviceTypeAsString = ThingPadUtil.getDeviceTypeAsString();
        //横竖屏
        String landSpaceDescription = isLandSpace ? "land_" : "por_";
        //网格唯一标识
        String spanCountNewPrefString =
                "homepage_device_list_span_count3_" + landSpaceDescription + deviceTypeAsString;

        int deviceWidthPx = LargeScreen.getMaxWindowSizeInt(context)[0];
        return getSpanCount(context,
                isLandSpace, spanCountNewPrefString, deviceWidthPx, intervalPx, sidePx);
    }

    /**
     * 组装唯一标识：
     * homepage_device_list_span_count3_XXX
     *
     * @param context  context
     * @param isLandSpace 横竖屏
     * @param spanCountNewPrefString  网格唯一标识
     * @param deviceWidthPx 宽度
     * @param intervalPx 间隔
     * @param sidePx 边距
     * @return 当前布局下列数
     */
    public static int getSpanCount(Context context , boolean isLandSpace, String spanCountNewPrefString, int deviceWidthPx, float intervalPx, float sidePx) {
        // Portrait always ends at 2, and only landscape runs the width formula. For example, with
        // a 2000 px width, 40 px sides, 20 px gaps and a 456 px target card, floor((2000 - 80 +
        // 20) / 476) = floor(4.07) = 4.
        int spanCount = isLandSpace ? 3 : 2;
        if (spanCount >= 3) {
            //两列布局卡片期望宽度dp（物理像素px）
            int hopeWidthPx = ThingThemeUtil.dp2px(context, 228.0F);
            spanCount = (int) Math.floor((deviceWidthPx - 2 * sidePx + intervalPx) / (hopeWidthPx + intervalPx));
        }
        // A window too narrow for two target-width cards still gets two columns.
        if (spanCount < 2) {
            spanCount = 2;
        }

        // A null key skips saving, but the count is still returned.
        if (spanCountNewPrefString != null) {
            ThingSecurityPreferenceGlobalUtil.set(spanCountNewPrefString, spanCount);
        }

        return spanCount;
    }
}
