package com.calverex.smart.panel.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions between the panel's Java values and React Native's maps and arrays, and the result
 * maps the panel modules hand their callbacks.
 */
public final class TRCTCommonUtil {
    private TRCTCommonUtil() {
    }

    /** A map of a JSON object's text, of a map or of a bean's properties; null gives an empty map. */
    public static WritableMap parseToWritableMap(Object value) {
        if (value == null) {
            return Arguments.createMap();
        }
        JSONObject json = value instanceof String ? JSON.parseObject((String) value) : (JSONObject) JSON.toJSON(value);
        return toWritableMap(json == null ? new JSONObject() : json);
    }

    /** The schemas of a device's data points, one map of their properties each. */
    public static WritableArray schemaParseToWritableArray(Map<String, SchemaBean> schemas) {
        WritableArray array = Arguments.createArray();
        if (schemas != null) {
            for (SchemaBean schema : schemas.values()) {
                array.pushMap(parseToWritableMap(schema));
            }
        }
        return array;
    }

    /** The JavaScript map's entries; null gives an empty map. */
    public static HashMap<String, Object> parseToMap(ReadableMap map) {
        return map == null ? new HashMap<>() : map.toHashMap();
    }

    /** An array of a JSON array's values; null gives an empty array. */
    public static WritableArray parseToWritableArray(JSONArray json) {
        return json == null ? Arguments.createArray() : toWritableArray(json);
    }

    public static WritableMap toErrorResult(String error) {
        WritableMap map = Arguments.createMap();
        map.putString("error", error);
        return map;
    }

    public static WritableMap toResult(String result) {
        WritableMap map = Arguments.createMap();
        map.putString("result", result);
        return map;
    }

    private static WritableMap toWritableMap(JSONObject json) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object v = entry.getValue();
            String k = entry.getKey();
            if (v == null) {
                map.putNull(k);
            } else if (v instanceof Boolean) {
                map.putBoolean(k, (Boolean) v);
            } else if (v instanceof Number) {
                map.putDouble(k, ((Number) v).doubleValue());
            } else if (v instanceof JSONObject) {
                map.putMap(k, toWritableMap((JSONObject) v));
            } else if (v instanceof JSONArray) {
                map.putArray(k, toWritableArray((JSONArray) v));
            } else {
                map.putString(k, v.toString());
            }
        }
        return map;
    }

    private static WritableArray toWritableArray(JSONArray json) {
        WritableArray array = Arguments.createArray();
        for (Object v : json) {
            if (v == null) {
                array.pushNull();
            } else if (v instanceof Boolean) {
                array.pushBoolean((Boolean) v);
            } else if (v instanceof Number) {
                array.pushDouble(((Number) v).doubleValue());
            } else if (v instanceof JSONObject) {
                array.pushMap(toWritableMap((JSONObject) v));
            } else if (v instanceof JSONArray) {
                array.pushArray(toWritableArray((JSONArray) v));
            } else {
                array.pushString(v.toString());
            }
        }
        return array;
    }
}
