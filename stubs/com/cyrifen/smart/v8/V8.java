// Stand-in for the JS engine runtime (the maker's V8 engine is not rebuilt): it makes values and
// runs no script.
package com.cyrifen.smart.v8;

public class V8 extends V8Object {
    private V8() {
        super(null);
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    @Override
    public V8 getRuntime() {
        return this;
    }
}
