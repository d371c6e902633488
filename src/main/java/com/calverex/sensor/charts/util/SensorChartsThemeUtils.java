/*
 * Reads chart colors from a nested theme map. Each public getter names its own section
 * (chartBaseColor, curveColor or markerViewColor), looks up the entry keyed by the caller's
 * parentParams, and uses the caller's params string as the default color. The chosen hex text has
 * any leading '#' removed, is logged, and is turned into an int by ColorUtil.
 */
package com.calverex.sensor.charts.util;

import app.device.TextAndConfigUtils;

import com.calverex.sensor.charts.LogUtil;
import com.calverex.smart.uispecs.component.util.ColorUtil;

import java.util.HashMap;

public class SensorChartsThemeUtils {

    private static final String TAG = "SensorChartsThemeUtils";

    public void parseData(HashMap<String, Object> dataParams) {
    }

    //返回 前景色
    public static int getBaseColorValue(HashMap<String, Object> mapData, String parentParams, String params) {
        return getColorValue(mapData, "chartBaseColor", parentParams, params);
    }

    //返回 图表曲线色
    public static int getCurveColorValue(HashMap<String, Object> mapData, String parentParams, String params) {
        return getColorValue(mapData, "curveColor", parentParams, params);
    }

    //返回 图表气泡色
    public static int getMarkerViewColorValue(HashMap<String, Object> mapData, String parentParams, String params) {
        return getColorValue(mapData, "markerViewColor", parentParams, params);
    }

    public static HashMap<String, Object> getReadableMapByParams(HashMap<String, Object> dataParams, String params) {
        if (dataParams.containsKey(params)) {
            // A missing key returns null. A present value is cast to HashMap, so a value of any
            // other type throws ClassCastException here.
            return (HashMap<String, Object>)dataParams.get(params);
        }

        return null;
    }

    private static int getColorValue(HashMap<String, Object> dataParams, String parentParams, String params, String defaultColor) {
        String paramColor = defaultColor;
        HashMap<String, Object> map = getReadableMapByParams(dataParams, parentParams);
        if (null != map) {
            // Only String entries are read; a missing entry or one of another type keeps
            // defaultColor.
            if (map.get(params) instanceof String) {
                paramColor = map.get(params) + "";
                if (paramColor.startsWith("#")) {
                    paramColor = paramColor.substring(1);
                }

                // When the text is rejected, defaultColor is used instead. That default reaches
                // colorString2Int without its own check and without '#' stripping.
                if (!ColorUtil.isColorString(paramColor)) {
                    paramColor = defaultColor;
                }
            }
        }
        LogUtil.i(
            TextAndConfigUtils.newBuilderWithFiveStrings("SensorChartsThemeUtils--getColorValue  parentParams=", parentParams, ",params=", params, ",paramColor=")
                .append(paramColor).append(",defaultColor=")
                .append(defaultColor).toString()
        );

        return ColorUtil.colorString2Int(paramColor);
    }
}
