// Stand-in for the maker's user SDK: the result of a user request that carries a value.
package com.calverex.smart.android.user.api;

public interface IUserBusinessCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
