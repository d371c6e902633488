// Stand-in for the JS engine binding's array: a list held in Java.
package com.cyrifen.smart.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array extends V8Object {
    private final List<Object> items = new ArrayList<>();

    public V8Array(V8 v8) {
        super(v8);
    }

    public V8Array push(Object value) {
        items.add(value);
        return this;
    }

    public int length() {
        return items.size();
    }

    public int getType(int index) {
        return index < items.size() ? typeOf(items.get(index)) : UNDEFINED;
    }

    public int getInteger(int index) {
        return ((Number) items.get(index)).intValue();
    }

    public double getDouble(int index) {
        return ((Number) items.get(index)).doubleValue();
    }

    public boolean getBoolean(int index) {
        return (Boolean) items.get(index);
    }

    public String getString(int index) {
        Object v = items.get(index);
        return v == null ? null : v.toString();
    }

    public V8Array getArray(int index) {
        return (V8Array) items.get(index);
    }

    public V8Object getObject(int index) {
        return (V8Object) items.get(index);
    }

    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public V8Array twin() {
        V8Array twin = new V8Array(v8);
        // The twin gets its own copy of the list, so later pushes to either don't show in the
        // other; in the engine binding a twin is a second handle to the same array.
        twin.items.addAll(items);
        return twin;
    }
}
