package com.calverex.smart.panel.reactnative.utils;

import android.os.Bundle;

import java.util.Map;

/** Converts the cloud's JSON values for a React Native panel's launch options. */
public class TypesUtil {

    /** A map as a bundle: nested maps as bundles, numbers other than ints as doubles; null gives an empty bundle. */
    @SuppressWarnings("unchecked")
    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Map) {
                bundle.putBundle(entry.getKey(), mapToBundle((Map<String, Object>) value));
            }
        }
        return bundle;
    }
}
