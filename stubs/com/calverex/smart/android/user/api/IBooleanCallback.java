// Stand-in for the maker's user SDK: the result of a user request that carries no value.
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
