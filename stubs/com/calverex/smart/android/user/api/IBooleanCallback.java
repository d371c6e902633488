// Stand-in for the maker's user SDK: the result of a user request that carries no value.
// Stand-in for the maker's SDK callback that reports success or an error code and message.
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
