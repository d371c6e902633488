// Stand-in for the JS engine binding's converter from Java values to engine values.
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Array;
import com.cyrifen.smart.v8.V8Object;

import java.util.List;
import java.util.Map;

public final class V8ObjectUtils {
    private V8ObjectUtils() {
    }

    /** Maps become objects, lists arrays; other values are returned as they are. */
    public static Object getV8Result(V8 v8, Object value) {
        if (value instanceof Map) {
            V8Object o = new V8Object(v8);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                o.add(String.valueOf(e.getKey()), getV8Result(v8, e.getValue()));
            }
            return o;
        }
        if (value instanceof List) {
            V8Array a = new V8Array(v8);
            for (Object item : (List<?>) value) {
                a.push(getV8Result(v8, item));
            }
            return a;
        }
        return value;
    }

    public static V8Array toV8Array(V8 v8, List<?> list) {
        return (V8Array) getV8Result(v8, list);
    }

    public static V8Object toV8Object(V8 v8, Map<String, ?> map) {
        return (V8Object) getV8Result(v8, map);
    }

    public static void pushValue(V8 v8, V8Array array, Object value) {
        array.push(getV8Result(v8, value));
    }
}
