// Stand-in for the maker's universal plug-in framework: the check of file paths a plug-in call
// names.
package com.calverex.android.universal.base;

public interface TUNISecurityManager {
    boolean isAssertEnabled();

    void reportDangerousPath(String module, String method, String absolutePath);

    boolean isPathDangerous(String absolutePath);

    boolean interceptDangerousPath();
}
