// Stand-in for the maker's audio/video toolkit API: loads a native library by name.
package com.calverex.smart.avlogger.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String name);
}
