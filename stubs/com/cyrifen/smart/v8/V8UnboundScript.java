// Stand-in for the JS engine binding's compiled script (the maker's V8 engine is not rebuilt): it
// compiles and runs nothing, so it has no code cache to hand back.
package com.cyrifen.smart.v8;

public class V8UnboundScript {
    public void compile() {
    }

    public void run() {
    }

    public byte[] getCodeCache() {
        return null;
    }

    public void destroy() {
    }
}
