// Stand-in for the maker's SDK listener of a parallel multi-mode pairing that also hears the
// error's details (such as a limit on pairing).
package com.calverex.smart.sdk.api;

public interface IMultiModeParallelExtListener extends IMultiModeParallelListener {
    void onError(String uuid, String code, String msg, Object handler);

    @Override
    default void onError(String uuid, String code, String msg) {
        onError(uuid, code, msg, null);
    }
}
