// Stand-in for the JS engine binding's function (the maker's V8 engine is not rebuilt): the
// engine runs no script, so a call gives no result.
package com.cyrifen.smart.v8;

public class V8Function extends V8Object {
    public V8Function(V8 v8) {
        super(v8);
    }

    public Object call(V8Object receiver, V8Array parameters) {
        return null;
    }
}
