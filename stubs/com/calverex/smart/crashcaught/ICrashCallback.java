// Stand-in for the maker's crash catcher: called with a native crash's dump file.
package com.calverex.smart.crashcaught;

public interface ICrashCallback {
    void onResult(String filePath, String datetime, String type);
}
