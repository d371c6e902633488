package com.calverex.smart.group.usecase.callback;

/**
 * The answer to a mesh group's local id request: the id the mesh can give a new group, or why none.
 */
public interface IMeshGetEnableGroupCallback {
    void onSuccess(String localId);

    void onFail(String errorCode, String errorMsg);
}
