// Stand-in for the maker's user SDK: the result of a user request.
package com.calverex.smart.android.user.api;

public interface ILoginCallback {
    void onSuccess(com.calverex.smart.android.user.bean.User user);

    void onError(String code, String error);
}
