// Stand-in for the JS engine binding's value base class (the maker's V8 engine is not rebuilt);
// values live in plain Java objects.
package com.cyrifen.smart.v8;

import java.io.Closeable;

public abstract class V8Value implements Closeable {
    public static final int NULL = 0;
    public static final int UNKNOWN = 0;
    public static final int INTEGER = 1;
    public static final int DOUBLE = 2;
    public static final int BOOLEAN = 3;
    public static final int STRING = 4;
    public static final int V8_ARRAY = 5;
    public static final int V8_OBJECT = 6;
    public static final int UNDEFINED = 99;

    protected final V8 v8;
    private boolean released;

    protected V8Value(V8 v8) {
        this.v8 = v8;
    }

    public V8 getRuntime() {
        return v8;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        // Only a flag is set: nothing is freed and every getter still reads afterwards, whereas
        // the engine binding refuses to read a released value.
        released = true;
    }

    @Override
    public void close() {
        release();
    }

    static int typeOf(Object value) {
        if (value == null) return NULL;
        if (value instanceof Integer) return INTEGER;
        if (value instanceof Number) return DOUBLE;
        if (value instanceof Boolean) return BOOLEAN;
        if (value instanceof String) return STRING;
        if (value instanceof V8Array) return V8_ARRAY;
        if (value instanceof V8Object) return V8_OBJECT;
        return UNDEFINED;
    }
}
