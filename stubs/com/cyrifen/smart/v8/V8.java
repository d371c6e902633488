// Stand-in for the JS engine runtime (the maker's V8 engine is not rebuilt): it makes values and
// runs no script.
package com.cyrifen.smart.v8;

import java.nio.ByteBuffer;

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

    public V8UnboundScript createUnboundScript(String source, String name, String path, byte[] cachedCode) {
        return new V8UnboundScript();
    }

    public V8UnboundScript createUnboundScript(ByteBuffer source, int length, String name, String path,
                                               ByteBuffer cachedCode, int cachedCodeLength) {
        return new V8UnboundScript();
    }

    /** The stand-in engine runs no script. */
    public void executeVoidScript(String script, String scriptName, int lineNumber) {
    }
}
