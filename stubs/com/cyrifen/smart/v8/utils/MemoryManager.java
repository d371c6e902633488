// Stand-in for the JS engine's memory manager (the maker's V8 engine is not rebuilt): it is bound
// to one runtime and lets go of it on release.
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;

public class MemoryManager {
    private V8 runtime;

    public MemoryManager(V8 runtime) {
        this.runtime = runtime;
    }

    public void release() {
        runtime = null;
    }
}
