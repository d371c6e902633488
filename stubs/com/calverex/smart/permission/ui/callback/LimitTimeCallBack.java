// Stand-in for the maker's permission UI limit callback: told whether a scene's prompt limit was
// reached.
package com.calverex.smart.permission.ui.callback;

public interface LimitTimeCallBack {
    void onLimit(boolean limited);
}
