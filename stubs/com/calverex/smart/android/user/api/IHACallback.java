// Stand-in for the maker's user SDK: the result of a user request.
package com.calverex.smart.android.user.api;

public interface IHACallback {
    void onSuccess(Object bizResult);

    void onError(String code, String error);
}
