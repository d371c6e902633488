// Stand-in for the maker's audio/video toolkit library loader: loads the native library, and
// reports a library that isn't there (none of the maker's native libraries ships with this
// build) as an exception its callers catch.
package com.calverex.smart.avlogger.toolkit.impl;

import com.calverex.smart.avlogger.toolkit.api.ILibLoader;

public class LibLoaderImpl implements ILibLoader {
    @Override
    public void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            throw new IllegalStateException("native library " + name + " is not available", e);
        }
    }
}
