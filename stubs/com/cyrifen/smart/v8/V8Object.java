// Stand-in for the JS engine binding's object: a key/value map held in Java.
package com.cyrifen.smart.v8;

import java.util.LinkedHashMap;
import java.util.Map;

public class V8Object extends V8Value {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public V8Object(V8 v8) {
        super(v8);
    }

    public V8Object add(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String[] getKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public int getType(String key) {
        return values.containsKey(key) ? typeOf(values.get(key)) : UNDEFINED;
    }

    public int getInteger(String key) {
        return ((Number) values.get(key)).intValue();
    }

    public double getDouble(String key) {
        return ((Number) values.get(key)).doubleValue();
    }

    public boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public V8Array getArray(String key) {
        return (V8Array) values.get(key);
    }

    public V8Object getObject(String key) {
        return (V8Object) values.get(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** A second handle, holding the values the object has now. */
    public V8Object twin() {
        V8Object twin = new V8Object(v8);
        twin.values.putAll(values);
        return twin;
    }

    /** The stand-in engine runs no script, so a function of the object gives no result. */
    public String executeStringFunction(String name, V8Array parameters) {
        return null;
    }

    /** Binds a Java method of the object under a JS function name: the method is kept as the value. */
    public V8Object registerJavaMethod(Object object, String methodName, String jsFunctionName,
            Class<?>[] parameterTypes) {
        try {
            values.put(jsFunctionName, object.getClass().getMethod(methodName, parameterTypes));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
