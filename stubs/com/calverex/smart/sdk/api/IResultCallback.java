// Stand-in for the maker's SDK: the result of a request that carries no value.
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
